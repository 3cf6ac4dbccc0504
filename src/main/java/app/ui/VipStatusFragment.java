/*
 * Shows the user's VIP subscription packages as tabs in a ViewPager2, combining subscription
 * status from the server with Play Billing data. onCreateView binds the required views into
 * PagerScreenBinding, and onViewCreated wires listeners and billing observers, creates
 * VipPagerAdapter and then calls loadSubscriptions(true). That call runs SubscriptionRequest in
 * the background. On success it merges each status into purchases through upsertPurchase, and on
 * reload it also adds one page per package and hands the product ids to BillingClientLifecycle for
 * new queries. VipPagerAdapter.bindSubscription renders one PurchaseEntry into its page, and
 * acknowledgePurchase sends a purchase to the server and then refreshes statuses without
 * rebuilding pages.
 */
package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.binding.AlertBinding;
import app.binding.PagerScreenBinding;
import app.proto.SettingsProto.Config;
import app.proto.SubscriptionProto.GoogleSubscriptionReply;
import app.proto.SubscriptionProto.SubscriptionStatus;
import i.a.request.SubscriptionRequest;
import i.a.task.AsyncTaskRunner;
import i.a.task.JobCallback;
import app.util.AppHelper;
import i.a.util.HideOnClickListener;
import i.a.util.ImageUrls;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.lifecycle.BillingClientLifecycle;

import org.json.JSONException;
import org.json.JSONObject;

public class VipStatusFragment extends Fragment {
    /**
     * Assigned in onViewCreated. loadSubscriptions, acknowledgePurchase and getRepository read it,
     * so they only work after that point.
     */
    public MainActivity activity;
    /**
     * Assigned only in onCreateView, and only when every required view is found.
     */
    public PagerScreenBinding binding;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onViewCreated before the first load, since both loadSubscriptions and
     * upsertPurchase write through it.
     */
    public VipPagerAdapter pagerAdapter;
    /**
     * Holds at most one entry per package id while it is filled through upsertPurchase. A reload
     * replaces it with a new empty list.
     */
    public List<PurchaseEntry> purchases = new ArrayList<>();
    /**
     * Shared through MainApplication rather than created here.
     */
    public BillingClientLifecycle billingLifecycle;

    /**
     * Joins the server's status for one package with the Play Billing product details and
     * purchase. The constructor sets only the status. A null purchase makes acknowledgePurchase
     * return early and makes bindSubscription show the subscribe button.
     */
    public static class PurchaseEntry {
        public ProductDetails productDetails;
        public Purchase purchase;
        public SubscriptionStatus subscription;

        public PurchaseEntry(SubscriptionStatus subscription) {
            this.subscription = subscription;
        }
    }

    /**
     * Finds the entry by package id with a linear scan. On a match it swaps in the new status and
     * rebinds that page at once; otherwise it appends a new, unbound entry. With entries A and B,
     * a status for B updates B and redraws its page, while a status for C becomes the third entry.
     * After a reload empties the list, every status takes the append path.
     */
    public static void upsertPurchase(VipStatusFragment parent, SubscriptionStatus sub) {
        for (int i = 0; i < parent.purchases.size(); ++i) {
            if (parent.purchases.get(i).subscription.getPackageId().equals(sub.getPackageId())) {
                parent.purchases.get(i).subscription = sub;
                parent.pagerAdapter.bindSubscription(parent.purchases.get(i));
                return;
            }
        }

        parent.purchases.add(new PurchaseEntry(sub));
    }

    /**
     * With reload true, the purchase list is rebuilt, pages are added and billing is queried
     * again. With false, the status of the entries is updated and their pages bound again.
     */
    public void loadSubscriptions(boolean reload) {
        // One callback drives the loading overlay, the header alert and the result handling for
        // this request.
        JobCallback callback = new JobCallback() {
            @Override
            public void onStart() {
                // Hides the content and any previous alert and shows the frame overlay. The close
                // icon gets a listener that hides the alert.
                binding.contentLayout.setVisibility(View.GONE);
                AlertBinding alert = binding.headerBinding;
                alert.alertRoot.setVisibility(View.GONE);
                alert.alertIcnClose.setOnClickListener(new HideOnClickListener(alert));
                alert.alertButtonRetry.setVisibility(View.GONE);
                binding.frame.setVisibility(View.VISIBLE);

                AppHelper.hideErrorView(binding.headerBinding);
            }

            @Override
            public void onComplete() {
                binding.frame.setVisibility(View.GONE);
            }

            @Override
            public void onError(String status) {
                binding.frame.setVisibility(View.GONE);
                // The alert's retry gets a ToggleCallback built with the same reload flag as this
                // call.
                AppHelper.showErrorView(binding.headerBinding, status, new ToggleCallback(VipStatusFragment.this, reload));
            }

            @Override
            public void onSuccess(Object data) {
                GoogleSubscriptionReply reply = (GoogleSubscriptionReply) data;

                binding.contentLayout.setVisibility(View.VISIBLE);
                AppHelper.hideErrorView(binding.headerBinding);

                activity.updateCallSession(reply);

                List<String> subIds = new ArrayList<>();

                // Only the list is replaced; pages already in the adapter stay. addItem below
                // skips package ids it already holds, so a second reload adds no duplicate tabs.
                if (reload) {
                    purchases = new ArrayList<>();
                }

                for (int i = 0; i < reply.getSubCount(); ++i) {
                    // Each status is handled in its own try, so an exception skips only the rest
                    // of that status. The page is added before the package detail is parsed, so a
                    // status whose detail lacks productId still gets a tab but no PurchaseEntry
                    // and no product id.
                    try {
                        SubscriptionStatus sub = reply.getSub(i);

                        if (reload) {
                            Bundle args = new Bundle();
                            args.putString("sub_id", sub.getPackageId());
                            Fragment packageFragment = new VipPackageFragment();
                            packageFragment.setArguments(args);
                            pagerAdapter.addItem(new Pair<>(sub, packageFragment));
                        }

                        String pm = sub.getPackageDetail();
                        JSONObject pmJSON = new JSONObject(pm);
                        String subId = pmJSON.getString("productId");
                        subIds.add(subId);
                        upsertPurchase(VipStatusFragment.this, sub);
                    } catch (Exception ignored) {

                    }
                }

                // Only a reload starts billing queries, using the product ids gathered above. A
                // refresh with false keeps the current billing data.
                if (reload) {
                    billingLifecycle.skuIds = subIds;
                    billingLifecycle.querySkuDetails();
                    billingLifecycle.queryPurchases();
                }
            }
        };
        AsyncTaskRunner runner = new AsyncTaskRunner<>(new SubscriptionRequest(activity, callback));
        // onStart is called directly before execute, so the overlay shows before the request
        // starts.
        callback.onStart();
        runner.execute();
    }

    /**
     * The user's Config held by MainApplication. Its code, avatar and account id are read in this
     * fragment.
     */
    public Config getRepository() {
        return ((MainApplication)activity.getApplication()).userInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_status, container, false);
        // Bind the required views; the first missing one is reported by its resource name
        int missingId = R.id.alert_container;
        View alertView = view.findViewById(R.id.alert_container);
        if (alertView != null) {
            AlertBinding alertBinding = AlertBinding.bind(alertView);
            missingId = R.id.billing_loading;
            FrameLayout billingLoading = view.findViewById(R.id.billing_loading);
            if (billingLoading != null) {
                missingId = R.id.notification_loading;
                ProgressBar loadingBar = view.findViewById(R.id.notification_loading);
                if (loadingBar != null) {
                    missingId = R.id.package_detail_pager;
                    ViewPager2 pager = view.findViewById(R.id.package_detail_pager);
                    if (pager != null) {
                        missingId = R.id.package_tabs;
                        TabLayout tabs = view.findViewById(R.id.package_tabs);
                        if (tabs != null) {
                            missingId = R.id.package_wrapper;
                            LinearLayout wrapper = view.findViewById(R.id.package_wrapper);
                            if (wrapper != null) {
                                // The inflated root must be a SwipeRefreshLayout, and it is passed
                                // twice to PagerScreenBinding.
                                SwipeRefreshLayout root = (SwipeRefreshLayout) view;
                                missingId = R.id.user_avatar;
                                ImageView avatar = view.findViewById(R.id.user_avatar);
                                if (avatar != null) {
                                    missingId = R.id.user_avatar_container;
                                    CardView avatarContainer = view.findViewById(R.id.user_avatar_container);
                                    if (avatarContainer != null) {
                                        missingId = R.id.user_full_name;
                                        TextView fullName = view.findViewById(R.id.user_full_name);
                                        if (fullName != null) {
                                            missingId = R.id.vip_status_back;
                                            ImageView back = view.findViewById(R.id.vip_status_back);
                                            if (back != null) {
                                                binding = new PagerScreenBinding(root, alertBinding, billingLoading, loadingBar,
                                                        pager, tabs, wrapper, root, avatar, avatarContainer, fullName, back);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always names the last lookup attempted, so if package_tabs were missing the
        // message would name that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Sends a purchase to the server through AppHelper.purchaseSubscription. On success it
     * refreshes statuses with reload false, so pages are rebound instead of added and billing is
     * not queried again.
     */
    public void acknowledgePurchase(PurchaseEntry entry) {
        Purchase purchase = entry.purchase;
        ProductDetails productDetails = entry.productDetails;

        // Without a purchase there is nothing to send. When a purchase is present, productDetails
        // must be set as well, since its product id is read next.
        if (purchase == null) {
            return;
        }

        AppHelper.purchaseSubscription(activity, purchase.getPackageName(), productDetails.getProductId(), purchase.getPurchaseToken(), new JobCallback() {
            @Override
            public void onStart() {
                binding.frame.setVisibility(View.VISIBLE);
                AppHelper.hideErrorView(binding.headerBinding);
            }

            @Override
            public void onComplete() {
                binding.frame.setVisibility(View.GONE);
            }

            @Override
            public void onError(String status) {
                binding.frame.setVisibility(View.GONE);
                // The alert's retry gets a SubmitCallback holding the same entry.
                AppHelper.showErrorView(binding.headerBinding, status, new SubmitCallback(VipStatusFragment.this, entry));
            }

            @Override
            public void onSuccess(Object data) {
                GoogleSubscriptionReply reply = (GoogleSubscriptionReply) data;
                loadSubscriptions(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppHelper.applyCssContainerPadding(binding.rootView);

        // activity is assigned first because the billing lookup and the later steps read it.
        activity = (MainActivity) requireActivity();

        binding.imgMessage.setOnClickListener(new BackStackClickListener3(this));

        binding.pullToRefresh.setOnRefreshListener(new RefreshListener2(this));

        billingLifecycle = ((MainApplication)activity.getApplicationContext()).getBillingLifecycle();

        // This observer is bound to the fragment's lifecycle. The three below follow the view
        // lifecycle and are removed when the view is destroyed.
        billingLifecycle.purchaseUpdateEvent.observe(this, new PurchaseObserver(this));

        billingLifecycle.purchases.observe(getViewLifecycleOwner(), new PurchasesObserver(this));
        billingLifecycle.productList.observe(getViewLifecycleOwner(), new ProductListObserver(this));
        billingLifecycle.skuDetails.observe(getViewLifecycleOwner(), new SkuDetailsObserver(this));

        binding.lblText.setText(getRepository().getCode());

        // A failed avatar load is only logged, so the rest of the setup still runs.
        try {
            ((RequestBuilder) Glide.with(requireContext()).load(ImageUrls.toImageUrl(getRepository().getAvatar()))
                    .centerCrop())
                    .into(binding.fresh);
        } catch (Exception e) {
            AppHelper.logException("VipStatusFragment", e);
        }

        // The pager takes no part in the parent's saved-state restore, and it keeps up to two
        // pages on each side of the current one alive.
        binding.pager.setSaveFromParentEnabled(false);
        binding.pager.setOffscreenPageLimit(2);

        pagerAdapter = new VipPagerAdapter(this);

        binding.pager.setAdapter(pagerAdapter);

        // Links each tab to a page; VipTabConfigurator is given this fragment to set up the tabs.
        new TabLayoutMediator(binding.tabLayout, binding.pager, new VipTabConfigurator(this)).attach();

        // Loaded after pagerAdapter is set, because onSuccess on reload adds pages to it.
        loadSubscriptions(true);
    }

    /**
     * Holds one page per package id, each pairing the status that created it with a fragment built
     * up front. createFragment returns that stored instance, which is the same fragment
     * bindSubscription later writes into.
     */
    public static class VipPagerAdapter extends FragmentStateAdapter {
        public List<Pair<SubscriptionStatus, Fragment>> items = new ArrayList<>();

        public VipPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Fragment createFragment(int i) {
            return items.get(i).second;
        }

        /**
         * Ignores a pair whose package id is already present and keeps the first one. With pages A
         * and B, adding B does nothing, while adding C appends it at position 2 and notifies that
         * insertion.
         */
        public void addItem(Pair<SubscriptionStatus, Fragment> item) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).first.getPackageId().equals(item.first.getPackageId())) {
                    return;
                }
            }

            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        /**
         * Finds the page with the entry's package id and fills its fragment's views; with no match
         * nothing changes. The page fragment's binding is written directly, so its view must
         * already exist.
         */
        public void bindSubscription(PurchaseEntry entry) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).first.getPackageId().equals(entry.subscription.getPackageId())) {
                    VipPackageFragment fragment = (VipPackageFragment)items.get(i).second;

                    // The allowed-device count from the status is formatted into the benefit
                    // string. Html.fromHtml uses FROM_HTML_MODE_COMPACT from Android N on and the
                    // one-argument form below that.
                    String benefit = fragment.getResources().getString(R.string.vip_subscription_benefit, entry.subscription.packageNumberOfAllowedDevices_);
                    fragment.binding.benefitText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(benefit, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(benefit));

                    try {
                        // The package detail JSON must hold price and first_sub_price. A missing
                        // key throws and skips the remaining lines of this try, including the
                        // manage button listener, while the rest of the binding still runs.
                        JSONObject pm = new JSONObject(entry.subscription.getPackageDetail());

                        fragment.binding.priceText.setText(pm.getString("price"));
                        fragment.binding.firstPriceText.setText(pm.getString("first_sub_price"));
                        fragment.binding.renewDescText.setText(fragment.getResources().getString(R.string.vip_renew_desc, pm.getString("price")));

                        fragment.binding.manageButton.setOnClickListener(new SubscribeClickListener(fragment, pm));
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    // hasRequest is true for ACTIVE and CANCELED, so a canceled subscription still
                    // shows the active layout with its expiry time.
                    boolean hasRequest = entry.subscription.getStatus() == SubscriptionStatus.Status.ACTIVE || entry.subscription.getStatus() == SubscriptionStatus.Status.CANCELED;

                    if (hasRequest) {
                        fragment.binding.activeLayout.setVisibility(View.VISIBLE);
                        fragment.binding.inactiveLayout.setVisibility(View.GONE);
                        fragment.binding.expireText.setText(fragment.getResources().getString(R.string.vip_expire_at, AppHelper.formatTimestamp(entry.subscription.expireTimestamp_)));
                        fragment.binding.manageButton.setVisibility(View.VISIBLE);

                        // Open the VIP welcome page once
                        if (fragment.isRegistered) {
                            // The welcome page is added over the main content container and put on
                            // the back stack as vip_welcome, so Back removes it. isRegistered is
                            // then cleared, so later binds skip this.
                            VipStatusFragment parent = fragment.parentFragment;
                            Bundle args = new Bundle();
                            Fragment welcome = new VipWelcomeFragment();
                            welcome.setArguments(args);
                            FragmentManager supportFragmentManager = parent.activity.getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            transaction.add(R.id.fragment_main_content_container, welcome);
                            transaction.addToBackStack("vip_welcome");
                            transaction.commit();
                            fragment.isRegistered = false;
                        }
                    } else {
                        fragment.binding.activeLayout.setVisibility(View.GONE);
                        fragment.binding.inactiveLayout.setVisibility(View.VISIBLE);
                        fragment.binding.manageButton.setVisibility(View.GONE);
                    }

                    // A grace-period status shows the payment alert on the page without a retry
                    // callback; any other status hides it.
                    if (entry.subscription.getStatus() == SubscriptionStatus.Status.IN_GRACE_PERIOD) {
                        AppHelper.showErrorView(
                                fragment.binding.alert,
                                fragment.getResources().getString(R.string.vip_update_payment),
                                null
                        );
                    } else {
                        AppHelper.hideErrorView(fragment.binding.alert);
                    }

                    // With a purchase, the result depends on whether the purchase's account id
                    // equals the user's account id. A match that is acknowledged shows a red
                    // already-subscribed text when CANCELED, a confirm button when neither ACTIVE
                    // nor CANCELED, and nothing new when ACTIVE. A match not yet acknowledged
                    // shows a waiting text. A missing or different account id shows a red warning
                    // and the manage button and hides subscribe.
                    if (entry.purchase != null) {
                        if (entry.purchase.getAccountIdentifiers() != null && entry.purchase.getAccountIdentifiers().getObfuscatedAccountId() != null && entry.purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(fragment.parentFragment.getRepository().getAccountId())) {
                            if (entry.purchase.isAcknowledged()) {
                                if (entry.subscription.getStatus() == SubscriptionStatus.Status.CANCELED) {
                                    fragment.binding.statusText.setVisibility(View.VISIBLE);
                                    fragment.binding.statusText.setText(fragment.getResources().getString(R.string.vip_already_subscribed));
                                    fragment.binding.statusText.setTextColor(Color.RED);
                                } else if (entry.subscription.getStatus() != SubscriptionStatus.Status.ACTIVE) {
                                    fragment.binding.subscribeButton.setVisibility(View.GONE);
                                    fragment.binding.confirmButton.setVisibility(View.VISIBLE);
                                    fragment.binding.confirmButton.setOnClickListener(new ProductClickListener(fragment, entry));
                                }
                            } else {
                                fragment.binding.statusText.setVisibility(View.VISIBLE);
                                fragment.binding.statusText.setText(fragment.getResources().getString(R.string.vip_waiting_payment_confirmation));
                                fragment.binding.statusText.setTextColor(fragment.getResources().getColor(R.color.fuhu_primary_color));

                                // Any running timer on the page is cancelled before a new one
                                // starts, so this path leaves at most one timer per page.
                                if (fragment.isRegistered) {
                                    if (fragment.timer != null) {
                                        fragment.timer.cancel();
                                    }
                                    fragment.timer = new VipWaitingTimer(fragment, 10000, 1000);
                                    fragment.timer.start();
                                }
                            }
                        } else {
                            fragment.binding.statusText.setVisibility(View.VISIBLE);
                            fragment.binding.statusText.setText(fragment.getResources().getString(R.string.vip_purchase_with_another_account));
                            fragment.binding.statusText.setTextColor(Color.RED);
                            fragment.binding.manageButton.setVisibility(View.VISIBLE);
                            fragment.binding.subscribeButton.setVisibility(View.GONE);
                        }
                    } else {
                        // Without a purchase, the page offers the subscribe button and hides the
                        // status text and the confirm button.
                        fragment.binding.statusText.setVisibility(View.GONE);
                        fragment.binding.subscribeButton.setVisibility(View.VISIBLE);
                        fragment.binding.confirmButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
