/*
 * Defines a singly linked chain of body segments: each node records its own byte length and an
 * optional next node. getTotalLength adds the lengths down the chain recursively, and subclasses
 * write their bytes into a ByteBuffer through link.
 */
package com.valbetor.android.adf.socket.packages.bodyLinked;

import java.nio.ByteBuffer;

public abstract class AbsBodyLinked {

    protected AbsBodyLinked nextLinked = null;
    protected int bodyLength           = 0;

    /**
     * 初始化
     *
     * @param nextLinked 指向下一个的链表对象
     * @param bodyLength 当前链表长度
     */
    public AbsBodyLinked(AbsBodyLinked nextLinked, int bodyLength) {
        this.nextLinked = nextLinked;
        this.bodyLength = bodyLength;
    }

    /**
     * 初始化
     *
     * @param bodyLength 当前链表长度
     */
    public AbsBodyLinked(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    /**
     * 获取bodyLength+nextLinked的bodyLength
     */
    public int getTotalLength() {
        // Recursion sums every node after this one; for a chain of lengths 10 then 5 the head
        // returns 15, and a single node returns its own length.
        int totalBodyLength = this.bodyLength;
        if (nextLinked != null) {
            totalBodyLength += nextLinked.getTotalLength();
        }
        return totalBodyLength;
    }

    /**
     * 返回下一个链表对象
     */
    public AbsBodyLinked next() {
        return this.nextLinked;
    }

    /**
     * 设置下一个链表对象
     */
    public void setNextLinked(AbsBodyLinked nextLinked) {
        this.nextLinked = nextLinked;
    }

    /**
     * 将当前链表内容写入缓冲
     *
     * @param bodyBuffer 写入的缓冲
     * @throws Exception
     */
    public abstract boolean link(ByteBuffer bodyBuffer) throws Exception;
}
