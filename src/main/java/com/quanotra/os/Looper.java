/*
 * Owns one queue; loop() runs its callbacks on the calling thread until quit or quitSafely.
 */
package com.quanotra.os;

public final class Looper {
    MessageQueue msgQueue;

    public Looper(){
        msgQueue = new MessageQueue();
    }

    public void loop(){
        msgQueue.loop();
    }

    public void quit() {
        msgQueue.quit(false);
    }

    public void quitSafely() {
        msgQueue.quit(true);
    }
}
