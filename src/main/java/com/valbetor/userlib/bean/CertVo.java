/*
 * Holds a credential as a type code plus a code value. Callers set the type only through the
 * CertType enum, which supplies the string stored in certType, but they read it back as a string.
 */
package com.valbetor.userlib.bean;

public class CertVo {

    public enum CertType {
        PHONE("0"),
        EMAIL("1"),
        APPOPENID("2"),
        BLOG("3"),
        QQ("4"),
        UNIONID("5"),
        OPENID("6");

        private String value = "-1";

        CertType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * certType must not be null, because getValue is called on it; for example, CertType.EMAIL
     * stores "1". With the no-arg constructor, certType stays "-1" and certCode stays "".
     */
    public CertVo(CertType certType, String certCode) {
        this.certType = certType.getValue();
        this.certCode = certCode;
    }

    public CertVo() {

    }

    private String certType = "-1";//认证类型

    private String certCode = "";//用户编码 ：手机、邮箱（为空则表示取帐号），openid，iOS 为 apnsToken

    public String getCertCode() {
        return certCode;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public void setCertType(CertType certType) {
        this.certType = certType.getValue();
    }
}
