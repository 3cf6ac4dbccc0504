/* Stand-in server (stubs/server): a small working replacement for the app's backend, which can't
 * be had. It serves on 127.0.0.1 only:
 * - a jeromq ROUTER (CURVE server with the stand-in key pair) for the ZeroMQ services the app's
 *   ZmqClient calls: "accounts", "contents", "jalvovan-search", "jalvovan-notification",
 *   "statistics" and "jalvovan-subscription". Frames in: [routing id, service, envelope]; out:
 *   [routing id, envelope whose payload holds the reply];
 * - an HTTP endpoint (com.sun.net.httpserver) for the image upload POST /post/postImage, which also
 *   serves the uploaded images under /images/.
 * Its data starts from stubs/server/data.json and changes as requests change it (in memory).
 * Settings: stubs/server/server.properties; a system property of the same name overrides one.
 * Start: java -cp <test class path> net.jalvovan.standin.server.StandInServer [zmqPort [httpPort]]
 * (start.sh does this), or in-process: new StandInServer(zmqPort, httpPort).start(), or for a test
 * StandInServer.startForApp() (free ports, the app's settings pointed at it). Not part of the app. */
package net.jalvovan.standin.server;

import app.main.proto.StatisticsProto;
import app.proto.NotificationProto;
import app.proto.ReplyProto;
import app.proto.VideoSettings;

import com.google.protobuf.ByteString;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpServer;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZFrame;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    static final String SETTINGS = "stubs/server/server.properties";

    final Store store;
    final Crypto crypto = new Crypto();
    private final Accounts accounts;
    private final Contents contents;
    private final Services services;
    private final Upload upload;
    private final int zmqPort;
    private final int httpPort;
    private final byte[] secretKey;
    private ZContext context;
    private Thread loop;
    private HttpServer http;
    private volatile boolean running;
    private boolean pointedApp;
    private boolean verbose;
    private final Map<String, Integer> answered = new ConcurrentHashMap<>();

    /** Ports from the arguments; a value below 0 takes the setting. */
    public StandInServer(int zmqPort, int httpPort) throws Exception {
        Properties settings = settings();
        this.zmqPort = zmqPort >= 0 ? zmqPort : Integer.parseInt(setting(settings, "standin.zmq.port"));
        this.httpPort = httpPort >= 0 ? httpPort : Integer.parseInt(setting(settings, "standin.http.port"));
        this.secretKey = Base64.getDecoder().decode(setting(settings, "standin.curve.secretKey"));
        this.store = new Store(Paths.get(setting(settings, "standin.dataFile")));
        this.accounts = new Accounts(store);
        this.contents = new Contents(store, crypto);
        this.services = new Services(store, crypto);
        this.upload = new Upload(store, crypto, Paths.get(setting(settings, "standin.filesDir")));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : -1,
                args.length > 1 ? Integer.parseInt(args[1]) : -1);
        server.verbose = true;
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server: zmq tcp://127.0.0.1:" + server.zmqPort + ", http http://127.0.0.1:" + server.httpPort);
        server.loop.join();
    }

    /** For tests: a server on free ports of 127.0.0.1 with the app's settings (the system
     * properties net.jalvovan.ServerConfig reads) pointed at it until stop(). */
    public static StandInServer startForApp() throws Exception {
        StandInServer server = new StandInServer(freePort(), freePort());
        server.start();
        server.pointedApp = true;
        System.setProperty("jalvovan.server.endpoint", "tcp://127.0.0.1:" + server.zmqPort);
        System.setProperty("jalvovan.image.baseUrl", "http://127.0.0.1:" + server.httpPort + "/");
        System.setProperty("jalvovan.upload.url", "http://127.0.0.1:" + server.httpPort + "/post/postImage");
        System.setProperty("jalvovan.geo.url", "http://127.0.0.1:" + server.httpPort + "/geo-check");
        System.setProperty("jalvovan.admin.url", "http://127.0.0.1:" + server.httpPort + "/admin");
        return server;
    }

    /** For tests: what the requests stored so far under one name of the data (e.g. "statistics"). */
    public org.json.JSONArray records(String name) throws Exception {
        synchronized (store) {
            return new org.json.JSONArray(store.array(name).toString());
        }
    }

    /** For tests: replaces what one name of the data holds (e.g. "allowed_networks"). */
    public void set(String name, Object value) {
        synchronized (store) {
            Store.put(store.root, name, value);
        }
    }

    /** For tests: how many requests of one service (e.g. "jalvovan-search") it has answered. */
    public int answered(String service) {
        return answered.getOrDefault(service, 0);
    }

    /** For tests: the user record a sign-in of this uid answers with (what SignInTask keeps). */
    public app.proto.SettingsProto.Config userInfo(String uid) {
        synchronized (store) {
            return store.config(store.find("users", "uid", uid));
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    public synchronized void start() throws Exception {
        context = new ZContext();
        ZMQ.Socket router = context.createSocket(SocketType.ROUTER);
        router.setCurveServer(true);
        router.setCurveSecretKey(secretKey);
        router.setReceiveTimeOut(200);
        router.setLinger(0);
        router.bind("tcp://127.0.0.1:" + zmqPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", upload);
        http.createContext("/geo-check", upload::geoCheck);
        http.createContext("/admin", Upload::admin);
        http.start();
        running = true;
        loop = new Thread(() -> serve(router), "stand-in-router");
        loop.start();
    }

    public synchronized void stop() {
        running = false;
        try {
            if (loop != null) {
                loop.join(2000);
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        if (http != null) {
            http.stop(0);
        }
        if (context != null) {
            context.close();
        }
        if (pointedApp) {
            System.clearProperty("jalvovan.server.endpoint");
            System.clearProperty("jalvovan.image.baseUrl");
            System.clearProperty("jalvovan.upload.url");
            System.clearProperty("jalvovan.geo.url");
            System.clearProperty("jalvovan.admin.url");
        }
    }

    private void serve(ZMQ.Socket router) {
        while (running) {
            ZMsg in;
            try {
                in = ZMsg.recvMsg(router);
            } catch (Exception e) {
                return;
            }
            if (in == null) {
                continue;
            }
            ZFrame id = in.pop();
            String service = in.popString();
            ZFrame body = in.pop();
            byte[] reply;
            try {
                synchronized (store) {
                    reply = handle(service, body == null ? new byte[0] : body.getData());
                }
            } catch (Exception e) {
                System.err.println("stand-in server: " + service + ": " + e);
                reply = null;
            }
            in.destroy();
            if (verbose) {
                System.out.println(service + ": " + (reply == null ? "no reply" : "reply of " + reply.length + " bytes"));
            }
            if (reply != null) {
                ZMsg out = new ZMsg();
                out.add(id);
                out.add(reply);
                out.send(router);
                answered.merge(service, 1, Integer::sum);
            }
        }
    }

    /** One request envelope of service in, the reply envelope out (null: no reply). */
    byte[] handle(String service, byte[] envelope) throws Exception {
        switch (service == null ? "" : service) {
            case "accounts": {
                VideoSettings.ContentSettingsWrapper in = VideoSettings.ContentSettingsWrapper.parseFrom(envelope);
                MessageLite out = accounts.handle(in.getType().getNumber(), in.getPayload());
                return VideoSettings.ContentSettingsWrapper.newBuilder().setRequestId(in.getRequestId()).setType(in.getType())
                        .setPayload(out.toByteString()).setTimestamp(Store.now()).build().toByteArray();
            }
            case "contents": {
                ReplyProto.ContentRequest in = ReplyProto.ContentRequest.parseFrom(envelope);
                ByteString out = contents.handle(in.getAction(), in.getPayload());
                return ReplyProto.ContentRequest.newBuilder().setUuid(in.getUuid()).setAction(in.getAction())
                        .setPayload(out).setTimestamp(Store.now()).build().toByteArray();
            }
            case "statistics": {
                StatisticsProto.ItemInfo in = StatisticsProto.ItemInfo.parseFrom(envelope);
                MessageLite out = services.statistics(in.getAction(), in.getPayload());
                return StatisticsProto.ItemInfo.newBuilder().setUuid(in.getUuid()).setAction(in.getAction())
                        .setPayload(out.toByteString()).setTimestamp(Store.now()).build().toByteArray();
            }
            case "jalvovan-notification": {
                NotificationProto.MobileNotificationMsg in = NotificationProto.MobileNotificationMsg.parseFrom(envelope);
                MessageLite out = services.notification(in.getMessage());
                return NotificationProto.MobileNotificationMsg.newBuilder().setUuid(in.getUuid()).setAction(in.getAction())
                        .setMessage(out.toByteString()).setUndefinedActionType(false).setTimestamp(Store.now()).build().toByteArray();
            }
            case "jalvovan-search":
                return services.search(envelope);
            case "jalvovan-subscription":
                return services.subscription(envelope);
            default:
                System.err.println("stand-in server: unknown service " + service);
                return null;
        }
    }

    /** Envelope fields 1-4 (uuid, action, message, undefined_action_type) of a dynamic envelope. */
    static byte[] envelope(DynamicMessage in, ByteString message) {
        DynamicMessage.Builder b = in.toBuilder();
        b.setField(in.getDescriptorForType().findFieldByNumber(3), message);
        b.setField(in.getDescriptorForType().findFieldByNumber(5), Store.now());
        return b.build().toByteArray();
    }

    private static Properties settings() throws Exception {
        Properties p = new Properties();
        Path file = Paths.get(SETTINGS);
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
            }
        }
        return p;
    }

    private static String setting(Properties settings, String key) {
        String value = System.getProperty(key, settings.getProperty(key));
        if (value == null) {
            throw new IllegalStateException("stand-in server: setting " + key + " missing (" + SETTINGS + ")");
        }
        return value.trim();
    }
}
