package com.valbetor.android.adf.socket.packages;

import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * One package of the socket protocol: an 8-byte head, then the body.
 * <p>
 * Head, little-endian: version (1 byte), protocol code = function number (2 bytes), app flag
 * (1 byte), body length (4 bytes). The body is UTF-8 text (JSON); a heartbeat is function 0 with
 * an empty body, a login is function 1.
 */
public class TcpPackage implements Serializable {

    public static final int HEAD_LENGTH = 8;

    private HeadPackage headPackage = new HeadPackage();
    private BodyPackage bodyPackage = new BodyPackage();

    public TcpPackage() {
    }

    /** A package as read from the wire. */
    public TcpPackage(HeadPackage headPackage, byte[] body) {
        this.headPackage = headPackage;
        this.bodyPackage.data = body;
        this.bodyPackage.length = body.length;
    }

    public void setHead(byte version, short protocolCode, byte appFlag, int bodyLength) {
        headPackage = new HeadPackage();
        headPackage.version = version;
        headPackage.protocolCode = protocolCode;
        headPackage.appFlag = appFlag;
        headPackage.bodyLength = bodyLength;
    }

    /** The body is written by the chain of links when the package is encoded. */
    public void setBody(AbsBodyLinked body) {
        bodyPackage = new BodyPackage();
        bodyPackage.linked = body;
        bodyPackage.length = body.getTotalLength();
    }

    public HeadPackage getHeadPackage() {
        return headPackage;
    }

    public BodyPackage getBodyPackage() {
        return bodyPackage;
    }

    /**
     * Encodes head and body into a new buffer and leaves its position after the last byte; the
     * caller flips it before writing.
     */
    public ByteBuffer toByteBuffer() throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(HEAD_LENGTH + headPackage.bodyLength);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        headPackage.write(buffer);
        if (bodyPackage.linked != null) {
            for (AbsBodyLinked link = bodyPackage.linked; link != null; link = link.next()) {
                link.link(buffer);
            }
            // Keep the written bytes so the body reads back as text after sending.
            bodyPackage.data = new byte[buffer.position() - HEAD_LENGTH];
            System.arraycopy(buffer.array(), HEAD_LENGTH, bodyPackage.data, 0, bodyPackage.data.length);
        } else if (bodyPackage.data != null) {
            buffer.put(bodyPackage.data);
        }
        return buffer;
    }

    @Override
    public String toString() {
        return "TcpPackage{" + headPackage + ", body=" + bodyPackage + "}";
    }

    /**
     * The 8-byte head.
     */
    public static class HeadPackage implements Serializable {
        private byte version;
        private short protocolCode;
        private byte appFlag;
        private int bodyLength;

        /** Reads a head from the next 8 bytes of a little-endian buffer. */
        public static HeadPackage read(ByteBuffer buffer) {
            HeadPackage head = new HeadPackage();
            head.version = buffer.get();
            head.protocolCode = buffer.getShort();
            head.appFlag = buffer.get();
            head.bodyLength = buffer.getInt();
            return head;
        }

        void write(ByteBuffer buffer) {
            buffer.put(version);
            buffer.putShort(protocolCode);
            buffer.put(appFlag);
            buffer.putInt(bodyLength);
        }

        /** The function number of the package. */
        public short getProtocolCode() {
            return protocolCode;
        }

        public int getBodyLength() {
            return bodyLength;
        }

        @Override
        public String toString() {
            return "version=" + version + ", protocolCode=" + protocolCode + ", appFlag=" + appFlag
                    + ", bodyLength=" + bodyLength;
        }
    }

    /**
     * The body: the links to write for a package to send, the bytes for one read or sent.
     */
    public static class BodyPackage implements Serializable {
        private transient AbsBodyLinked linked;
        private byte[] data;
        private int length;

        public int getLength() {
            return length;
        }

        /** The body as UTF-8 text; empty before a package to send is encoded. */
        @Override
        public String toString() {
            return data == null ? "" : new String(data, StandardCharsets.UTF_8);
        }
    }
}
