package i.a.util;

import net.jalvovan.ServerConfig;

/**
 * Turns the image paths of server replies into URLs: absolute URLs are kept, relative paths are
 * put under the image base URL of server.properties.
 */
public final class ImageUrls {

    private ImageUrls() {
    }

    public static String toImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = ServerConfig.get("jalvovan.image.baseUrl");
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The image URL asking for the given width, e.g. "...cover.jpg?w=720". */
    public static String toSizedImageUrl(String path, int width) {
        String url = toImageUrl(path);
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?w=" : "&w=") + width;
    }
}
