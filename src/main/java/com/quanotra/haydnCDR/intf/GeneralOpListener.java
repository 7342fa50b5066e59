package com.quanotra.haydnCDR.intf;

/**
 * A Convenient tool to allow an object to keep notified of when another object is done its work.
 */
public interface GeneralOpListener {

    /**
     * Reports the completion state of an asynchronous operation.
     *
     * @param id
     *         ID of the operation, provided from the caller of the operation.
     * @param state
     *         State of the previous operation.
     */
    void onOpDone(int id, int state);
}
