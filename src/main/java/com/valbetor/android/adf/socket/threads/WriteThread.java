/*
 * Sends queued packages on a background loop: each pass blocks on the PackageBlockingQueue named
 * by the queue name and checks that the channel is open and connected. It then serializes the
 * package, writes it through NIO and broadcasts action_writ_response on success. Disconnection
 * problems stop the thread through handleException; other exceptions are only logged and the loop
 * keeps going.
 */
package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.util.Log;

import com.valbetor.android.adf.socket.IO.NIO;
import com.valbetor.android.adf.socket.PackageBlockingQueue;
import com.valbetor.android.adf.socket.exceptions.ChannelIsDisconnectionException;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.LogTags;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

public class WriteThread extends IOThread {

    private SocketChannel mSocketChannel = null;
    private NIO           mNIO           = null;
    private String        mQueueName     = "";

    public WriteThread(SocketChannel socketChannel, String queueName, Context context) {
        super(context);
        this.mSocketChannel = socketChannel;
        this.mQueueName = queueName;
        mNIO = new NIO(mSocketChannel);
    }

    @Override
    protected void onThreadShutdown(Exception e) {
        sendActionData("action_write_thread_shutdown", e);
    }

    @Override
    public void runInLoopThread() {
        TcpPackage tcp = null;
        try {
            try {
                tcp = PackageBlockingQueue.getInstance(mQueueName).take();
            } catch (InterruptedException e) {
            }
            if (tcp != null) {
                if (!mSocketChannel.isOpen()) {
                    throw new ChannelIsDisconnectionException("open exception");
                }
                if (!mSocketChannel.isConnected()) {
                    throw new ChannelIsDisconnectionException("connection exception");
                }
                ByteBuffer byteBuffer = tcp.toByteBuffer();
                ((Buffer) byteBuffer).flip();//reset,后设置了新的limit
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                try {
                    if (mNIO.write(byteBuffer)) {
                        sendActionData("action_writ_response", tcp);
                        Log.i(LogTags.ADF_SOCKET, "write successful content:" + tcp.toString());
                    }
                } catch (IOException e) {
                    // Converting the I/O failure to a disconnection exception routes it to
                    // handleException, which stops the thread instead of only logging.
                    throw new ChannelIsDisconnectionException(e.getMessage());
                }
            }
        } catch (ChannelIsDisconnectionException e) {
            Log.e(LogTags.ADF_SOCKET, "write thread channel is catched an disconnect exception cause:" + e.getMessage());
            handleException(e);
        } catch (Exception e) {
            Log.e(LogTags.ADF_SOCKET, "write thread has an unknow exception be catched cause:" + e.getMessage());
        }
    }

    @Override
    public void shutdown() {
        // Clearing first drops packages still waiting, so nothing queued before shutdown remains
        // for a later writer on the same queue name.
        PackageBlockingQueue.getInstance(mQueueName).clear();
        super.shutdown();
    }

    @Override
    public void start() {
        super.start();
        sendAction("action_write_thread_start");
    }
}
