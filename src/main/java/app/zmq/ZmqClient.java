package app.zmq;

import android.util.Log;

import net.jalvovan.ServerConfig;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Request/reply client of the app's ZeroMQ server. A DEALER socket (identity = {@link #identity}
 * when set) connects to the endpoint in server.properties and sends [service, frames of msg...];
 * the ROUTER answers [frames of the reply...], returned as one ZMsg. With a CURVE key the socket is
 * a CURVE client with a fresh key pair.
 */
public class ZmqClient {

    private static final String TAG = "ZmqClient";

    public String identity;

    private final String serverKey;
    private final boolean verbose;
    private final ZContext context = new ZContext();

    public ZmqClient(String serverKey, boolean verbose) {
        this.serverKey = serverKey;
        this.verbose = verbose;
    }

    /** Sends msg to service; returns the reply, or null when none comes in time or sending fails. */
    public ZMsg request(String service, ZMsg msg) {
        ZMQ.Socket socket = null;
        try {
            socket = context.createSocket(SocketType.DEALER);
            socket.setLinger(0);
            socket.setReceiveTimeOut(Integer.parseInt(ServerConfig.get("jalvovan.server.timeoutMs").trim()));
            if (identity != null) {
                socket.setIdentity(identity.getBytes(StandardCharsets.UTF_8));
            }
            // The stand-in's key replaces the real server's key the callers pass.
            String key = ServerConfig.get("jalvovan.server.curveKey");
            if (key == null) {
                key = serverKey;
            }
            if (!key.isEmpty()) {
                ZMQ.Curve.KeyPair pair = ZMQ.Curve.generateKeyPair();
                socket.setCurveServerKey(Base64.getDecoder().decode(key));
                socket.setCurvePublicKey(ZMQ.Curve.z85Decode(pair.publicKey));
                socket.setCurveSecretKey(ZMQ.Curve.z85Decode(pair.secretKey));
            }
            socket.connect(ServerConfig.get("jalvovan.server.endpoint"));
            msg.push(service);
            if (verbose) {
                Log.d(TAG, "request " + service + " " + msg.size() + " frames");
            }
            msg.send(socket);
            ZMsg reply = ZMsg.recvMsg(socket);
            if (verbose) {
                Log.d(TAG, reply == null ? "no reply from " + service : "reply " + reply.size() + " frames");
            }
            return reply;
        } catch (Exception ex) {
            Log.e(TAG, service, ex);
            return null;
        } finally {
            if (socket != null) {
                context.destroySocket(socket);
            }
        }
    }

    public void close() {
        context.close();
    }
}
