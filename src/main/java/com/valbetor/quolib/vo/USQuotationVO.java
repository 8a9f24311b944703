/*
 * Carries US quotation tables as public list fields of string rows, plus one title list; nothing
 * here fixes what each column means.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class USQuotationVO implements Serializable {

    public java.util.List<List<String>> usHotStks;

    public java.util.List<List<String>> usChStks;

    public java.util.List<String> jfFintechTitles;

    public java.util.List<List<String>> usTechStks;

    public java.util.List<List<String>> idxs;

    public java.util.List<List<String>> stks;

    public List<List<String>> concepts;
}
