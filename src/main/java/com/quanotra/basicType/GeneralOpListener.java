package com.quanotra.basicType;

/**
 * Callback for asynchronous operations; id echoes the caller's operation identifier.
 */
public interface GeneralOpListener {
    /**
     * Notify the status result of a previous performed operation
     * 
     * @param id
     *            ID of the operation, provided from the caller of the operation
     * @param status
     *            Status of the previous operation
     */
    void onOpDone(int id, int status);
}
