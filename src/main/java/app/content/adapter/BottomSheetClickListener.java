package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import app.proto.SettingsProto.Page;
import app.ui.NewsFeedBottomSheet;

/**
 * Opens the news feed bottom sheet for this post. The item is passed as a serializable argument
 * under "itemResult", so it is kept with the fragment's arguments.
 */
public final class BottomSheetClickListener implements View.OnClickListener {
    public final HomeUserPostAdapter adapter;
    public final Page item;

    public BottomSheetClickListener(HomeUserPostAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemResult", item);
        NewsFeedBottomSheet bottomSheet = new NewsFeedBottomSheet();
        bottomSheet.setArguments(bundle);
        bottomSheet.show(adapter.context.getSupportFragmentManager(), "newsFeedBottomSheet");
    }
}
