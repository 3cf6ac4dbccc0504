package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Config;
import app.proto.SettingsProto.Entry3;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

/**
 * The user-info row of the profile: opens the signed-in user's own channel page.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Config userInfo = ((MainApplication) fragment.getActivity().getApplication()).userInfo;
        Entry3.Builder creator = Entry3.newBuilder();
        // A user with a registered channel opens that channel; otherwise the id is the user's uid.
        String channelId = userInfo.getChannel().getChannelId();
        creator.setId(channelId.isEmpty() ? userInfo.getUid() : channelId);
        creator.setUid(userInfo.getUid());
        creator.setUsername(userInfo.getName());
        creator.setName(userInfo.getCode());
        creator.setProfilePictureUri(userInfo.getAvatar());
        CreatorFragment creatorFragment = CreatorFragment.newInstance(creator.build(), "profile");
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_main_content_container, creatorFragment);
        transaction.addToBackStack("channel");
        transaction.commit();
    }
}
