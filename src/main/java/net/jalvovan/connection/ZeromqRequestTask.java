/*
 * Runs one request per task, off the main thread. doInBackground opens a ZmqClient, sends the
 * decoded payload to endpoint, and closes the client on every path. onPostExecute then settles the
 * promise on the main thread. Errors are returned as values, not thrown, so an Exception result
 * becomes a rejection with code "zmq" and any other result is resolved.
 */
package net.jalvovan.connection;

import android.os.AsyncTask;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.zeromq.ZFrame;
import org.zeromq.ZMsg;

import app.zmq.ZmqClient;

/**
 * ZeromqModule's request: sends the Base64-decoded payload to the named service through ZmqClient
 * and settles the promise with the first reply frame, Base64-encoded; no reply or a failure rejects it.
 */
public class ZeromqRequestTask extends AsyncTask<Void, Void, Object> {
    public final ReactApplicationContext context;
    public final String endpoint;
    public final String method;
    public final Promise promise;

    public ZeromqRequestTask(ReactApplicationContext context, String endpoint, String method, Promise promise) {
        this.context = context;
        this.endpoint = endpoint;
        this.method = method;
        this.promise = promise;
    }

    @Override
    protected Object doInBackground(Void... params) {
        // A new client is made for each request with the fixed arguments shown; the finally block
        // closes it whether the request succeeds, returns early or throws.
        ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
        try {
            ZMsg message = new ZMsg();
            message.add(Base64.decode(method, Base64.NO_WRAP));
            ZMsg reply = zmqClient.request(endpoint, message);
            if (reply == null) {
                // A null reply is turned into an exception value so that it takes the same reject
                // path as a thrown exception, with the endpoint in the message.
                return new Exception("No reply from " + endpoint);
            }
            // Only the first frame is used, and destroy drops the rest. A reply with no frame
            // resolves to an empty string rather than rejecting.
            ZFrame frame = reply.pop();
            reply.destroy();
            return frame == null ? "" : Base64.encodeToString(frame.getData(), Base64.NO_WRAP);
        } catch (Exception ex) {
            return ex;
        } finally {
            zmqClient.close();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            promise.reject("zmq", ((Exception) result).getMessage());
        } else {
            promise.resolve(result);
        }
    }
}
