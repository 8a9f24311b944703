/*
 * Holds five public lists of string rows, each row a List<String>, kept unparsed and null until
 * assigned.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class SHHKQuotationVo implements Serializable{
    public List<List<String>> ahStks; // 细项：[0] assetId，[1] stype
    public List<List<String>> ggtStks;
    public List<List<String>> hgtStks;
    public List<List<String>> sgtStks;
    public List<List<String>> surplus; // 当日剩余额度 （0->港股通（沪）， 1-> 港股通（深）， 3->沪股通，4->深股通）
}
