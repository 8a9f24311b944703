package com.valbetor.android.adf.socket.IO;

import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * Reads and writes packages on a non-blocking socket channel. A read takes no more bytes than the
 * current package needs, so the bytes of the next package stay in the socket and the selector
 * reports the channel readable again.
 */
public class NIO {

    private final SocketChannel channel;
    private final ByteBuffer headBuffer = ByteBuffer.allocate(TcpPackage.HEAD_LENGTH);
    private TcpPackage.HeadPackage head = null;
    private ByteBuffer bodyBuffer = null;

    public NIO(SocketChannel channel) {
        this.channel = channel;
    }

    /**
     * Reads what is available of the current package.
     *
     * @return the package once its head and body are complete, else null
     * @throws IOException when the server closed the connection or sent a bad head
     */
    public TcpPackage read() throws IOException {
        if (head == null) {
            fill(headBuffer);
            if (headBuffer.hasRemaining()) {
                return null;
            }
            headBuffer.flip();
            headBuffer.order(ByteOrder.LITTLE_ENDIAN);
            head = TcpPackage.HeadPackage.read(headBuffer);
            headBuffer.clear();
            if (head.getBodyLength() < 0) {
                throw new IOException("bad body length " + head.getBodyLength());
            }
            bodyBuffer = ByteBuffer.allocate(head.getBodyLength());
        }
        if (bodyBuffer.hasRemaining()) {
            fill(bodyBuffer);
            if (bodyBuffer.hasRemaining()) {
                return null;
            }
        }
        TcpPackage tcpPackage = new TcpPackage(head, bodyBuffer.array());
        head = null;
        bodyBuffer = null;
        return tcpPackage;
    }

    private void fill(ByteBuffer buffer) throws IOException {
        if (channel.read(buffer) < 0) {
            throw new EOFException("connection closed by server");
        }
    }

    /**
     * Writes every remaining byte of the buffer.
     *
     * @return true once all bytes are written
     */
    public boolean write(ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (channel.write(buffer) == 0) {
                // Send buffer full on the non-blocking channel: let it drain.
                Thread.yield();
            }
        }
        return true;
    }
}
