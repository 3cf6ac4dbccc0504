/*
 * Immutable holder for a list screen's root layout, back button and recycler view, all set by the
 * constructor; the header and header title arguments are accepted but not stored.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentListBinding {
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;

    public ContentListBinding(LinearLayout rootView2, ImageView backButton2, LinearLayout header, TextView headerTitle, RecyclerView recyclerView2) {
        this.rootView = rootView2;
        this.backButton = backButton2;
        this.recyclerView = recyclerView2;
    }
}
