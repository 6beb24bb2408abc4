/*
 * Turns raw Android messages from HttpConnection into Message objects and passes them to three
 * abstract callbacks. handleMessage runs on the thread of the Looper the handler was built on. It
 * maps msg.what to a Message, and handle routes that Message by status to didStart, didFail or
 * didSucceed.
 */
package ua.in.nexus.webapp.Utils.server;

import android.os.Handler;

import ua.in.nexus.webapp.Utils.Utils;

public abstract class EventHandler extends Handler {

    // ************************************************
    //  PUBLIC METHODS
    // ************************************************

    public final void handle(Message msg) {
        // A status other than the three constants falls through the switch, so no callback runs.
        switch (msg.status) {
            case Message.DID_START:
                didStart(msg);
                break;

            case Message.DID_FAIL:
                didFail(msg);
                break;

            case Message.DID_SUCCEED:
                didSucceed(msg);
                break;
        }
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case HttpConnection.DID_START:
                handle(new Message(Message.DID_START));
                break;

            case HttpConnection.DID_FAIL:
                // msg.obj holds the exception caught in HttpConnection.run; the new Message gets
                // DID_FAIL status and null data.
                handle(new Message((Exception)msg.obj, null));
                break;

            case HttpConnection.DID_SUCCEED:
                Utils.LogE("app", "HTTP connection succeeded");
                // Only msg.obj, the body string, is carried over; arg1 is not read here, so
                // statusCode stays 0.
                handle(new Message(Message.DID_SUCCEED, msg.obj));
                break;
        }
    }

    // ************************************************
    //  ABSTRACT METHODS
    // ************************************************

    public abstract void didStart(Message msg);
    public abstract void didFail(Message msg);
    public abstract void didSucceed(Message msg);

}
