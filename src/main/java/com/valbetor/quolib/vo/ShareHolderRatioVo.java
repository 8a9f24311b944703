/*
 * Holds three holder ratios as doubles, three boolean flags and an update time, all plain fields
 * behind accessors. Nothing here links the flags to the ratios or checks that the ratios stay
 * within any range. Unset ratios read 0.0 and unset flags read false.
 */
package com.valbetor.quolib.vo;

public class ShareHolderRatioVo {

    private double   companyRatio;
    private double   directorRatio;
    private boolean isD;
    private boolean isC;
    private boolean isP;

    private double personalRatio;
    private String updateTime;

    public double getCompanyRatio() {
        return companyRatio;
    }

    public double getDirectorRatio() {
        return directorRatio;
    }

    public double getPersonalRatio() {
        return personalRatio;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * JavaBeans-style introspection reads these is/set accessors as properties c, d and p, not as
     * isC, isD and isP.
     */
    public boolean isC() {
        return isC;
    }

    public boolean isD() {
        return isD;
    }

    public boolean isP() {
        return isP;
    }

    public void setC(boolean c) {
        isC = c;
    }

    public void setCompanyRatio(double companyRatio) {
        this.companyRatio = companyRatio;
    }

    public void setD(boolean d) {
        isD = d;
    }

    public void setDirectorRatio(double directorRatio) {
        this.directorRatio = directorRatio;
    }

    public void setP(boolean p) {
        isP = p;
    }

    public void setPersonalRatio(double personalRatio) {
        this.personalRatio = personalRatio;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
