package net.jalvovan;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads net/jalvovan/server.properties from the class path (works on Android and the JVM). A system
 * property of the same name overrides the file, e.g. for tests.
 */
public final class ServerConfig {

    private static Properties properties;

    private ServerConfig() {
    }

    public static String get(String key) {
        String value = System.getProperty(key);
        return value != null ? value : load().getProperty(key);
    }

    private static synchronized Properties load() {
        if (properties == null) {
            Properties p = new Properties();
            try (InputStream in = ServerConfig.class.getResourceAsStream("server.properties")) {
                if (in != null) {
                    p.load(in);
                }
            } catch (Exception ignored) {
            }
            properties = p;
        }
        return properties;
    }
}
