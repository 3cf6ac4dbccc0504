/*
 * Checks ZeromqModule.request against a ROUTER socket that this test binds to a random port on
 * 127.0.0.1. settle sets the timeout and an empty curve key as system properties. It builds the
 * module the way a React Native host would, sends service "contents" with a Base64 payload, and
 * polls until the promise settles, recording each Promise call as a string. One test answers from
 * a background thread and expects the Base64 reply. The other test never answers and expects a
 * rejection once the timeout passes.
 */
package net.jalvovan.connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

/**
 * ZeromqModule.request, reached through ZeromqPackage as a React Native host does, against a ROUTER
 * on 127.0.0.1: the reply or its absence settles the promise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZeromqRequestTest {

  /**
   * One context per test instance. Closing it in tearDown also closes the sockets created from it.
   */
  private final ZContext server = new ZContext();

  @After
  public void tearDown() {
    server.close();
    // The module reads its settings from system properties, so they are cleared after every test
    // to keep one test's endpoint or timeout out of the next test.
    System.clearProperty("jalvovan.server.endpoint");
    System.clearProperty("jalvovan.server.curveKey");
    System.clearProperty("jalvovan.server.timeoutMs");
  }

  private static String b64(String s) {
    return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  private String settle(String timeoutMs) throws Exception {
    System.setProperty("jalvovan.server.curveKey", "");
    System.setProperty("jalvovan.server.timeoutMs", timeoutMs);
    final String[] settled = {null};
    // Each Promise method writes a distinct string, so the assertion shows which callback fired
    // and with what.
    Promise promise = new Promise() {
      public void resolve(Object value) { settled[0] = "resolve " + value; }
      public void reject(String code, String message) { settled[0] = "reject " + code + " " + message; }
      public void reject(String code, Throwable e) { settled[0] = "reject " + code; }
      public void reject(String code, String message, Throwable e) { settled[0] = "reject " + code; }
      public void reject(String message) { settled[0] = "reject " + message; }
      public void reject(Throwable e) { settled[0] = "reject " + e; }
    };
    NativeModule module = new ZeromqPackage()
        .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
    ((ZeromqModule) module).request("contents", b64("ping"), promise);
    // Polls at most 100 times at 50 ms, about 5 seconds, which covers both the 2000 ms and the 300
    // ms timeouts used here. If nothing settles, null is returned and the assertion fails.
    for (int i = 0; i < 100 && settled[0] == null; i++) {
      Thread.sleep(50);
      // Idling runs whatever the module has posted to the main looper, in case the promise is
      // settled there.
      shadowOf(Looper.getMainLooper()).idle();
    }
    return settled[0];
  }

  @Test
  public void replyResolvesThePromise() throws Exception {
    // A ROUTER socket puts the sender's identity frame in front of each incoming message, so the
    // reply must carry that frame first to be routed back.
    final ZMQ.Socket router = server.createSocket(SocketType.ROUTER);
    System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:" + router.bindToRandomPort("tcp://127.0.0.1"));
    ExecutorService pool = Executors.newSingleThreadExecutor();
    Future<String> seen = pool.submit(() -> {
      // The request arrives as the identity frame, then the service name, then the payload.
      // Popping the identity into the reply leaves the last two frames for the return value.
      ZMsg in = ZMsg.recvMsg(router);
      ZMsg out = new ZMsg();
      out.add(in.pop());
      // The reply body "pong" must reach the promise Base64-encoded.
      out.add("pong");
      out.send(router);
      return in.popString() + "|" + in.popString();
    });
    assertEquals("resolve " + b64("pong"), settle("2000"));
    // The payload frame reads as "ping", so the module sends the decoded bytes rather than the
    // Base64 text.
    assertEquals("contents|ping", seen.get());
    pool.shutdown();
  }

  @Test
  public void noReplyRejectsThePromise() throws Exception {
    ZMQ.Socket router = server.createSocket(SocketType.ROUTER);
    System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:" + router.bindToRandomPort("tcp://127.0.0.1"));
    // No thread answers, so after 300 ms the promise is rejected with code zmq and a message
    // naming the service.
    assertEquals("reject zmq No reply from contents", settle("300"));
  }
}
