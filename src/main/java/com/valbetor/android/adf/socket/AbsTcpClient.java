/*
 * Base TCP client that owns a non-blocking SocketChannel and its target address, and publishes
 * socket events as local broadcasts keyed by fixed action strings. Each ISocketResponseHandler is
 * wrapped in a BroadcastReceiver that is registered for every action. A map from handler to
 * receiver stops duplicate registration and makes unregistering possible. Each incoming intent is
 * routed by its action to the matching handler callback. The isUnexpectedDisConnection flag is
 * shared state: an IO-thread shutdown that carries an exception sets it, openChannel clears it,
 * and it is passed to the disconnection callbacks.
 */
package com.valbetor.android.adf.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.android.adf.socket.exceptions.OpenChannelException;
import com.valbetor.android.adf.socket.interfaces.IAction;
import com.valbetor.android.adf.socket.interfaces.IConnection;
import com.valbetor.android.adf.socket.interfaces.IDisconnect;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * 描述 TCP 客户端抽象
 */
public abstract class AbsTcpClient implements IConnection,IDisconnect,IAction {
    // 上下文
    protected Context context = null;
    // Socket连接地址
    protected InetSocketAddress address = null;
    // 通道
    protected SocketChannel channel = null;
    // 发送到服务器命令响应收听器集合
    private HashMap<ISocketResponseHandler, BroadcastReceiver> mResponseHandlerMap = new HashMap<>();
    //异常退出
    private boolean isUnexpectedDisConnection = false;
    /**
     * 构造方法
     */
    public AbsTcpClient(Context context) {
        // Used for every LocalBroadcastManager lookup, both when sending and when registering.
        this.context = context;
    }
    /**
     * @param intent       广播携带的Intent
     * @param server       发送到服务器命令响应收听器
     */
    private void dispatchActionToResponseHandler(
            Context context,
            Intent intent,
            ISocketResponseHandler server) {

        // Each action string here must match, character for character, both the strings senders
        // broadcast and the list registered in registReciver.
        String action = intent.getAction();
        TcpPackage tcpPackage;
        Exception threadException;
        switch (action) {
            case "action_disconnection":
                try {
                    // Passes the flag as it stands now. It turns true only if a thread-shutdown
                    // broadcast with an exception was dispatched earlier, so the order of
                    // broadcasts decides what handlers see.
                    server.onSocketDisconnection(context, action,isUnexpectedDisConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_connection_failed":
                try {
                    server.onSocketConnectionFailed(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_connection_success":
                try {
                    server.onSocketConnectionSuccess(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_read_thread_start":
            case "action_write_thread_start":
                try {
                    server.onSocketIOThreadStart(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_read_thread_shutdown":
            case "action_write_thread_shutdown":
                try {
                    // The extra is null when the action was sent through sendAction. A non-null
                    // exception means the IO thread ended because of an error.
                    threadException = (Exception) intent.getSerializableExtra("action_data");
                    if (threadException != null) {//异常退出
                        // The flag is an instance field shared by all handlers. It stays true
                        // until the next openChannel.
                        isUnexpectedDisConnection = true;
                    }
                    server.onSocketIOThreadShutdown(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Matching is exact, so senders must use this same spelling.
            case "action_writ_response":
                try {
                    // A payload that is not a TcpPackage makes the cast throw. The exception is
                    // printed, and the callback is skipped.
                    tcpPackage = (TcpPackage) intent.getSerializableExtra("action_data");
                    server.onSocketWriteResponse(context, action, tcpPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_read_response":
                try {
                    tcpPackage = (TcpPackage) intent.getSerializableExtra("action_data");
                    server.onSocketReadResponse(context, action, tcpPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 连接通道
     * @throws IOException
     */
    protected void connectChannel() throws IOException {
        // Requires openChannel first. Because the channel is non-blocking, connect may return
        // before the connection is complete, and its boolean result is ignored here. A subclass
        // must finish the connection, for example through a selector.
        if (channel != null && address != null) {
            channel.connect(address);
        } else {
            throw new IOException("channel need open first");
        }
    }
    /**
     * 打开Socket通道
     *
     * @param ip   连接IP
     * @param port 连接端口号
     * @throws OpenChannelException
     */
    protected void openChannel(String ip, int port) throws OpenChannelException {
        // Cleared on every open so that a new connection does not inherit an earlier thread
        // failure.
        isUnexpectedDisConnection = false;
        address = new InetSocketAddress(ip, port);
        try {
            channel = SocketChannel.open();
            // Non-blocking mode is required before the channel can be registered with a Selector.
            channel.configureBlocking(false);
        } catch (IOException e) {
            // The address is already replaced even when opening fails.
            throw new OpenChannelException(e);
        }
    }
    /**
     * 发送一个Action
     *
     * @param action 发送的Action
     */
    protected void sendAction(String action) {
        // Broadcasts with no data, so receivers read a null action_data extra.
        broadcastAction(action, null);
    }
    /**
     * 广播一个Action
     *
     * @param action 广播的Action
     * @param obj    广播携带数据
     */
    protected void broadcastAction(String action, Serializable obj) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_data", obj);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 获取连接IP地址
     */
    public String getIp() {
        // Returns an empty string before the first openChannel. getPort below likewise returns 0.
        String ip = "";
        if (address != null) {
            ip = address.getHostName();
        }
        return ip;
    }

    /**
     * 获取连接端口号
     */
    public int getPort() {
        int port = 0;
        if (address != null) {
            port = address.getPort();
        }
        return port;
    }

    /* 注册Action Broadcast Receiver,注意:接收的广播数据可能为空，序列化时注意检查 */
    public synchronized void registReciver(BroadcastReceiver reciver,
                                           String... actions) {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        // A null actions array registers an empty filter, so the receiver never fires.
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                filter.addAction(actions[i]);
            }
        }
        localBroadcast.registerReceiver(reciver, filter);
    }

    public synchronized void unRegistReciver(BroadcastReceiver reciver) {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        localBroadcast.unregisterReceiver(reciver);
    }

    /**
     * Unknown handlers are ignored. The map entry is removed before the receiver is unregistered.
     */
    public synchronized void unRegistReciver(ISocketResponseHandler responseHandler){
        if (!this.mResponseHandlerMap.containsKey(responseHandler)) {
            return;
        }
        BroadcastReceiver receiver = this.mResponseHandlerMap.get(responseHandler);
        this.mResponseHandlerMap.remove(responseHandler);
        unRegistReciver(receiver);
    }
    /* 注册Action Broadcast Receiver */
    public synchronized void registReciver(final ISocketResponseHandler responseHandler) {
        if (responseHandler != null) {
            // Registering the same handler twice is a no-op, so it never receives duplicate
            // callbacks.
            if (this.mResponseHandlerMap.containsKey(responseHandler)) {
                return;
            }
            BroadcastReceiver reciver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // LocalBroadcastManager.sendBroadcast delivers on the main thread, so handler
                    // callbacks run there and not on the socket threads.
                    dispatchActionToResponseHandler(context, intent,
                            responseHandler);
                }
            };
            this.registReciver(reciver,
                    "action_connection_failed",// 连接失败
                    "action_connection_success",// 连接成功
                    "action_disconnection",// 断开连接
                    "action_read_response",
                    // 读通道 应答数据 action_data:TcpPackage 注意:可能线程收到的是心跳包，并非服务器应答包，这里不作过滤处理
                    "action_read_thread_shutdown",// 读通道关闭
                    "action_read_thread_start",// 读通道开启
                    "action_writ_response",
                    // 写通道 应答数据action_data:TcpPackage 注意:可能线程收到的是心跳包，并非服务器应答,这里不作过滤处理
                    "action_write_thread_shutdown",
                    // 写通道 关闭
                    "action_write_thread_start"
                    // 写通道 开启
            );
            // Stored only after registration, so unRegistReciver can find the receiver to remove.
            this.mResponseHandlerMap.put(responseHandler, reciver);
        }
    }
}
