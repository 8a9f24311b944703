/*
 * TCP client that connects on a background thread. It opens the channel and a selector, registers
 * for connect readiness, and starts a non-blocking connect. listenConnect then blocks until the
 * channel is connectable, finishes the connection, checks the network, starts the read and write
 * threads and reports success or failure by broadcast. Outgoing packages go into the
 * PackageBlockingQueue named by the prefix plus this client's index, and the write thread started
 * with the same name consumes them. disconnect closes the selector and channel, stops both threads
 * and broadcasts the disconnection.
 */
package com.valbetor.android.adf.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valbetor.android.adf.socket.exceptions.ConnectionFailedException;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.threads.IOThread;
import com.valbetor.android.adf.socket.threads.ReadThread;
import com.valbetor.android.adf.socket.threads.WriteThread;

import java.io.IOException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * 基础 TCP客户端,用于封装通讯层Socket的基础操作
 */
public class TcpClient extends AbsTcpClient {
    /**
     * Combined with mIndex, for example "TCPQueue1", to name the queue this client shares with its
     * IO threads.
     */
    private final static String QueueName = "TCPQueue";// 队列名称前缀
    /**
     * The static count is shared by all instances; each client keeps the value it saw when it
     * was built as its own queue index.
     */
    private static int mCount = 0;// 此字段用做(精确定位到TcpClient对象中的Socket相关操作,在多个TcpClient时防地址漂移)
    private final int mIndex;
    private Selector mSelector = null;// 选择器
    private IOThread mWriteThread = null;// 写线程
    private IOThread mReadThread = null;// 读线程
    private boolean mIsConnection = false;// 当前类的调用连接方法时不再重复提交线程

    /**
     * 构造方法
     */
    public TcpClient(Context context) {
        super(context);
        // The first client built gets index 1 and the second gets 2, so their queues stay
        // separate.
        mCount++;// 静态数递增
        mIndex = mCount;
    }

    /**
     * Blocks on select with no timeout until a key is connectable. Returns true once the
     * connection is finished and both threads are running. On IOException it stops the threads,
     * closes the selector and channel and returns false.
     */
    private boolean listenConnect() {
        try {
            while (true) {
                mSelector.select();// 阻塞
                Iterator<SelectionKey> iterator = mSelector.selectedKeys().iterator();
                while (iterator.hasNext()) {
                    SelectionKey selectionKey = iterator.next();
                    iterator.remove();// selector不会自己从selectKeys中移除已处理过得SelectionKey.
                    // 必须手动删除
                    SocketChannel client;
                    if (selectionKey.isConnectable()) {// 连接成功
                        client = (SocketChannel) selectionKey.channel();
                        // If the connection attempt failed, finishConnect throws IOException,
                        // which leads to the cleanup below.
                        if (client.isConnectionPending()) {
                            client.finishConnect();
                            // The socket may be connected while no network is active, and that
                            // case is treated as a failed connection.
                            if(!isConnected(true)){
                                throw new ConnectionFailedException("maybe network is not available");
                            }
                        }
                        // 连接成功 开启读写线程
                        startReadThread();
                        startWriteThread();
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Log.e("SOCKET_UTIL", "listenConnect failed :" + e.getMessage());
            try {
                // 关闭各个线程
                stopWriteThread();
                stopReadThread();
                if (mSelector != null && mSelector.isOpen()) {
                    mSelector.close();
                    mSelector = null;
                }
                channel.close();
                channel = null;
            } catch (IOException e2) {
                Log.e("SOCKET_UTIL", "socket close failed cause:" + e.getMessage());
            }
            return false;
        }
    }
    /**
     * 开启 读 线程
     */
    private void startReadThread() throws ClosedChannelException {
        // Stops any earlier reader first, so that a reconnect never leaves two threads reading one
        // channel.
        stopReadThread();
        // The read thread shares the selector and the queue named by this client's index.
        mReadThread = new ReadThread(channel, QueueName + mIndex, mSelector, context);
        mReadThread.start();
    }

    private void startWriteThread() {
        stopWriteThread();
        // Must use the same queue name as sendPackage, or queued packages would never be written.
        mWriteThread = new WriteThread(channel, QueueName + mIndex, context);
        mWriteThread.start();
    }

    private void stopReadThread() {
        if (mReadThread != null) {
            mReadThread.shutdown();
        }
    }
    /**
     * 关闭 写 线程
     */
    private void stopWriteThread() {
        if (mWriteThread != null) {
            mWriteThread.shutdown();
        }
    }

    @Override
    public void connection(final String ip, final int port) {
            // Calls made while an attempt is running are ignored. The finally block clears the
            // guard, so a later call can retry.
            if (!mIsConnection) {
                mIsConnection = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean result = true;
                            boolean openFailed;
                            try {
                                openChannel(ip, port);
                                mSelector = Selector.open();
                                openFailed = false;
                            } catch (IOException e) {
                                Log.e("SOCKET_UTIL", "channel is open failed,cause:" + e.getMessage());
                                // The flow continues on purpose, so that this failure ends in the
                                // failure broadcast below.
                                openFailed = true;
                            }
                            try {
                                // If opening failed, this call or the connect throws, the generic
                                // catch logs it, and result stays true.
                                channel.register(mSelector, SelectionKey.OP_CONNECT);
                                connectChannel();
                                // Here result means "failed". It becomes false only when opening
                                // succeeded and the connect started without an exception.
                                result = openFailed;
                            } catch (AlreadyConnectedException e) {
                                Log.e("SOCKET_UTIL", "this channel is already connected :" + e.getMessage());
                            } catch (ConnectionPendingException e) {
                                Log.e("SOCKET_UTIL", "a non-blocking connecting operation is already executing on this channel :" + e.getMessage());
                            } catch (ClosedChannelException e) {
                                Log.e("SOCKET_UTIL", "this channel is closed :" + e.getMessage());
                            } catch (Exception e) {
                                Log.e("SOCKET_UTIL", "connection failed :" + e.getMessage());
                            }
                            // Trace: open succeeds and connect starts, so result is false and
                            // listenConnect runs, and success is broadcast only if that returns
                            // true. Any earlier failure leaves result true, and the failure action
                            // is broadcast.
                            if (!result && listenConnect()) {
                                sendAction("action_connection_success");
                                Log.i("SOCKET_UTIL", "connection is successful");
                            } else {
                                sendAction("action_connection_failed");

                            }
                        } catch (Exception e) {
                            Log.i("SOCKET_UTIL", "connection meet an exception:" + e.getMessage());
                            e.printStackTrace();
                        }finally {
                            mIsConnection =false;
                        }
                    }
                }, "connectionThread").start();
            }
    }
    @Override
    public void disconnect() {
        // Only a connected channel is torn down. A channel whose connect is still pending is left
        // as it is.
        if (channel != null && channel.isConnected()) {
            try {
                // Closing the selector wakes any thread blocked in its select, such as the read
                // thread.
                if (mSelector != null && mSelector.isOpen()) {
                    mSelector.close();
                    mSelector = null;
                }
                channel.close();
                channel = null;
                stopWriteThread();// 关闭 写线程
                stopReadThread();// 关闭 读线程
                Log.i("SOCKET_UTIL", "connection is disconnecting");
                // Sent after teardown. Handlers receive the unexpected-disconnection flag as left
                // by earlier thread-shutdown events.
                sendAction("action_disconnection");
            } catch (IOException e) {
                Log.e("SOCKET_UTIL", "socket close failed cause:" + e.getMessage());
            }
        }
    }

    /**
     * With isFilterConnectState true, the result also requires an active, available network.
     */
    public boolean isConnected(boolean isFilterConnectState) {
        if (channel == null) {
            return false;
        }
        boolean state = channel.isConnected();
        if (isFilterConnectState) {
            state = state && netIsAvailable();
        }
        return state;
    }
    /**
     * 检测网络是否可用,该方法在 isFilterConnectState参数无效时 无需使用
     */
    public boolean netIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or an active network that is not available, counts as unavailable.
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendPackage(TcpPackage tcpPackage) {
        // The package is only queued, not written; the write thread sends it later. When the
        // client is disconnected or the network is unavailable, the package is dropped and false
        // is returned.
        if (isConnected(true)) {
            PackageBlockingQueue.getInstance(QueueName + mIndex).offer(tcpPackage);
            return true;
        } else {
            return false;
        }
    }

}
