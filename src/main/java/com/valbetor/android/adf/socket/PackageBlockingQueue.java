/*
 * Registry of named, unbounded FIFO queues of TcpPackage, so the code that produces packages and
 * the thread that consumes them can share one queue just by using the same name. getInstance
 * creates a queue on first use and returns the same instance afterwards. shutdown only removes the
 * name from the registry. The queue operations delegate to a LinkedBlockingQueue, which is
 * thread-safe by itself.
 */
package com.valbetor.android.adf.socket;

import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class PackageBlockingQueue {

    /**
     * One queue per name. All access to the plain HashMap is done under the class lock.
     */
    private static HashMap<String, PackageBlockingQueue> mInstance = new HashMap();
    private LinkedBlockingQueue<TcpPackage> mQueue = null;

    private PackageBlockingQueue() {
        this.mQueue = new LinkedBlockingQueue();
    }

    /**
     * For example, two calls with "TCPQueue1" return the same object, while "TCPQueue2" gets a
     * separate queue.
     */
    public static PackageBlockingQueue getInstance(String str) {
        synchronized (PackageBlockingQueue.class) {
            PackageBlockingQueue queue = mInstance.get(str);
            if (queue == null) {
                queue = new PackageBlockingQueue();
                mInstance.put(str, queue);
            }
            return queue;
        }
    }

    /**
     * Code that already holds the instance keeps using it and its contents. A later getInstance
     * with the same name creates a new, empty queue.
     */
    public static void shutdown(String str) {
        synchronized (PackageBlockingQueue.class) {
            mInstance.remove(str);
        }
    }

    /**
     * Discards pending packages without sending them.
     */
    public void clear() {
        if (this.mQueue != null) {
            this.mQueue.clear();
        }
    }

    public boolean isEmpty() {
        return this.mQueue.isEmpty();
    }

    /**
     * The queue is unbounded, so offer never blocks or rejects. A null package throws
     * NullPointerException.
     */
    public void offer(TcpPackage tcppackage) {
        this.mQueue.offer(tcppackage);
    }

    public TcpPackage peek() {
        return this.mQueue.peek();
    }

    public int size() {
        return this.mQueue.size();
    }

    /**
     * Blocks the consumer until a package is available or the thread is interrupted.
     */
    public TcpPackage take() throws InterruptedException {
        return this.mQueue.take();
    }
}
