package com.valbetor.quolib.vo;

/**
 * 大盘
 * 
 * 
 */
public class IndexVO extends JFBaseStkVo {

}
