package com.valbetor.android.adf.socket;

import android.content.Context;

import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

/**
 * 描述：简单Socket应答处理器
 */
public class SimpleSocketResponseHandler implements ISocketResponseHandler {
    /**
     * 连接失败回调
     */
    @Override
    public void onSocketConnectionFailed(Context context, String action) {

    }

    /**
     * 连接成功回调
     */
    @Override
    public void onSocketConnectionSuccess(Context context, String action) {

    }

    /**
     * 断开连接回调
     */
    @Override
    public void onSocketDisconnection(Context context, String action, boolean isUnexpectedDisConnection) {

    }

    /**
     * Socket 读写线程关闭回调
     */
    @Override
    public void onSocketIOThreadShutdown(Context context, String action) {

    }

    /**
     * Socket 读写线程 启动
     */
    @Override
    public void onSocketIOThreadStart(Context context, String action) {

    }

    /**
     * 读通道应答回调
     */
    @Override
    public void onSocketReadResponse(Context context, String action, TcpPackage response) {

    }

    /**
     * 写通道应答回调
     */
    @Override
    public void onSocketWriteResponse(Context context, String action, TcpPackage response) {

    }
}
