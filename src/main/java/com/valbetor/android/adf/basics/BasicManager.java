/*
 * Abstract base for screen managers. It couples view lifecycle hooks, server calls keyed by a
 * function number and a JSON body, and a data-update listener used to report results. All socket
 * response callbacks are implemented as empty methods, so subclasses override only the events they
 * handle. A nested helper turns a JSON request into bytes in a given charset.
 */
package com.valbetor.android.adf.basics;

import android.content.Context;

import com.valbetor.android.adf.interfaces.IManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * <p>
 * <b>功能描述：管理类基础类</b><br>
 */
public abstract class BasicManager implements IManager, ISocketResponseHandler {

	/**
	 * Set by the caller and used by subclasses to report results. It is null until
	 * setOnDataUpdateListener is called.
	 */
	protected OnDataUpdateListener dataUpdateListener;

	public void setOnDataUpdateListener(OnDataUpdateListener dataUpdateListener) {
		this.dataUpdateListener = dataUpdateListener;
	}

	/**
	 * view 激活(创建)时 调用方法
	 */
	public abstract void viewShow();

	/**
	 * view 隐藏(销毁)时调用方法
	 */
	public abstract void viewHide();

	/**
	 * 请求获取数据
	 * 
	 * @param functionNo
	 *            请求功能号
	 * @param requestBuilder
	 *            请求参数
	 */
	public abstract void callServer(int functionNo, JSONObject requestBuilder);

	protected static class ManagerUtils {
		/**
		 * Serialises the JSON text in the given charset, for example "UTF-8". An unsupported
		 * charset name is printed and yields an empty array, not an exception.
		 */
		public static byte[] getBytes(JSONObject jsonObject, String charsetName) {
			byte[] data = new byte[0];
			try {
				data = jsonObject.toString().getBytes(charsetName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return data;
		}
	}
	/**
	 * The context is accepted but not stored here.
	 */
	public BasicManager(Context context) {
	}

	/**
	 * The socket callbacks from here down are intentionally empty defaults.
	 */
	@Override
	public void onSocketConnectionFailed(Context context, String action) {
		
	}

	@Override
	public void onSocketConnectionSuccess(Context context, String action) {
		
	}

	@Override
	public void onSocketDisconnection(Context context, String action,
			boolean isUnexpectedDisConnection) {
		
	}

	@Override
	public void onSocketIOThreadShutdown(Context context, String action) {
		
	}

	@Override
	public void onSocketIOThreadStart(Context context, String action) {
		
	}

	@Override
	public void onSocketReadResponse(Context context, String action,
			TcpPackage response) {
		
	}

	@Override
	public void onSocketWriteResponse(Context context, String action,
			TcpPackage response) {
		
	}
}
