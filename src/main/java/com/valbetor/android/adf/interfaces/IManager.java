package com.valbetor.android.adf.interfaces;

/**
 * <p>
 * <b>功能描述：前端管理类 接口</b><br/>
 */
public interface IManager {

}
