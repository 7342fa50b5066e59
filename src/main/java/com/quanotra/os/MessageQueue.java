/*
 * Keeps pending callbacks in a singly linked list sorted by deadline and hands them to a single
 * consumer thread. Producers call enqueueMessage from any thread; loop() pulls messages through
 * next(), which waits on this object's monitor until the head is due or a notify arrives. The
 * blocked flag records that the consumer is waiting, so notify is sent only when a new earliest
 * message becomes the head. quit closes the queue to new messages, prunes it and wakes the
 * consumer.
 */
package com.quanotra.os;

final class MessageQueue {
    Message messageChain;
    boolean quitting = false;
    boolean blocked = false;

    boolean enqueueMessage(Message msg, long when) {
        synchronized (this) {
            if (quitting){
                return false;
            }
            msg.when = when;
            Message p = messageChain;
            boolean needWake = false;
            // Strict less-than: a message tied with existing ones goes after them, so equal
            // deadlines run in posting order.
            if (p == null || when < p.when){
                msg.next = p;
                messageChain = msg;
                // Only a new head can shorten the consumer's current wait; later insertions need
                // no wakeup.
                needWake = blocked;
            }
            else {
                Message prev;
                for (;;) {
                    prev = p;
                    p = p.next;
                    if (p == null || when < p.when) {
                        break;
                    }
                }
                msg.next = p;
                prev.next = msg;
            }

            if (needWake) {
                notify();
            }
        }
        return true;
    }

    void loop(){
        for (;;){
            Message msg = next();
            if (msg == null){
                break;
            }
            // An exception thrown by a callback leaves this loop and ends loop().
            msg.callback.run();
        }
    }
    private Message next() {
        int nextPollTimeoutMillis = 0;
        for (;;) {
            synchronized (this) {
                final long now = SystemClock.uptimeMillis();
                Message msg = messageChain;
                if (msg != null) {
                    if (now >= msg.when) {
                        // Got a message.
                        blocked = false;
                        messageChain = msg.next;
                        return msg;
                    } else {
                        // Next message is not due yet.
                        nextPollTimeoutMillis = (int)Math.min(msg.when - now, Integer.MAX_VALUE);
                    }
                }
                else {
                    nextPollTimeoutMillis = -1;
                }

                // Checked after the head test, so after a safe quit the already-due messages are
                // still returned before null ends the loop.
                if (quitting){
                    return null;
                }

                blocked = true;
                try {
                    // -1 marks an empty queue, which waits with no timeout until notify.
                    if (nextPollTimeoutMillis <= 0){
                        wait();
                    }
                    else {
                        wait(nextPollTimeoutMillis);
                    }
                } catch (InterruptedException e) {
                    // normal case, poll again
                }
            }
        }
    }

    void quit(boolean safe) {
        synchronized (this) {
            if (quitting) {
                return;
            }
            quitting = true;

            if (safe) {
                removeAllFutureMessagesLocked();
            } else {
                removeAllMessagesLocked();
            }
            notify();
        }
    }

    /**
     * Drops messages due after now while keeping the due prefix; e.g. deadlines 5, 8, 12 at now 10
     * leave 5 and 8.
     */
    private void removeAllFutureMessagesLocked() {
        final long now = SystemClock.uptimeMillis();
        Message p = messageChain;
        if (p != null) {
            if (p.when > now) {
                removeAllMessagesLocked();
            }
            else {
                Message n;
                for (;;) {
                    n = p.next;
                    if (n == null) {
                        return;
                    }
                    if (n.when > now) {
                        break;
                    }
                    p = n;
                }
                p.next = null;
            }
        }
    }

    private void removeAllMessagesLocked() {
        messageChain = null;
    }

}
