/*
 * Keeps one process-wide TCP session to a quotation server through a shared TcpClient.
 * connectSocketServer remembers the address and connects. The response handler reacts to a
 * successful connection by sending a login package, and to the login reply by storing the returned
 * channel id, notifying the listener and scheduling an alarm that repeats every 60 seconds. Losing
 * the connection cancels that alarm, and isConnect counts the session alive only while the client
 * is connected and the alarm is scheduled; checkSocketConnetion and delayReconnect tear down and
 * reconnect when that state is lost.
 */
package com.valbetor.android.adf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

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

public class QuotationLiveSocketUtil {

    /**
     * 登录成功监听
     */
    public interface SocketLoginListener {
        void onLoginSuccess();
    }

    private Context mContext = null;
    private TcpClient mTcpClient = null;
    /**
     * Channel id from the last login reply; it stays empty until one arrives, and an empty value
     * makes checkSocketConnetion reconnect.
     */
    private String channalId = "";
    /**
     * Request counter handed out by getSocketSelfUpId and zeroed by resetSocketSelfUpId.
     */
    private long socketSelfUpId = 0;
    private int reconnectTimes = 0;
    private long reconnectTimeSpace = RECONNECT_TIME;

    public static final byte FUNCTION_VERSION = 0x01;
    public static final byte APP_FLAG_FOR_SOCKET = 0x01;
    /**
     * Protocol code placed in the login request head and used to recognize the login reply.
     */
    public static final short FUNCNO_LOGIN = 0X0001;
    public static final int FUNCNO_PUALS = 0X0000;

    private static final long RECONNECT_TIME = 1000;
    /**
     * Heartbeat alarm interval in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private static final long PULSE_TIME_SPACE = 60 * 1000;
    private static final int MAX_RETRY = 0;

    private static QuotationLiveSocketUtil mThis;
    private PendingIntent mSocketPulsePI = null;

    private QuotationLiveSocketUtil(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: the context passed on the first call is the one kept for the whole
     * process, and contexts from later calls are ignored.
     */
    public static QuotationLiveSocketUtil getInstance(Context context) {
        if (mThis == null) {
            synchronized (QuotationLiveSocketUtil.class) {
                if (mThis == null) {
                    mThis = new QuotationLiveSocketUtil(context);
                }
            }
        }
        return mThis;
    }

    public boolean isSocketAliveAccrodingHeartBeat() {
        return isSocketAliveAccrodingHeartBeat;
    }

    private JSONObject getQuotationBokerParam(JSONArray tempJson, String pNo) {
        JSONObject contentJson = new JSONObject();
        JSONObject result = new JSONObject();
        return result;
    }

    private String getTopActivityName() {
        String topActivityClassName = "";
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
            ComponentName topActivity = taskInfo.topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    /**
     * Returns true when the build manufacturer, model or product string, upper-cased, contains
     * either of two markers; empty strings are skipped. The answer picks the alarm type in
     * sendSocketPulse.
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        String device = Build.MODEL;
        String product = Build.PRODUCT;
        if (!TextUtils.isEmpty(manufacturer)
                && (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(device)
                && (device.toUpperCase().contains("XIAOMI") || device.toUpperCase().contains("MIUI"))) {
            return true;
        }
        return !TextUtils.isEmpty(product)
                && (product.toUpperCase().contains("XIAOMI") || product.toUpperCase().contains("MIUI"));
    }

    private void reconnection() {
        if (TextUtils.isEmpty(socketIP))
            return;
        if (reconnectTimes < MAX_RETRY && !mTcpClient.isConnected(false)) {
            reconnectTimeSpace = RECONNECT_TIME * (long) Math.pow(2, reconnectTimes);
            Log.w(LogTags.ADF_SOCKET, "socket reconnect,connection time space=" + reconnectTimeSpace / 1000 + "秒");
            reconnectTimes++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.w(LogTags.ADF_SOCKET, "socket is reconnetting in " + reconnectTimes + " times");
                    if (!mTcpClient.isConnected(false) || TextUtils.isEmpty(channalId)) {
                        if (mTcpClient != null) {
                            Log.w(LogTags.ADF_SOCKET, "socket is reconnetting");
                            mTcpClient.disconnect();
                            mTcpClient.connection(socketIP, socketPort);
                        }
                    }
                }
            }, reconnectTimeSpace);
        } else {
            Log.w(LogTags.ADF_SOCKET, "fail to reconnect socket!!");
        }
    }

    private void socketLogin() {
        TcpPackage loginPackage = new TcpPackage();
        try {
            JSONObject loginJson = new JSONObject();
            loginJson.put("channelId", channalId);
            loginJson.put("token", "HelloServer");
            final JSONObject finalLoginJson = loginJson;
            // The declared body length is the UTF-8 byte count of the JSON text, which matches the
            // bytes link later puts into the buffer; text with multi-byte characters has more
            // bytes than characters.
            loginPackage.setBody(new AbsBodyLinked(loginJson.toString().getBytes("utf-8").length) {

                @Override
                public boolean link(ByteBuffer bodyBuffer) throws UnsupportedEncodingException {
                    bodyBuffer.put(finalLoginJson.toString().getBytes("utf-8"));
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The head must be set after the body because it copies the body length.
        loginPackage.setHead(FUNCTION_VERSION, FUNCNO_LOGIN, APP_FLAG_FOR_SOCKET, loginPackage.getBodyPackage()
                .getLength());
        mTcpClient.sendPackage(loginPackage);
    }

    public void checkSocketConnetion() {
        // Reconnects when the session is not alive or no login reply has supplied a channel id
        // yet.
        if (!isConnect() || TextUtils.isEmpty(channalId)) {
            // disconnectSocket also unregisters the response handler, and connectSocketServer
            // registers it again.
            QuotationLiveSocketUtil.this.disconnectSocket();
            connectSocketServer(socketIP, socketPort);
        }
    }

    public void connectSocketServer(String socketAddr, int socketPort) {
        // An empty address leaves the stored address, the client and the connection unchanged.
        if (TextUtils.isEmpty(socketAddr))
            return;
        socketIP = socketAddr;
        this.socketPort = socketPort;
        // The client is created lazily and then reused by every later connect.
        if (mTcpClient == null) {
            mTcpClient = new TcpClient(mContext);
        }
        mTcpClient.registReciver(mSimpleSocketResponseHandler);
        mTcpClient.connection(socketAddr, socketPort);
    }

    public void delayReconnect(long timeCount) {
        if (TextUtils.isEmpty(socketIP))
            return;
        Log.w(LogTags.ADF_SOCKET, "socket delay reconnect,connection time space=" + timeCount / 1000 + "秒");
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the check runs after timeCount milliseconds, so 5000 logs 5 and runs five
        // seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reconnects only if a client exists, it is still disconnected at that moment and
                // the network is available; otherwise the delayed task does nothing.
                if (mTcpClient != null && !mTcpClient.isConnected(false) && mTcpClient.netIsAvailable()) {
                    Log.w(LogTags.ADF_SOCKET, "socket is reconnetting");
                    mTcpClient.disconnect();
                    mTcpClient.connection(socketIP, socketPort);
                }
            }
        }, timeCount);
    }

    private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler() {

        @Override
        public void onSocketConnectionFailed(Context context, String channalId) {
        }

        @Override
        public void onSocketConnectionSuccess(Context context, String channalId) {
            // A successful connection resets the retry counter and delay before logging in.
            reconnectTimeSpace = RECONNECT_TIME;
            reconnectTimes = 0;
            socketLogin();
        }

        @Override
        public void onSocketDisconnection(Context context, String channalId, boolean isNetWorkError) {
            // Cancelling the alarm also clears the alive flag, so isConnect reports false from
            // here on.
            unSendSocketPulse();
        }

        @Override
        public void onSocketIOThreadShutdown(Context context, String channalId) {
            mTcpClient.disconnect();
        }

        @Override
        public void onSocketReadResponse(Context context, String channalId, TcpPackage respTcp) {
            int funcno = respTcp.getHeadPackage().getProtocolCode();
            // Packages with any other protocol code are ignored by this handler.
            if (funcno == FUNCNO_LOGIN) {
                try {
                    JSONObject respLoginJson = new JSONObject(respTcp.getBodyPackage().toString());
                    // optString yields an empty string when the key is missing, which leaves the
                    // session looking logged out to checkSocketConnetion.
                    QuotationLiveSocketUtil.this.channalId = respLoginJson.optString("channelId");
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    recoverSocketScene();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The heartbeat starts even when the reply body failed to parse, since the JSON
                // errors are only printed.
                sendSocketPulse();
            }
        }
    };

    private void recoverSocketScene() throws JSONException {
    }


    public void disconnectSocket() {
        if (mTcpClient != null) {
            // Cancels the heartbeat first so isConnect turns false, then detaches the handler and
            // closes the connection; the client object is kept for reuse by connectSocketServer.
            unSendSocketPulse();
            mTcpClient.unRegistReciver(mSimpleSocketResponseHandler);
            mTcpClient.disconnect();
            reconnectTimes = 0;
        }
    }

    public String getChannalId() {
        return channalId;
    }

    public long getSocketSelfUpId() {
        // Pre-increment, so the first call after creation or reset returns 1.
        return ++socketSelfUpId;
    }

    public TcpClient getTcpClient() {
        return mTcpClient;
    }

    public boolean isConnect() {
        // Alive needs all three: a client, a connected client, and a scheduled heartbeat.
        return mTcpClient != null && mTcpClient.isConnected(true) && isSocketAliveAccrodingHeartBeat;
    }

    /**
     * Without a client yet, these registration methods do nothing, so they only take effect after
     * connectSocketServer has run.
     */
    public void regist(ISocketResponseHandler responseHandler) {
        if (mTcpClient != null) {
            mTcpClient.registReciver(responseHandler);
        }
    }

    public void regist(BroadcastReceiver responseHandler, String... action) {
        if (mTcpClient != null) {
            mTcpClient.registReciver(responseHandler, action);
        }
    }

    public void unregist(ISocketResponseHandler responseHandler) {
        if (mTcpClient != null) {
            mTcpClient.unRegistReciver(responseHandler);
        }
    }

    public void unregist(BroadcastReceiver responseHandler) {
        if (mTcpClient != null) {
            mTcpClient.unRegistReciver(responseHandler);
        }
    }

    public void resetSocketSelfUpId() {
        socketSelfUpId = 0;
    }

    public void saveSocketScene(final String pNo, final JSONArray tempJson, Activity activity) {
    }

    public void send(TcpPackage tcp) {
        if (mTcpClient != null) {
            mTcpClient.sendPackage(tcp);
        }
    }

    private SocketLoginListener listener;

    public void setListener(SocketLoginListener listener) {
        this.listener = listener;
    }

    /**
     * True only between sendSocketPulse scheduling the alarm and unSendSocketPulse cancelling it.
     */
    private boolean isSocketAliveAccrodingHeartBeat = false;
    private String socketIP = null;
    private int socketPort;

    public void sendSocketPulse() {
        // A held PendingIntent means an alarm is already scheduled, so repeated logins do not
        // schedule a second one and leave the alive flag as it is.
        if (mSocketPulsePI == null) {
            // First delivery comes one interval from now on the elapsed-time clock, then every
            // 60000 ms.
            long triggerAtTime = SystemClock.elapsedRealtime() + PULSE_TIME_SPACE;
            final AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent intentSocketPulse = new Intent(mContext, SocketAlarmReciver.class);
            intentSocketPulse.setAction("com.wls.android.action.alarm.quotation.live.socket.pulse");
            mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, intentSocketPulse, PendingIntent.FLAG_IMMUTABLE);
            if (isMIUI()) {
                // On devices matched by isMIUI the non-wakeup alarm type is used, which is held
                // until the device wakes; elsewhere the wakeup type wakes the device.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, PULSE_TIME_SPACE, mSocketPulsePI);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, PULSE_TIME_SPACE, mSocketPulsePI);
            }
            isSocketAliveAccrodingHeartBeat = true;
        }
    }

    public void unSendSocketPulse() {
        // The flag is cleared even when no alarm was scheduled.
        isSocketAliveAccrodingHeartBeat = false;
        if (mSocketPulsePI != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(mSocketPulsePI);
            // Dropping the reference lets the next sendSocketPulse schedule a fresh alarm.
            mSocketPulsePI = null;
        }
    }
}
