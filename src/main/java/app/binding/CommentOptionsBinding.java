package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.jalvovan.R;

/**
 * Views of fragment_comment_options_bottom_sheet: one row per comment action.
 */
public final class CommentOptionsBinding {
    public final LinearLayout root;
    public final TextView edit;
    public final TextView pin;
    public final TextView unpin;
    public final TextView delete;
    public final TextView block;
    public final TextView close;

    public CommentOptionsBinding(LinearLayout root, TextView edit, TextView pin, TextView unpin, TextView delete, TextView block, TextView close) {
        this.root = root;
        this.edit = edit;
        this.pin = pin;
        this.unpin = unpin;
        this.delete = delete;
        this.block = block;
        this.close = close;
    }

    public static CommentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_comment_options_bottom_sheet, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommentOptionsBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.comment_option_edit;
            TextView edit = root.findViewById(missingId);
            if (edit == null) break findViews;
            missingId = R.id.comment_option_pin;
            TextView pin = root.findViewById(missingId);
            if (pin == null) break findViews;
            missingId = R.id.comment_option_unpin;
            TextView unpin = root.findViewById(missingId);
            if (unpin == null) break findViews;
            missingId = R.id.comment_option_delete;
            TextView delete = root.findViewById(missingId);
            if (delete == null) break findViews;
            missingId = R.id.comment_option_block;
            TextView block = root.findViewById(missingId);
            if (block == null) break findViews;
            missingId = R.id.comment_option_close;
            TextView close = root.findViewById(missingId);
            if (close == null) break findViews;
            return new CommentOptionsBinding((LinearLayout) root, edit, pin, unpin, delete, block, close);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
