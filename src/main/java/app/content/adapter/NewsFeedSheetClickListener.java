/*
 * Opens a bottom sheet for one news feed entry. It passes the Content as a serializable argument
 * under "newsFeed" and shows the sheet through the adapter's activity under the
 * "newsFeedBottomSheet" tag.
 */
package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import app.proto.ReplyProto.Content;
import app.ui.NewsFeedBottomSheet;

import java.util.Objects;

public final class NewsFeedSheetClickListener implements View.OnClickListener {
    public final HomeForYouAdapter fragment;
    public final Content newsFeed;

    public NewsFeedSheetClickListener(HomeForYouAdapter homeForYouAdapter, Content content) {
        this.fragment = homeForYouAdapter;
        this.newsFeed = content;
    }

    @Override
    public final void onClick(View view) {
        HomeForYouAdapter homeForYouAdapter = this.fragment;
        Content content = this.newsFeed;
        Objects.requireNonNull(homeForYouAdapter);
        int noFlag = NewsFeedBottomSheet.NO_FLAG;
        Bundle bundle = new Bundle();
        // Passing the entry through the arguments bundle lets the framework hand it back to a
        // sheet that is recreated.
        bundle.putSerializable("newsFeed", content);
        NewsFeedBottomSheet newsFeedBottomSheet = new NewsFeedBottomSheet();
        newsFeedBottomSheet.setArguments(bundle);
        newsFeedBottomSheet.show(homeForYouAdapter.activity.getSupportFragmentManager(), "newsFeedBottomSheet");
    }
}
