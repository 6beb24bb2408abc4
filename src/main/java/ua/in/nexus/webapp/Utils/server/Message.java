/*
 * Plain result record handed to EventHandler callbacks. status is DID_START, DID_FAIL or
 * DID_SUCCEED, with an optional HTTP status code, payload, exception and next-page marker.
 * Constructors that omit a field leave it at its default, so statusCode stays 0 and e stays null
 * unless they are given.
 */
package ua.in.nexus.webapp.Utils.server;

public class Message {

    // ************************************************
    //  PUBLIC CONSTANTS
    // ************************************************

    public static final int DID_START = 0;
    public static final int DID_FAIL = 1;
    public static final int DID_SUCCEED = 2;

    // ************************************************
    //  PROPERTIES
    // ************************************************

    public int status;
    public int statusCode;
    public Object data;
    public Exception e;
    public Integer nextPage = null;

    // ************************************************
    //  CONSTRUCTORS
    // ************************************************

    public Message(int _status) {
        status = _status;
        data = null;
        e = null;
    }

    public Message(int _status, int _statusCode) {
        status = _status;
        statusCode = _statusCode;
        data = null;
        e = null;
    }

    public Message(int _status, int _statusCode, Object _data) {
        status = _status;
        statusCode = _statusCode;
        data = _data;
        e = null;
    }

    public Message(int _status, Object _data) {
        status = _status;
        data = _data;
        e = null;
    }

    /**
     * This constructor always marks a failure; the exception goes in e, and data can still carry a
     * payload.
     */
    public Message(Exception _e, Object _data) {
        status = DID_FAIL;
        data = _data;
        e = _e;
    }

    public Message(int _status, Object _data, Integer _nextPage) {
        this(_status, _data);
        nextPage = _nextPage;
    }

    public Message(int _status,int _statusCode, Object _data, Integer _nextPage) {
        this(_status,_statusCode,_data);
        nextPage = _nextPage;
    }

    /**
     * True whenever nextPage was set, even to 0.
     */
    public boolean isHasNextPage() {
        return nextPage != null;
    }

    }
