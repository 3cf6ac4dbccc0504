/*
 * Shows a channel's sub-content sections as a list: a header row at position 0 with "latest" and
 * "oldest" sort labels, then one row per Section2. Rows come from reversedItems, a reversed copy
 * of contentItems made in the constructor, so position p maps to reversedItems.get(p - 1). For
 * example, with items A, B, C, position 1 shows C and position 3 shows A. The header styles its
 * labels from ActionHolder.sortOrder and hands taps to SortToggleClickListener and
 * ShowAllListener. Enabled rows open through SubContentClickListener, and the section id stored in
 * the app's extras under channelId is highlighted.
 */
package app.content.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.proto.SettingsProto.Section2;
import app.util.AppHelper;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

public class ContentSubContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContentSubContentListAdapter";
    public FragmentActivity activity;
    public String channelId;
    public List<Section2> contentItems;
    public List<Section2> reversedItems;

    public ContentSubContentListAdapter(FragmentActivity activity, String channelId, List<Section2> contentItems) {
        this.activity = activity;
        this.channelId = channelId;
        this.contentItems = contentItems;
        // Copying before reversing leaves the caller's contentItems in its original order.
        reversedItems = new ArrayList<>(contentItems);
        Collections.reverse(reversedItems);
    }

    @Override
    public int getItemCount() {
        // One extra row for the sort action header
        return reversedItems.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // View type 0 is the header, which getItemViewType gives only to position 0; every other
        // position is type 1.
        if (holder.getItemViewType() == 0) {
            ActionHolder actionHolder = (ActionHolder)holder;
            // Horizontal padding is 5% of the screen width on each side, and vertical padding is 5
            // dp.
            actionHolder.root.setPadding(
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(5),
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(5)
            );
            // sortOrder 0 makes "latest" bold in the primary colour and "oldest" black and normal;
            // any other value does the reverse. Both labels are written on every bind, so a
            // recycled header never keeps stale styling.
            if (actionHolder.sortOrder == 0) {
                actionHolder.latestView.setTextColor(
                        ContextCompat.getColor(
                                activity,
                                R.color.fuhu_primary_color
                        )
                );
                actionHolder.latestView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                actionHolder.oldestView.setTextColor(Color.BLACK);
                actionHolder.oldestView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                actionHolder.latestView.setTextColor(Color.BLACK);
                actionHolder.latestView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                actionHolder.oldestView.setTextColor(
                        ContextCompat.getColor(
                                activity,
                                R.color.fuhu_primary_color
                        )
                );
                actionHolder.oldestView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Fresh listeners are attached on every bind, each holding this holder so it can read
            // and change its sortOrder.
            actionHolder.latestView.setOnClickListener(new SortToggleClickListener(this, actionHolder));
            actionHolder.oldestView.setOnClickListener(new ShowAllListener(this, actionHolder));
        } else if (holder.getItemViewType() == 1) {
            SubContentHolder subHolder = (SubContentHolder)holder;
            try {
                subHolder.root.setPadding(
                        AppHelper.percentOfScreenWidth(5.0),
                        AppHelper.dpToPx(5),
                        AppHelper.percentOfScreenWidth(5.0),
                        AppHelper.dpToPx(5)
                );
                // Position 1 is the first item row, hence the minus one for the header.
                Section2 item = reversedItems.get(position - 1);
                // For active items the wrapper is collapsed and the click listener is removed.
                // Title, count and colour keep whatever a previous bind left on the recycled row.
                if (item.getActive()) {
                    subHolder.wrapper.setVisibility(View.GONE);
                    subHolder.root.setOnClickListener(null);
                } else {
                    subHolder.wrapper.setVisibility(View.VISIBLE);
                    subHolder.title.setText(item.getTitle());
                    subHolder.numView.setText(activity.getString(R.string.views) + ": " + item.getViewCount());
                    // Highlight the entry stored for this channel in the app's extras
                    JSONObject extras = ((MainApplication)activity.getApplication()).getExtras();
                    // extras maps a channel id to one section id, and only an exact string match
                    // with this item's id highlights it. has() is checked first because
                    // JSONObject.getString throws when the key is absent.
                    if (extras.has(channelId) && extras.getString(channelId).equals(item.getId())) {
                        subHolder.title.setTextColor(
                                ContextCompat.getColor(
                                        activity,
                                        R.color.fuhu_primary_color
                                )
                        );
                        subHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        subHolder.title.setTextColor(Color.BLACK);
                        subHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    if (item.getAdultOnly()) {
                        subHolder.adultContainer.setVisibility(View.VISIBLE);
                    } else {
                        subHolder.adultContainer.setVisibility(View.GONE);
                    }
                    // Disabled items are dimmed to 40% opacity and lose their click listener.
                    // Enabled items are fully opaque again, since a recycled row may have been
                    // dimmed.
                    if (item.getEnabled()) {
                        subHolder.root.setAlpha(1.0f);
                        subHolder.root.setOnClickListener(new SubContentClickListener(this, item));
                    } else {
                        subHolder.root.setAlpha(0.4f);
                        subHolder.root.setOnClickListener(null);
                    }
                }
            } catch (Exception e) {
                // Any exception while binding is logged, and the row is left partly bound instead
                // of breaking the list.
                AppHelper.logException(TAG, e);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets a SubContentHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.content_sub_content_list_action_holder, parent, false);
            return new ActionHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.content_sub_content_list_sub_content_holder, parent, false);
            return new SubContentHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public static class ActionHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public TextView latestView;
        public TextView oldestView;
        /**
         * The sort state lives on the holder, not the adapter, and a newly created header starts
         * at 0, meaning latest.
         */
        public int sortOrder = 0;

        public ActionHolder(@NonNull View itemView) {
            super(itemView);
            root = (ViewGroup)itemView;
            latestView = itemView.findViewById(R.id.sub_content_list_action_latest);
            oldestView = itemView.findViewById(R.id.sub_content_list_action_oldest);
        }
    }

    public static class SubContentHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public View wrapper;
        public TextView title;
        public TextView numView;
        public FrameLayout adultContainer;

        public SubContentHolder(@NonNull View itemView) {
            super(itemView);
            root = (ViewGroup) itemView;
            wrapper = itemView.findViewById(R.id.sub_content_wrapper);
            title = itemView.findViewById(R.id.sub_content_title);
            ImageView numViewIcon = itemView.findViewById(R.id.sub_content_num_view_icon);
            numView = itemView.findViewById(R.id.sub_content_num_view);
            adultContainer = itemView.findViewById(R.id.sub_content_adult_container);
        }
    }
}
