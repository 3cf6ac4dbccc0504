/*
 * Runs ZmqClient against a real CURVE-secured ROUTER socket on the loopback interface, reached
 * through system properties that the client reads. router makes a fresh key pair and binds to a
 * random port, then publishes the endpoint, the public key in Base64 and a timeout. tearDown
 * closes the context and clears those properties, so each test starts fresh.
 */
package app.zmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

/** ZmqClient against a CURVE ROUTER on 127.0.0.1 standing in for the server. */
public class ZmqClientTest {

  /**
   * The context owns the server socket, so closing it in tearDown also closes the socket.
   */
  private final ZContext server = new ZContext();

  @After
  public void tearDown() {
    server.close();
    System.clearProperty("jalvovan.server.endpoint");
    System.clearProperty("jalvovan.server.curveKey");
    System.clearProperty("jalvovan.server.timeoutMs");
  }

  private ZMQ.Socket router() {
    ZMQ.Curve.KeyPair keys = ZMQ.Curve.generateKeyPair();
    ZMQ.Socket router = server.createSocket(SocketType.ROUTER);
    router.setCurveServer(true);
    router.setCurveSecretKey(ZMQ.Curve.z85Decode(keys.secretKey));
    int port = router.bindToRandomPort("tcp://127.0.0.1");
    System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:" + port);
    // The public key is z85-decoded to its raw 32 bytes and then Base64-encoded, the form the
    // client takes through this property.
    System.setProperty("jalvovan.server.curveKey",
        Base64.getEncoder().encodeToString(ZMQ.Curve.z85Decode(keys.publicKey)));
    System.setProperty("jalvovan.server.timeoutMs", "2000");
    return router;
  }

  @Test
  public void requestSendsServiceAndPayloadAndReturnsTheReply() throws Exception {
    ZMQ.Socket router = router();
    ExecutorService pool = Executors.newSingleThreadExecutor();
    // The server side runs on its own thread because client.request blocks until a reply comes or
    // the timeout passes.
    Future<String> seen = pool.submit(() -> {
      ZMsg in = ZMsg.recvMsg(router);
      // A ROUTER puts the sender's identity in front of each message, so the three frames are
      // identity, service name and payload.
      String frames = in.popString() + "|" + in.popString() + "|" + in.popString();
      ZMsg out = new ZMsg();
      // The first frame routes the reply to the peer named dev-1 and is stripped by the ROUTER, so
      // the client gets a single frame.
      out.add("dev-1");
      out.add("envelope");
      out.send(router);
      return frames;
    });

    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
    // Setting identity before the first request is what lets the ROUTER know the peer as dev-1,
    // the name the reply addresses.
    client.identity = "dev-1";
    ZMsg msg = new ZMsg();
    msg.add("payload".getBytes());
    ZMsg reply = client.request("contents", msg);
    client.close();
    pool.shutdown();

    assertEquals("dev-1|contents|payload", seen.get());
    assertEquals(1, reply.size());
    assertEquals("envelope", new String(reply.pop().getData()));
  }

  @Test
  public void requestReturnsNullWhenNoReplyComesInTime() {
    router();
    // 300 ms replaces the 2000 set by router, and nothing answers, so request has to give up and
    // return null.
    System.setProperty("jalvovan.server.timeoutMs", "300");
    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
    ZMsg msg = new ZMsg();
    msg.add("payload".getBytes());
    assertNull(client.request("accounts", msg));
    client.close();
  }
}
