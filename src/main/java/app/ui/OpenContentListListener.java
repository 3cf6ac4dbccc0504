/*
 * Opens a SubContentListFragment dialog for the detail fragment's current episode. The episode
 * and, when present, its player info are passed as serializable arguments, and the detail fragment
 * is set as target with request code 1209.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Section2;

import java.util.ArrayList;

public final class OpenContentListListener implements View.OnClickListener {
    public final ContentItemDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        ContentItemDetailFragment fragment = this.fragment;
        Section2 item = fragment.currentEpisode;
        Entry3 channelProfile = fragment.playerInfo;
        SubContentListFragment f = new SubContentListFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        if (channelProfile != null) {
            args.putSerializable("channelProfile", channelProfile);
        }
        f.setArguments(args);
        // A copy of the episode list, so later changes to the detail fragment's list do not reach
        // the dialog.
        f.callback = new ArrayList<>(fragment.episodes);
        f.setTargetFragment(fragment, 1209);
        f.show(fragment.getActivity().getSupportFragmentManager(), "content_sub_content_list");
    }

    public OpenContentListListener(ContentItemDetailFragment fragment) {
        this.fragment = fragment;
    }
}
