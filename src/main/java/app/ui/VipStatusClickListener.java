package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.jalvovan.R;

/**
 * Opens the VIP status screen from the profile, placed in the main content container.
 */
public final class VipStatusClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    Objects.requireNonNull(fragment);

    // An empty bundle keeps the target fragment's getArguments() from being null.
    Bundle vipStatusArgs = new Bundle();
    Fragment vipStatusFragment = new VipStatusFragment();
    vipStatusFragment.setArguments(vipStatusArgs);
    // requireActivity throws IllegalStateException if the profile fragment is no longer attached.
    FragmentManager fm = fragment.requireActivity().getSupportFragmentManager();
    FragmentTransaction tx = fm.beginTransaction();
    tx.add(R.id.fragment_main_content_container, vipStatusFragment);
    tx.addToBackStack("vip_status");
    tx.commit();
  }

  public VipStatusClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }
}
