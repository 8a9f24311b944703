/*
 * Serializable holder for two strings, a file hash and a file id, read and written through plain
 * getters and setters with no checks.
 */
package com.valbetor.openmodule.ca.vo;

import java.io.Serializable;

/**
 * @ClassName CASignPdfVo
 * @Description ca文件返回参数
 */
public class CASignPdfVo implements Serializable {
    public static final long serialVersionUID = 1L;
    private String fileHash;
    private String fileId;

    public String getFileHash() {
        return fileHash;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

}
