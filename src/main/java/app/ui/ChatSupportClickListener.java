/*
 * Opens a fixed chat address from the profile screen by sending a view intent through the
 * fragment's activity, and turns any failure into a logged message plus a short error toast.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import net.jalvovan.R;
import app.util.AppHelper;

public final class ChatSupportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ChatSupportClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        Objects.requireNonNull(profileFragment);
        // Any exception, such as no installed app handling the view intent or a detached fragment
        // with no activity, lands in the catch below instead of crashing the click.
        try {
            Uri parse = Uri.parse("http://m.me/examplepage/");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(parse);
            profileFragment.getActivity().startActivity(intent);
        } catch (Exception e2) {
            AppHelper.logError("ChatSupport", e2.getMessage());
            Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.default_error), 0).show();
        }
    }
}
