/*
 * Runs one HTTP GET, POST, PUT or DELETE with Apache HttpClient and reports to an Android Handler
 * with a DID_START message, then DID_FAIL or DID_SUCCEED. A verb method stores the request fields,
 * registers the connection under its URL and pushes it to ConnectionManager. run then builds a new
 * client, executes the request, reads the body, and calls ConnectionManager.didComplete. Static
 * state is shared by all connections: one cookie store, one HTTP context, and a URL-to-connection
 * map that lets a new request for the same URL abort the previous one.
 */
package ua.in.nexus.webapp.Utils.server;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import ua.in.nexus.webapp.Utils.Utils;

public class HttpConnection implements Runnable {

    // ************************************************
    //  PUBLIC CONSTANTS
    // ************************************************

    public static final int DID_START = 0;
    public static final int DID_FAIL = 1;
    public static final int DID_SUCCEED = 2;

    // ************************************************
    //  CONSTANTS
    // ************************************************

    private static final int GET  = 0;
    private static final int POST = 1;
    private static final int PUT = 2;
    private static final int DELETE = 3;

    // ************************************************
    //  PRIVATE VARIABLES
    // ************************************************

    private Handler handler;

    /**
     * Milliseconds, applied in run both as the connect timeout and as the socket read timeout.
     */
    private int timeout = 30000;

    /**
     * One of GET, POST, PUT or DELETE, set by create; run switches on it.
     */
    private int method;

    private String url;

    private HttpEntity data;

    /**
     * Null until the first request that gets through processResponse. After that, each new client
     * in run is given this store, so cookies set by one response are sent by later connections.
     */
    private static CookieStore cookieStore;

    /**
     * A single context shared by every execute call across all connections.
     */
    private static HttpContext localContext = new BasicHttpContext();

    /**
     * Set in run only once the request object is built; abort and the catch block in run both test
     * it for null.
     */
    private HttpRequestBase request;

    private DefaultHttpClient httpClient;

    /**
     * The worker thread that runs this request.
     */
    private Thread thread;

    /**
     * Holds at most one live connection per URL; addNewRequest aborts the old entry before
     * replacing it.
     */
    private static final HashMap<String, HttpConnection> currentRequests = new HashMap<String, HttpConnection>();

    // ************************************************
    //  CONSTRUCTORS
    // ************************************************

    public HttpConnection(Handler _handler) {
        handler = _handler;
    }

    public HttpConnection(Handler _handler, int _timeout) {
        handler = _handler;
        timeout = _timeout;
    }

    public HttpConnection() {
        // Handler() binds to the calling thread's Looper, so this constructor needs a thread that
        // has one, and messages are delivered there.
        this(new Handler());
    }


    // ************************************************
    //  PUBLIC METHODS
    // ************************************************

    // GET REQUEST

    public final void get(String _url) {
        create(GET, _url, null);
    }

    // POST REQUEST

    public final void post(String _url, HttpEntity _data) {
        create(POST, _url, _data);
    }

    public final void put(String _url, HttpEntity _data) {
        create(PUT, _url, _data);
    }

    public final void delete(String _url) {
        create(DELETE, _url, null);
    }

    // RUN REQUEST

    public final void run() {
        if (data != null) {
            Utils.LogD("app",
                    method + " " + url + " " + data.toString());
        }

        // Recorded so that abort, called from another thread, can interrupt the worker.
        thread = Thread.currentThread();

        // HANDLER
        handler.sendMessage(android.os.Message.obtain(handler, DID_START));

        // A new client is made on each run; its connections are released by the shutdown call
        // after the try.
        httpClient = new DefaultHttpClient();

        if (cookieStore != null) {
            httpClient.setCookieStore(cookieStore);
        }

        httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
                CookiePolicy.RFC_2109);

        // TIMEOUT
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);

        try {
            HttpResponse response = null;
            switch (method) {
                case HttpConnection.POST: {
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setEntity(data);
                    request = httpPost;
                    response = httpClient.execute(httpPost, localContext);
                    break;
                }
                case HttpConnection.GET: {
                    request = new HttpGet(url);
                    response = httpClient.execute(request, localContext);
                    break;

                }
                case HttpConnection.PUT: {
                    HttpPut httpPut = new HttpPut(url);
                    httpPut.setEntity(data);
                    request = httpPut;
                    response = httpClient.execute(httpPut, localContext);
                    break;

                }
                case HttpConnection.DELETE: {
                    request = new HttpDelete(url);
                    response = httpClient.execute(request, localContext);
                    break;

                }
            }
            processResponse(response);
            // Keeps the store of the first successful connection. Later runs were already given
            // that same object, so the check leaves it unchanged.
            if (cookieStore == null) {
                cookieStore = httpClient.getCookieStore();
            }
        } catch (Exception e) {
            // A failure is reported unless the request was aborted. For example, after abort() the
            // blocked execute throws and isAborted is true, so no DID_FAIL is sent; a connect
            // timeout is still reported. A failure before any request object exists (request null)
            // is also reported.
            if (request == null || !request.isAborted() || e instanceof ConnectTimeoutException) {

                // HANDLER
                handler.sendMessage(android.os.Message.obtain(handler, DID_FAIL, e));
            }
        }

        // Reached after both success and failure, because the catch does not return.
        httpClient.getConnectionManager().shutdown();

        // FINISH REQUEST
        if (currentRequests.get(url) == this) {
            removeFinishedRequest(url);
        }
        ConnectionManager.getInstance().didComplete(this);
    }

    // ABORT

    public final void abort(){
        // If run() has not built a request yet, nothing is aborted; only the worker thread, if any,
        // is interrupted and completion reported.
        if (request != null) {
            request.abort();
            Utils.LogE("request aborted: ", request.getURI().toString());
        }
        if (thread != null) {
            thread.interrupt();
        }

        // FINISH REQUEST
        ConnectionManager.getInstance().didComplete(this);
    }

    // ************************************************
    //  HELPERS
    // ************************************************

    private final void create(int _method, String _url, HttpEntity _data) {
        method = _method;
        url = _url;
        data = _data;
        // Any earlier unfinished connection for this URL is aborted here, before this one is
        // pushed.
        addNewRequest(url, this);
        ConnectionManager.getInstance().push(this);
        Utils.LogV("app", _url);
    }

    private static void addNewRequest(String url, HttpConnection httpConnection) {
        cancelPreviousRequest(url);
        currentRequests.put(url, httpConnection);
    }

    public static void clearCookies() {
        if(cookieStore != null){
            cookieStore.clear();
        }
    }

    private static void cancelPreviousRequest(String url) {
        if (currentRequests.containsKey(url)) {
            // abort on the old connection also calls ConnectionManager.didComplete for it; the map
            // entry is then dropped.
            currentRequests.get(url).abort();
            removeFinishedRequest(url);
        }
    }

    private static void removeFinishedRequest(String url) {
        currentRequests.remove(url);
    }

    // ************************************************
    //  PROCESS RESULT DATA
    // ************************************************

    private void processResponse(HttpResponse response) throws IllegalStateException,
            IOException {
        String data = null;

        HttpEntity entity = response.getEntity();

        int statusCode = response.getStatusLine().getStatusCode();

        // A response without an entity makes this throw a NullPointerException, which run catches
        // and reports as DID_FAIL.
        BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
        StringBuilder result = new StringBuilder(1024);

        try {
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                // Line breaks are dropped, so a body "a\nb" becomes "ab".
                result.append(line);
            }
        } finally {
            br.close();
        }
        data = result.toString();

        // arg1 carries the HTTP status code, arg2 is -1 and obj is the body string.
        android.os.Message message = android.os.Message.obtain(handler, DID_SUCCEED, statusCode, -1, data);

        // HANDLER
        handler.sendMessage(message);
    }

    // ************************************************

}
