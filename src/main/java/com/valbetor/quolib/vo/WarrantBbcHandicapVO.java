package com.valbetor.quolib.vo;

/**
 * Quote panel of a warrant, CBBC or inline warrant: the shared stock fields plus the derivative
 * figures (strike, call price, conversion ratio, expiry, premium, gearing, outstanding, upper and
 * lower bounds of an inline warrant and whether the price is inside them).
 */
public class WarrantBbcHandicapVO extends JFBaseStkVo {

    private String xsj;
    private String hgbl;
    private String fxl;
    private String hbj;
    private String hsj;
    private String dcz;
    private String ysbf;
    private String dqr;
    private String yjl;
    private String yxgg;
    private String ggbl;
    private String ltd;
    private String dhd;
    private String jhsj;
    private String circulate_vol;
    private String hgj;
    private String priceInOut;
    private String priceUp;
    private String priceDown;
    private String latent_epsp_rate;
    private String latent_loss_rate;
    private int boundary_in_out;

    public String getXsj() {
        return xsj;
    }

    public void setXsj(String xsj) {
        this.xsj = xsj;
    }

    public String getHgbl() {
        return hgbl;
    }

    public void setHgbl(String hgbl) {
        this.hgbl = hgbl;
    }

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getHbj() {
        return hbj;
    }

    public void setHbj(String hbj) {
        this.hbj = hbj;
    }

    public String getHsj() {
        return hsj;
    }

    public void setHsj(String hsj) {
        this.hsj = hsj;
    }

    public String getDcz() {
        return dcz;
    }

    public void setDcz(String dcz) {
        this.dcz = dcz;
    }

    public String getYsbf() {
        return ysbf;
    }

    public void setYsbf(String ysbf) {
        this.ysbf = ysbf;
    }

    public String getDqr() {
        return dqr;
    }

    public void setDqr(String dqr) {
        this.dqr = dqr;
    }

    public String getYjl() {
        return yjl;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    public String getYxgg() {
        return yxgg;
    }

    public void setYxgg(String yxgg) {
        this.yxgg = yxgg;
    }

    public String getGgbl() {
        return ggbl;
    }

    public void setGgbl(String ggbl) {
        this.ggbl = ggbl;
    }

    public String getLtd() {
        return ltd;
    }

    public void setLtd(String ltd) {
        this.ltd = ltd;
    }

    public String getDhd() {
        return dhd;
    }

    public void setDhd(String dhd) {
        this.dhd = dhd;
    }

    public String getJhsj() {
        return jhsj;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getCirculate_vol() {
        return circulate_vol;
    }

    public void setCirculate_vol(String circulate_vol) {
        this.circulate_vol = circulate_vol;
    }

    public String getHgj() {
        return hgj;
    }

    public void setHgj(String hgj) {
        this.hgj = hgj;
    }

    public String getPriceInOut() {
        return priceInOut;
    }

    public void setPriceInOut(String priceInOut) {
        this.priceInOut = priceInOut;
    }

    public String getPriceUp() {
        return priceUp;
    }

    public void setPriceUp(String priceUp) {
        this.priceUp = priceUp;
    }

    public String getPriceDown() {
        return priceDown;
    }

    public void setPriceDown(String priceDown) {
        this.priceDown = priceDown;
    }

    public String getLatent_epsp_rate() {
        return latent_epsp_rate;
    }

    public void setLatent_epsp_rate(String latent_epsp_rate) {
        this.latent_epsp_rate = latent_epsp_rate;
    }

    public String getLatent_loss_rate() {
        return latent_loss_rate;
    }

    public void setLatent_loss_rate(String latent_loss_rate) {
        this.latent_loss_rate = latent_loss_rate;
    }

    public int getBoundary_in_out() {
        return boundary_in_out;
    }

    public void setBoundary_in_out(int boundary_in_out) {
        this.boundary_in_out = boundary_in_out;
    }
}
