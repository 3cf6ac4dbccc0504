package i.a.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.proto.SettingsProto.Kind;

import net.jalvovan.R;
import net.jalvovan.ServerConfig;

/**
 * Turns the image paths of server replies into URLs: absolute URLs are kept, relative paths are
 * put under the image base URL of server.properties. Also the small icon of a content kind.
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

    /** The icon of a kind's group (comic, novel, movie, video); null for other kinds. */
    public static Drawable getIconForType(Context context, Kind kind) {
        switch (kind) {
            case COMICSTRIP:
            case COMICSTRIP_CHAPTER:
                return ContextCompat.getDrawable(context, R.drawable.ic_type_comic);
            case NOVEL:
            case NOVEL_CHAPTER:
                return ContextCompat.getDrawable(context, R.drawable.ic_type_novel);
            case MOVIE:
            case MOVIE_EPISODE:
                return ContextCompat.getDrawable(context, R.drawable.ic_type_movie);
            case VIDEO:
                return ContextCompat.getDrawable(context, R.drawable.ic_type_video);
            default:
                return null;
        }
    }
}
