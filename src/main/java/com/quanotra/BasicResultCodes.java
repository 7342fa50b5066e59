package com.quanotra;

/**
 * Defines the basic common result codes of the interface.
 */
public interface BasicResultCodes {
    /**
     * Normal operation results (>= 0) for all requests.
     */
    /**
     * Request is processed successfully and completely.
     */
    int GENERAL_OK = 0x00000000;
    /**
     * Request is processed successfully but only partially done.
     */
    int PARTIALLY_OK = 0x00000001;
    /**
     * Request is requesting an already existing state (e.g. request to start an
     * already running process). NOTE: not all components support this RC.
     */
    int RESULT_IN_CORRECT_STATE_ALREADY = 0x00000064;

    /**
     * Request is successful but may not be done yet (service is handling the
     * task).
     */
    /**
     * Requested informtion is already loaded in memory.
     */
    int RESULT_LOADED = 0x00989680;
    /**
     * Request is queued for loading informtion from storage/network.
     */
    int RESULT_QUEUING_FOR_LOAD = 0x00989681;
    /**
     * Request is queued for processing later and is partially done.
     */
    int RESULT_PARTIALLY_DONE = 0x00989682;
    /**
     * Request is fully done.
     */
    int RESULT_FULLY_DONE = 0x00989683;
    /**
     * Part of the requested data has been loaded.
     */
    int RESULT_PARTIALLY_LOADED = 0x00989684;
    /**
     * There is no data for the request.
     */
    int RESULT_NO_DATA = 0x00989685;
    /**
     * Request is filtered by normal operation, i.e. not fine to normal operation
     */
    int RESULT_BY_NORMAL_OP = 0x00989686;
    /**
     * Request is queued for uploading later.
     */
    int RESULT_QUEUING_FOR_UPLOAD = 0x00989687;
    /**
     * Request is queued for performing later.
     */
    int RESULT_QUEUING_FOR_ACTION = 0x00989688;
    /**
     * Request has been filtered.
     */
    int RESULT_FILTERED = 0x00989689;

    /**
     * Request has been not accepted, but not by a fault of requester
     */
    int RESULT_NOT_ACCEPTED = 0x0098968A;

    /**
     * Operation succeeded but with an additional condition.
     */
    /**
     * Warning represents that -- the operation succeeded, returned data may be
     * complete but the string data of result is cutted by a whole character
     * based buffer.
     */
    int WARNING_STRING_CUT = 0x02625A00;
    /**
     * Warning represents that -- the operation succeeded, some or limited
     * functionalities are lost due to missing conditions.
     */
    int WARNING_IMPERFECT = 0x02625A01;
    /**
     * Warning represents that -- the operation succeeded, some or limited
     * functionalities are lost due to timeout
     */
    int WARNING_TIMEOUT = 0x02625A02;
    /**
     * Warning represents that -- the operation succeeded, but target subsystem
     * is busy (per most likely it's performing another execution)
     */
    int WARNING_BUSY = 0x02625A03;
    /**
     * Warning represents that -- the operation succeeded, but is not accepted
     * (processed) by target subsystem. This is "warning" NOT because it is not
     * accepted (which is normal), but some abnormal (unexpected) usage
     */
    int WARNING_NOT_ACCEPTED = 0x02625A04;

    /**
     * Error results (< 0).
     */
    /**
     * Unclassified error.
     */
    int ERR_GENERAL = -1;
    /**
     * Internal error, implementation bug, or unexpected state, etc.
     */
    int ERR_INTERNAL = -2;
    /**
     * Unknown of what internal error is encountered, unable to continue the
     * operation.
     */
    int ERR_INTERNAL_UNKNOWN = -3;
    /**
     * An illegal parameter is passed to the function, and the function fails.
     */
    int ERR_ILLEGAL_PARAMETERS = -4;
    /**
     * Out of memory error, function fails.
     */
    int ERR_OUT_OF_MEMORY = -5;
    /**
     * May be out of memory error.
     */
    int ERR_MAYBE_OUT_OF_MEMORY = -6;
    /**
     * No data found or requested to be operated.
     */
    int ERR_NO_DATA = -7;
    /**
     * The internal state is inconsistent.
     */
    int ERR_GENERAL_INCONSIST = -8;
    /**
     * The requested data is expired and no longer available.
     */
    int ERR_GENERAL_EXPIRED = -9;
    /**
     * The requested functionality is not supported.
     */
    int ERR_NOT_SUPPROTED = -10;

    /**
     * The requested functionality is deprecated.
     */
    int ERR_DEPRECATED = -11;

    /**
     * I/O operation error
     */
    int ERR_IO_GENERAL = -12;

    /**
     * Data format error
     */
    int ERR_FORMAT_GENERAL = -13;

    /**
     * Invalid data
     */
    int ERR_INVALID_DATA = -14;

    /**
     * Invalid parameter(s) or requested data out of range
     */
    int ERR_OUT_OF_RANGE = -15;

    /**
     * I/O device is not present
     */
    int ERR_IO_NO_DEVICE = -16;
    /**
     * I/O stream is closed
     */
    int ERR_IO_CLOSED = -17;

    /**
     * A read-only device input received a non-read request.
     */
    int ERR_READ_ONLY = -18;

    /**
     * System busy for too many requests
     */
    int ERR_SYSTEM_BUSY = -20;

    /**
     * Protocol accepts only a few limited operations
     */
    int ERR_PROTOCOL_MISMATCHED = -21;

    /**
     * Time-out waiting (such as time-out write), function fails.
     */
    int ERR_TIME_OUT = -22;

    /**
     * The data is filtered.
     */
    int ERR_FILTERED = -23;

    /**
     * File not found
     */
    int ERR_FILE_NOT_FOUND = -30;
    /**
     * Not enough space
     */
    int ERR_NOT_ENOUGH_SPACE = -31;

    /**
     * The result is limited by system limitation
     */
    int ERR_SYS_LIMITATION = -40;

    /**
     * The result is incorrect due to mode or internal state
     */
    int ERR_INCORRECT_MODE = -10000;

    /**
     * The result is incorrect due to status (of an object/instance/config)
     */
    int ERR_INCORRECT_STATUS = -10001;

    /**
     * The operation is canceled by user request
     */
    int ERR_CANCELD_BY_USER = -10002;

    /**
     * The operation requires relative setting/configuration to perform
     */
    int ERR_SETTING_IS_REQUIRED = -10010;

    /**
     * Normal operation (same with >=0) but for user to have warning.
     */
    /**
     * Not related to the request being processed, but the subsystem is
     * stopped/under repair and shall attempt to access other subsystem instead.
     */
    int REASON_SUBSYSTEM_STOPPED = 0xFD9DA600;
    /**
     * The request is being performed successfully but is overrided by a new
     * coming request, which is same type of request as the ongoing one.
     */
    int REASON_OVERRIDED_BY_NEW_QUERY = 0xFD9DA5FF;
    /**
     * The request is being performed successfully but is cancelled due to some 
     * technical reason. This is not a normal situation.
     */
    int REASON_CANCELLED = 0xFD9DA5FE;
}
