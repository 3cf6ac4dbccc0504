package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

/**
 * Views of fragment_comment_detail: a comment with its replies and the reply input trigger.
 */
public final class CommentDetailBinding {
    public final LinearLayout root;
    public final ImageView back;
    public final RecyclerView listReplies;
    public final FrameLayout inputContainer;

    public CommentDetailBinding(LinearLayout root, ImageView back, RecyclerView listReplies, FrameLayout inputContainer) {
        this.root = root;
        this.back = back;
        this.listReplies = listReplies;
        this.inputContainer = inputContainer;
    }

    public static CommentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_comment_detail, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommentDetailBinding bind(View root) {
        // Tracks the id of the view being looked up, for the error message
        int missingId;
        findViews:
        {
            missingId = R.id.comment_detail_back;
            ImageView back = root.findViewById(missingId);
            if (back == null) break findViews;
            missingId = R.id.comment_detail_list_replies;
            RecyclerView listReplies = root.findViewById(missingId);
            if (listReplies == null) break findViews;
            missingId = R.id.comment_detail_input;
            FrameLayout inputContainer = root.findViewById(missingId);
            if (inputContainer == null) break findViews;
            return new CommentDetailBinding((LinearLayout) root, back, listReplies, inputContainer);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
