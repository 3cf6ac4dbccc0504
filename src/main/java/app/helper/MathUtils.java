package app.helper;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.AppHelper;

/**
 * Small shared helpers for fragments, bundles and sizes.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** Adds f over the container and puts the transaction on the back stack under backStackName. */
    public static void replaceFragment(FragmentManager fm, int containerId, Fragment f, String backStackName) {
        fm.beginTransaction().add(containerId, f).addToBackStack(backStackName).commit();
    }

    /** A Bundle with two string entries; values are put as text (null stays null). */
    public static Bundle bundleOf(String k1, Object v1, String k2, Object v2) {
        Bundle bundle = new Bundle();
        bundle.putString(k1, v1 == null ? null : v1.toString());
        bundle.putString(k2, v2 == null ? null : v2.toString());
        return bundle;
    }

    public static Bundle bundleWithString(String k, String v) {
        Bundle bundle = new Bundle();
        bundle.putString(k, v);
        return bundle;
    }

    /** A height for the given share of the screen width in the ratio num:den. */
    public static int scaledHeight(double percent, int num, int den) {
        return AppHelper.percentOfScreenWidth(percent) * num / den;
    }

    public static boolean textEquals(EditText editText, String text) {
        return editText.getText().toString().equals(text);
    }
}
