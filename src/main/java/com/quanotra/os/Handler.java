/*
 * Schedules Runnables onto a Looper's queue, stamping each with an uptime deadline; the Looper's
 * thread later runs them in deadline order.
 */
package com.quanotra.os;

public class Handler {
    private final MessageQueue msgQueue;

    public Handler(Looper looper){
        msgQueue = looper.msgQueue;
    }

    public final boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        Message msg = new Message();
        msg.callback = r;
        return msgQueue.enqueueMessage(msg, SystemClock.uptimeMillis() + delayMillis);
    }
}
