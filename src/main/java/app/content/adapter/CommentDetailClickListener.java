package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.proto.ReplyProto.Document;
import app.ui.CommentDetailFragment;

import app.util.AppHelper;

import java.util.Objects;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Opens the thread of one comment from the content detail screen.
 */
public final class CommentDetailClickListener implements View.OnClickListener {
    public final ContentDetailAdapter adapter;
    public final JSONObject comment;
    public final Document contentType;

    public CommentDetailClickListener(ContentDetailAdapter contentDetailAdapter, JSONObject jSONObject, Document usage) {
        this.adapter = contentDetailAdapter;
        this.comment = jSONObject;
        this.contentType = usage;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailAdapter contentDetailAdapter = this.adapter;
        JSONObject jSONObject = this.comment;
        Document usage = this.contentType;
        Objects.requireNonNull(contentDetailAdapter);
        try {
            // If "comment" is missing, getString throws, the click is only logged and no screen
            // opens.
            String string = jSONObject.getString("comment");
            String str = "";
            // A missing "itemId" argument falls back to an empty string. The detail fragment's
            // content is cast to Document, so this listener only works on document screens.
            CommentDetailFragment newInstance = CommentDetailFragment.newInstance(usage, contentDetailAdapter.arguments.containsKey("itemId") ? contentDetailAdapter.arguments.getString("itemId") : str, ((Document) contentDetailAdapter.fragment.content).getType(), string, str, contentDetailAdapter.fragment.banned, false);
            FragmentManager supportFragmentManager = contentDetailAdapter.activity.getSupportFragmentManager();
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            // add rather than replace keeps the detail screen underneath, and the back stack entry
            // lets back remove the comment view.
            backStackRecord.add(R.id.fragment_main_content_container, newInstance);
            backStackRecord.addToBackStack("comment_detail");
            backStackRecord.commit();
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
    }
}
