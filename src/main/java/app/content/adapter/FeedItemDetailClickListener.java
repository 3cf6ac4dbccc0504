package app.content.adapter;

import android.view.View;

import app.proto.ReplyProto.Content;
import app.ui.ContentDetailFragment;

import app.helper.MathUtils;

import java.util.Objects;

import net.jalvovan.R;

/**
 * Opens the detail screen for one suggested feed entry.
 */
public final class FeedItemDetailClickListener implements View.OnClickListener {
    public final DiscoverSuggestionAdapter adapter;
    public final Content content;

    public FeedItemDetailClickListener(DiscoverSuggestionAdapter discoverSuggestionAdapter, Content content2) {
        this.adapter = discoverSuggestionAdapter;
        this.content = content2;
    }

    @Override
    public final void onClick(View view) {
        DiscoverSuggestionAdapter discoverSuggestionAdapter = this.adapter;
        Content content2 = this.content;
        Objects.requireNonNull(discoverSuggestionAdapter);
        // Uses the nested detail id and replaces the main content, tagged "content_detail" like
        // the other detail openers.
        MathUtils.replaceFragment(discoverSuggestionAdapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, ContentDetailFragment.newInstanceFromDetail(content2.getContent().getHeader().getId(), content2, false), "content_detail");
    }
}
