/*
 * Reads server responses on a background loop: the constructor registers the channel with the
 * selector for read readiness, and each loop pass waits on the selector. Every readable key makes
 * NIO read one TcpPackage, which is broadcast as action_read_response when not null. Any exception
 * other than a failed select stops the loop, and the shutdown is announced with its cause.
 */
package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.util.Log;

import com.valbetor.android.adf.socket.IO.NIO;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.LogTags;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class ReadThread extends IOThread {

    private SocketChannel mSocketChannel = null;
    private Selector      mSelector      = null;
    private Context       mContext       = null;
    private String        mQueueName     = "";
    private NIO           mNIO           = null;

    public ReadThread(SocketChannel socketChannel, String queueName, Selector selector, Context context) throws
            ClosedChannelException {
        super(context);
        this.mSocketChannel = socketChannel;
        this.mSelector = selector;
        this.mQueueName = queueName;
        //注册读取事件
        this.mSocketChannel.register(selector, SelectionKey.OP_READ);
        mNIO = new NIO(mSocketChannel);
    }

    @Override
    protected void onThreadShutdown(Exception e) {
        sendActionData("action_read_thread_shutdown", e);
    }

    @Override
    public void runInLoopThread() {
        try {
            try {
                mSelector.select();//由于这里是阻塞方法，针对会有不知道读取数据到多少次才是结束的，我们采用阻塞请求，下一次请求继续读取
            } catch (IOException e) {
            }

            //在selector方法是阻塞的，所以这里需要额外做出判断
            if (mSelector.isOpen()) {
                Iterator<SelectionKey> iter = mSelector.selectedKeys().iterator();

                while (iter.hasNext()) {
                    SelectionKey key = iter.next();
                    // Removing the key is required because the selector never clears its selected
                    // set; without it the same key would be handled again after the next select.
                    iter.remove();
                    if (key.isReadable()) {
                        TcpPackage respTcp = mNIO.read();
                        if (respTcp != null) {
                            sendActionData("action_read_response", respTcp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LogTags.ADF_SOCKET, "read thread excpetion ,cause:" + e.getMessage());
            handleException(e);
        }
    }

    @Override
    public void start() {
        super.start();
        sendAction("action_read_thread_start");
    }
}
