/*
 * Keeps one process-wide TCP connection. connectSocketServer stores the address and opens a
 * TcpClient, whose callbacks go to mSimpleSocketResponseHandler. On connect, that handler resets
 * the backoff and sends a login package. The login response supplies channalId, notifies the
 * listener and starts a repeating 60-second alarm, which SocketAlarmReciver turns into heartbeat
 * packages. Failed connections, and disconnects that ask for it, schedule retries with doubling
 * delays. disconnectSocket detaches the handler, cancels the alarm and zeroes the retry count.
 * isConnect reports true only once login has started the heartbeat.
 */
package com.valbetor.android.adf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.valbetor.android.adf.socket.AbsTcpClient;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.TcpClient;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket 主要使用
 * 
 * 执行流程：
 * 
 * 1、使用 connectSocketServer 方法建立连接，连接成功后在类里的回调中进行登录
 * 
 * 2、提供 {@link #getChannalId()} 方法获取 channelID。
 * 
 * 3、regist(BroadcastReceiver receiver, String... functionNoes)
 * 注册一个BroadcastReceiver，可以设置监听的funcNo。 unregist(BroadcastReceiver receiver)
 * 取消一个BroadcastReceiver注册。
 * 
 * 4、连接失败或断线时会尝试重连，重连时间间隔为 1,2,4,8,16,32 秒，最多重连6次
 * 
 * 5、统一重连接口 checkSocketConnetion(), 只有需要的时候才会重新建立连接
 * 
 * 6、延时重连接口 delayReconnect(long)
 */
public class SocketUtil
{
    /**
     * Base reconnect delay in milliseconds; each retry doubles it.
     */
    private static final long RECONNECT_TIME = 1000;
    private static final long PULSE_TIME_SPACE = 60000;

    public static final int FUNCNO_PUALS = 0;

    /**
     * Protocol code used both for the login request and to recognise the login response.
     */
    public static final short FUNCNO_LOGIN = 1;

    public static final byte FUNCTION_VERSION = 1;

    public static final byte APP_FLAG_FOR_SOCKET = 1;

    private SocketLoginListener listener;

    private int socketPort;

	public interface SocketLoginListener
	{
	     void onLoginSuccess();
	}
	
    private static SocketUtil mThis;

    private Context mContext = null;

    private TcpClient mTcpClient = null;


	/**
	 * Stays empty until a login response carries a channelId; it is sent back on every later
	 * login.
	 */
	private String channalId = "";

    private long socketSelfUpId = 0;

    // 最长重连次数
    private static final int MAX_RETRY = 6;
    /**
     * Starts at 1, so retries after a first connection that never succeeded begin at 2 seconds and
     * make only 5 attempts. After a success or disconnectSocket it is 0, which gives 6 attempts.
     */
    private int reconnectTimes = 1;

    // 重连间隔
    private long reconnectTimeSpace = RECONNECT_TIME;

    /**
     * Non-null exactly while sendSocketPulse's alarm is scheduled; unSendSocketPulse cancels it
     * and sets it back to null.
     */
    private PendingIntent mSocketPulsePI = null;
    
    private boolean isSocketAliveAccrodingHeartBeat = false;

    /**
     * Null until connectSocketServer gets a non-empty address; reconnection and delayReconnect do
     * nothing while it is empty.
     */
    private String socketIP = null;


    private SocketUtil(Context context)
    {
        mContext = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static SocketUtil getInstance(Context context)
    {
        if (mThis == null)
        {
            synchronized (SocketUtil.class)
            {
                if (mThis == null)
                {
                    mThis = new SocketUtil(context);
                }
            }
        }
        return mThis;
    }

    public String getChannalId()
    {
        return channalId;
    }
    
    public long getSocketSelfUpId()
    {
        // Pre-increment, so the first id after a reset is 1.
        return ++socketSelfUpId;
    }
    
    public void resetSocketSelfUpId()
    {
        socketSelfUpId = 0;
    }

    /**
     * 检查连接，未连接或没有 channelId 时重新建立连接。
     */
    public void checkSocketConnetion()
    {
		if (isConnect() && !TextUtils.isEmpty(getChannalId()))
		{
			return;
		}
		// Tearing down first cancels the heartbeat and resets the retry count before the
		// connection is reopened to the last stored address. If no address was ever stored,
		// connectSocketServer returns at once.
		disconnectSocket();
		connectSocketServer(socketIP, socketPort);
    }

    public void connectSocketServer(String serverIp, int serverPort)
    {
        if (TextUtils.isEmpty(serverIp))
        {
            return;
        }
        socketIP = serverIp;
        socketPort = serverPort;
        // The client is created once and reused across reconnects.
        if (mTcpClient == null)
        {
            mTcpClient = new TcpClient(mContext);
        }
        // Registered again on each connect because disconnectSocket unregisters it.
        mTcpClient.registReciver(mSimpleSocketResponseHandler);
        mTcpClient.connection(serverIp, serverPort);
    }
    
    /**
     * 注意，必须在断开连接前排除后续重连行为
     */
	public void disconnectSocket()
	{
		if (mTcpClient != null)
		{
			unSendSocketPulse();
			// The handler is detached before disconnecting, so its disconnect callback, which can
			// schedule reconnection, no longer receives events from this client.
			mTcpClient.unRegistReciver(mSimpleSocketResponseHandler);
			mTcpClient.disconnect();
			reconnectTimes = 0;
		}
	}

    
    private JSONObject getQuotationBokerParam(JSONArray keys,String channel)
    {
        JSONObject json = new JSONObject();

        JSONObject param = new JSONObject();

        
        return json;
    }

    private String getTopActivityName()
    {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);
        if (runningTasks != null)
        {
            return runningTasks.get(0).topActivity.getClassName();
        }
        return "";
    }

	private void reconnection()
	{
	    if(TextUtils.isEmpty(socketIP))
	    {
	        return;
	    }
		if (reconnectTimes < MAX_RETRY && !mTcpClient.isConnected(false))
		{
			// Delay is 1000 × 2^reconnectTimes. From 0 this gives 1, 2, 4, 8, 16 and 32 seconds;
			// when the count reaches 6, retries stop and the failure is logged.
			reconnectTimeSpace = RECONNECT_TIME * ((long) Math.pow(2, reconnectTimes));
			Log.w("SOCKET_UTIL", "socket reconnect,connection time space=" + reconnectTimeSpace / 1000 + "秒");
			reconnectTimes++;
			// The Handler is bound to the Looper of the thread running this callback, so the retry
			// runs on that thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					Log.w("SOCKET_UTIL", "socket is reconnetting in "+reconnectTimes + " times");
					// Skips the retry if another path has already reconnected and logged in while
					// the delay was pending.
					if ((mTcpClient.isConnected(false) && !TextUtils.isEmpty(channalId)) || (null == mTcpClient))
					{
						return;
					}

					Log.w("SOCKET_UTIL", "socket is reconnetting");
					mTcpClient.disconnect();
					mTcpClient.connection(socketIP, socketPort);
				}
			}, reconnectTimeSpace);
		}
		else
		{
			Log.w("SOCKET_UTIL", "fail to reconnect socket!!");
		}
	}
	
	private void socketLogin()
	{
		TcpPackage tp = new TcpPackage();
		try
		{
			final JSONObject c = new JSONObject();
			c.put("channelId", channalId);
			c.put("token", "HelloServer");
			
			// The body length is fixed at the UTF-8 byte count of the JSON, and link writes
			// exactly those bytes.
			tp.setBody(new AbsBodyLinked(c.toString().getBytes("utf-8").length) {

	            @Override
	            public boolean link(ByteBuffer buffer) throws UnsupportedEncodingException
	            {
	                buffer.put(c.toString().getBytes("utf-8"));
	                return false;
	            }
	        });
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The header is set after the body so that it can carry the body's length.
		tp.setHead((byte) 1, SocketUtil.FUNCNO_LOGIN, (byte) 1, tp.getBodyPackage().getLength());
		mTcpClient.sendPackage(tp);
	}
	
	public void delayReconnect(long delay)
    {

        if(TextUtils.isEmpty(socketIP))
        {
            return;
        }
        Log.w("SOCKET_UTIL", "socket delay reconnect,connection time space=" + delay /1000 + "秒");
        Handler handler = new Handler();

        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // Checked when the delay expires, not when it is requested. The retry is skipped
                // if there is no client, the client is already connected, or the network is
                // unavailable. Unlike reconnection, this path leaves the retry count unchanged.
                if ( (null == mTcpClient) || (mTcpClient.isConnected(false)) || !mTcpClient.netIsAvailable())
                {
                    return;
                }
                Log.w("SOCKET_UTIL", "socket is reconnetting");
                mTcpClient.disconnect();
                mTcpClient.connection(socketIP, socketPort);
            }
        }, delay);
    }

    public TcpClient getTcpClient()
    {
        return mTcpClient;
    }
    
    public boolean isConnect()
    {
    	// All three must hold. The heartbeat flag becomes true only after a login response, so a
    	// freshly opened socket counts as disconnected until login completes.
    	return mTcpClient != null && mTcpClient.isConnected(true) && isSocketAliveAccrodingHeartBeat;
    }
    
    public boolean isSocketAliveAccrodingHeartBeat()
    {
    	return isSocketAliveAccrodingHeartBeat;
    }
    

    private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler()
    {

        @Override
        public void onSocketConnectionFailed(Context context, String msg)
        {
        	Log.d("SOCKET_DEBUG", "sock===onSocketConnectionFailed");
            reconnection();
        }

        @Override
        public void onSocketConnectionSuccess(Context context, String msg)
        {

            // A successful connection restores the backoff, so a later failure starts again at 1
            // second.
            reconnectTimeSpace = RECONNECT_TIME;
            reconnectTimes = 0;
            socketLogin();
        }

        @Override
        public void onSocketDisconnection(Context context, String msg, boolean needReconnect)
        {
        	Log.d("SOCKET_DEBUG", "sock===onSocketDisconnection");
        	// The heartbeat is stopped on every disconnect, whether or not a reconnect follows.
        	unSendSocketPulse();
                if (needReconnect)
                {
                    reconnection();
                }
            }

        @Override
        public void onSocketIOThreadShutdown(Context context, String msg)
        {
            mTcpClient.disconnect();
        }

        @Override
        public void onSocketReadResponse(Context context, String msg, TcpPackage tp)
        {

			
			// Only login responses are handled here; other packages reach whatever handlers or
			// receivers callers registered on the TcpClient.
			if (tp.getHeadPackage().getProtocolCode() == FUNCNO_LOGIN)
			{
			    
			    Log.d("SOCKET_DEBUG", "sock===onSocketReadResponse");
			    
				try
                {
                    JSONObject json = new JSONObject(tp.getBodyPackage().toString());
                    channalId = json.optString("channelId");
                    // The listener fires only when the response yields a non-empty channelId. The
                    // heartbeat below starts even when it does not.
                    if(listener != null && !TextUtils.isEmpty(channalId))
                    {
                        Log.d("SOCKET_DEBUG", "sock===onLoginSuccess");
                        listener.onLoginSuccess();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
				try
                {
                    recoverSocketScene();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
				// Starting the heartbeat here is what sets the alive flag that isConnect and
				// SocketAlarmReciver depend on.
				sendSocketPulse();
			}
        }

    };


    private void recoverSocketScene() throws JSONException
    {
    }

    public void saveSocketScene(String sceneType, JSONArray jarry, Activity context)
    {
    }

    /**
     * Matches the Build manufacturer, model and product strings, uppercased, against two fixed
     * markers. Any one match is enough.
     */
    public static boolean isMIUI() 
    {  
        String manufacturer = Build.MANUFACTURER;  
        String model = Build.MODEL;  
        String product = Build.PRODUCT;  
        boolean ismiui = false;  
        if (!TextUtils.isEmpty(manufacturer))   
        {   
            if (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI"))  
            {  
                ismiui = true;  
            }  
        }  
        if (!TextUtils.isEmpty(model))   
        {   
            if (model.toUpperCase().contains("XIAOMI")|| model.toUpperCase().contains("MIUI"))   
            {  
                ismiui = true;  
            }  
        }  
        if (!TextUtils.isEmpty(product)) 
        {   
            if (product.toUpperCase().contains("XIAOMI")  || product.toUpperCase().contains("MIUI"))   
            {  
                ismiui = true;  
            }  
        }  
        return ismiui;  
    }  
    
    
    public void sendSocketPulse()
    {
		// Does nothing if an alarm is already scheduled, so repeated logins do not stack alarms.
		if (mSocketPulsePI == null)
		{
			long time=SystemClock.elapsedRealtime() + PULSE_TIME_SPACE;
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			Intent socketPus = new Intent(mContext, SocketAlarmReciver.class);
			socketPus.setAction(SocketAlarmReciver.SOCKET_PULSE_ACTION);
			// Request code 0 and a fixed action mean this call always produces the same
			// PendingIntent, which unSendSocketPulse cancels.
			mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, socketPus, PendingIntent.FLAG_IMMUTABLE);
			// On matching devices the alarm uses ELAPSED_REALTIME, which does not wake the device;
			// everywhere else ELAPSED_REALTIME_WAKEUP does. Either way, the first pulse fires 60
			// seconds from now and then every 60 seconds.
			if(isMIUI())
			{
			    am.setRepeating(AlarmManager.ELAPSED_REALTIME, time, PULSE_TIME_SPACE, mSocketPulsePI);
			}
			else
			{
			    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, PULSE_TIME_SPACE, mSocketPulsePI);
			}
			isSocketAliveAccrodingHeartBeat = true;
		}
    }
     
    public void unSendSocketPulse()
    {
    	isSocketAliveAccrodingHeartBeat = false;
    	if(mSocketPulsePI != null)
        {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(mSocketPulsePI);
            mSocketPulsePI = null;
        }
    }
	/**
	 * 注册socket响应对象
	 * 
	 */
	public void regist(ISocketResponseHandler handler)
    {
		// Before the first connectSocketServer there is no client, so registration is silently
		// skipped and must be repeated after connecting.
		if(mTcpClient != null)
		{
	    	mTcpClient.registReciver(handler);
		}
    }
    
	/**
	 * 取消注册socket响应对象
	 * 
	 */
    public void unregist(ISocketResponseHandler handler)
    {
		if(mTcpClient != null)
		{
			mTcpClient.unRegistReciver(handler);
		}
    }
    
    /**
     * 监听回调
     * @param receiver
     * @param functionNoes 需要监听的funcNo
     */
    public void regist(BroadcastReceiver receiver, String... functionNoes)
    {
		if(mTcpClient != null)
		{
			mTcpClient.registReciver(receiver, functionNoes);
		}
    }
    
    public void unregist(BroadcastReceiver receiver)
    {
		if(mTcpClient != null)
		{
			mTcpClient.unRegistReciver(receiver);
		}

    }

    public void send(TcpPackage tp)
    {
		// Packages sent before any connection attempt are dropped without notice.
		if(mTcpClient != null)
		{
	    	mTcpClient.sendPackage(tp);
		}
       
    }

    public void setListener(SocketLoginListener listener)
    {
        this.listener = listener;
    }
}
