package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.proto.ReplyProto.Document;
import app.ui.CommentDetailFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Opens the comment detail screen for a comment shown in the content detail list.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final Document contentType;
    public final JSONObject comment;
    public final ContentDetailAdapter host;

    public CommentClickListener(ContentDetailAdapter contentDetailAdapter, JSONObject jSONObject, Document document) {
        this.host = contentDetailAdapter;
        this.comment = jSONObject;
        this.contentType = document;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A comment without a "comment" field throws JSONException, which is logged, and
            // nothing opens.
            String text = this.comment.getString("comment");
            // A missing "itemId" argument becomes an empty string. The item type is read from the
            // hosting fragment's content, which must be a Document or the cast throws and is
            // logged.
            CommentDetailFragment fragment = CommentDetailFragment.newInstance(this.contentType,
                    this.host.arguments.containsKey("itemId") ? this.host.arguments.getString("itemId") : "",
                    ((Document) this.host.fragment.content).getType(), text, "", this.host.fragment.source, true);
            FragmentManager supportFragmentManager = this.host.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, fragment);
            // Back-stack entry "comment_detail" lets back return to the content detail list.
            transaction.addToBackStack("comment_detail");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
    }
}
