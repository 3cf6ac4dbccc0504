/*
 * Click handler that starts SplashActivity from the VipWelcomeFragment's activity and then
 * finishes that activity, so pressing back does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import net.jalvovan.SplashActivity;

public final class RestartAppClickListener implements View.OnClickListener {
    public final VipWelcomeFragment fragment;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
        fragment.requireActivity().startActivity(intent);
        fragment.requireActivity().finish();
    }

    public RestartAppClickListener(VipWelcomeFragment vipWelcomeFragment) {
        this.fragment = vipWelcomeFragment;
    }
}
