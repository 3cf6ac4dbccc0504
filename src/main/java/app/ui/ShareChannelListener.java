package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.util.AppHelper;
import net.jalvovan.R;

/**
 * Builds a share link for the channel and opens the system chooser.
 */
public final /* synthetic */ class ShareChannelListener implements View.OnClickListener {
    public final /* synthetic */ ChannelFragment f$0;

    public /* synthetic */ ShareChannelListener(ChannelFragment channelFragment) {
        this.f$0 = channelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChannelFragment channelFragment = this.f$0;
        try {
            // The analytics event is logged only when a user profile is known. The share goes
            // ahead either way.
            if (channelFragment.userProfile != null) {
                Context context = channelFragment.getContext();
                channelFragment.userProfile.getUid();
                channelFragment.userProfile.getName();
                Bundle bundle = new Bundle();
                bundle.putString("utm_campaign", "share_content");
                bundle.putString("utm_source", "user_in_app");
                bundle.putString("utm_medium", "channel");
                AppHelper.logFirebaseEvent(context, "share", bundle);
            }
            // These UTM parameters repeat the values in the analytics bundle above, so change both
            // together.
            String shareText = "https://m.channels.example/channel/" + channelFragment.channel.getId()
                    + "?utm_campaign=share_content&utm_source=user_in_app&utm_medium=channel";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            intent.setType("text/plain");
            channelFragment.startActivity(Intent.createChooser(intent, "Chia s\u1ebb k\u00eanh"));
        } catch (Exception e) {
            // Any exception, such as a null channel, lands here and shows a generic error toast.
            AppHelper.logException("CreatorFragment", e);
            Toast.makeText(channelFragment.getContext(), channelFragment.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }
}
