/*
 * Holds six public lists of string rows, with ggtSStks and ggtHStks in place of one ggtStks list.
 * All are null until assigned.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class SHSZHKQuotationVo implements Serializable{
    public List<List<String>> hgtStks;
    public List<List<String>> sgtStks;
    public List<List<String>> ggtSStks;
    public List<List<String>> ggtHStks;
    public List<List<String>> ahStks;
    public List<List<String>> surplus;

}
