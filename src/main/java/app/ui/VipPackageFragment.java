package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.VipPackageBinding;

/**
 * One page of the VIP pager (arg "sub_id" = package id). VipStatusFragment.VipPagerAdapter fills
 * it through bindSubscription; subscribe starts the purchase (PurchaseClickListener).
 */
public class VipPackageFragment extends Fragment {
    public VipPackageBinding binding;
    public VipStatusFragment parentFragment;
    public String subscriptionId;
    /**
     * Set when this page started a purchase, so the next bind opens the welcome page or waits for
     * the payment confirmation.
     */
    public boolean isRegistered;
    public VipWaitingTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VipPackageBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentFragment = (VipStatusFragment) getParentFragment();
        subscriptionId = getArguments().getString("sub_id");
        binding.subscribeButton.setOnClickListener(new PurchaseClickListener(this));
        // A page created after its data arrived is filled now.
        for (VipStatusFragment.PurchaseEntry entry : parentFragment.purchases) {
            if (entry.subscription.getPackageId().equals(subscriptionId)) {
                parentFragment.pagerAdapter.bindSubscription(entry);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
