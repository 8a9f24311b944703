/*
 * Public-field industry record with one nested stock; induChgPct starts at -999999.99, not 0.
 */
package com.valbetor.quolib.vo;

public class MoreIndustryVo {

    public String induCode;
    public String induName;
    public double induChgPct = -999999.99;
    public Stk stk;


    public class Stk {
        public int stype;
        public String assetId;
        public String stkName;
    }

}
