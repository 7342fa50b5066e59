package com.quanotra.os;

public final class Looper {
    MessageQueue msgQueue;

    Looper(){
        msgQueue = new MessageQueue();
    }

    /**
     * Blocks the calling thread, running posted callbacks there until quit or quitSafely.
     */
    void loop(){
        msgQueue.loop();
    }

    void quit() {
        msgQueue.quit(false);
    }

    void quitSafely() {
        msgQueue.quit(true);
    }
}
