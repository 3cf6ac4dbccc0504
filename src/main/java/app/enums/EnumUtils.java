package app.enums;

/**
 * Compares two unboxed enum values (ordinal + 1, 0 = null).
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }
}
