/*
 * Builds a Section2 header from one search-result JSON object and replaces the main content
 * container with a ContentDetailFragment for it. content_id and content_type are read with
 * getString, so a result missing either one throws. A content_type that Kind.valueOf does not know
 * also throws. In those cases the exception is only logged and no screen opens. The other fields
 * use optString and optBoolean, so a missing title, picture, channel or adult flag gives an empty
 * or false value instead of an error.
 */
package app.content.adapter;

import android.view.View;

import app.helper.MathUtils;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Section2;
import app.ui.ContentDetailFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Opens the detail screen of a content search result, tagged "content_detail". The result's JSON
 * fields are copied into a Section2 so the header shows before the detail loads.
 */
public final class ContentSearchClickListener implements View.OnClickListener {
    public final SearchContentAdapter adapter;
    public final JSONObject item;

    public ContentSearchClickListener(SearchContentAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            String id = item.getString("content_id");
            // Kind.valueOf needs the JSON text to match a Kind constant name exactly, case
            // included.
            Section2 content = Section2.newBuilder()
                    .setId(id)
                    .setTitle(item.optString("content_title"))
                    .setImagePath(item.optString("content_thumb_picture_uri"))
                    .setAdultOnly(item.optBoolean("adult_only"))
                    .setKind(Kind.valueOf(item.getString("content_type")))
                    .setOwner(Entry3.newBuilder().setId(item.optString("channel_id")))
                    .build();
            // The third argument is false here, while GenreItemClickListener passes true for the
            // same factory.
            ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(id, content, false);
            MathUtils.replaceFragment(adapter.context.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
        } catch (Exception e) {
            AppHelper.logException("SearchContentAdapter", e);
        }
    }
}
