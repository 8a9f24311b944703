/*
 * Wraps a single UpdateInfo as an envelope and repeats its four check-code constants with the same
 * values 0 to 3, so either class's constants compare against getCheckCode(). Unlike UpdateInfo, it
 * does not implement Serializable.
 */
package com.valbetor.userlib.bean;

public class UpdateInfoVo {
    public final static int NO_NEW_VERSION = 0;
    public final static int HAS_NEW_VERSION_UNNECESSARY = 1;
    public final static int HAS_NEW_VERSION_SUGGEST = 2;
    public final static int HAS_NEW_VERSION_MUST = 3;

    private UpdateInfo updateInfo;

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
}
