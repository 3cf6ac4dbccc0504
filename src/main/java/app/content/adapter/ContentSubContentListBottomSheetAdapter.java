/*
 * Bottom-sheet version of the sub-content list. Position 0 is a header with latest/oldest sort
 * labels and, when both content and channel are set, the parent item's title and channel name;
 * each later position shows one Section2 from contentItems. The constructor reverses the caller's
 * list in place, and SortToggleListener reverses that same list to switch order, so the adapter,
 * its listeners and the caller share one changing list. Tapping the title opens the content detail
 * and dismisses dialog through OpenContentDetailListener, and enabled rows open through
 * ContentOptionClickListener. The highlighted row is the one whose id the app's extras store under
 * content's id.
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

import java.util.Collections;
import java.util.List;

import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Section2;
import app.ui.ContentItemDetailFragment;
import app.ui.SubContentListFragment;
import app.util.AppHelper;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

public class ContentSubContentListBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContentSubContentListBottomSheetAdapter";
    public FragmentActivity activity;
    /**
     * The sheet that OpenContentDetailListener dismisses after navigating.
     */
    public SubContentListFragment dialog;
    public Entry3 channel;
    public Section2 content;
    public List<Section2> contentItems;
    public ContentItemDetailFragment contentSelector;

    public ContentSubContentListBottomSheetAdapter(FragmentActivity activity, ContentItemDetailFragment contentSelector, SubContentListFragment dialog, Section2 content, Entry3 channel, List<Section2> contentItems) {
        this.activity = activity;
        this.contentSelector = contentSelector;
        this.dialog = dialog;
        this.content = content;
        this.channel = channel;
        this.contentItems = contentItems;
        // Reversed in place without copying, so the caller sees its list reversed too. This order
        // is what SortToggleListener flips. A list that cannot be modified would throw here.
        Collections.reverse(contentItems);
    }

    @Override
    public int getItemCount() {
        // One extra row for the action header
        return contentItems.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            BottomSheetActionHolder actionHolder = (BottomSheetActionHolder)holder;
            actionHolder.root.setPadding(
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(5),
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(5)
            );
            // sortOrder 0 highlights "latest" and resets "oldest"; any other value does the
            // opposite. Both labels are always written, so a recycled header loses old styling.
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
            // SortToggleListener acts only when sortOrder is 1; LikeSortToggleClickListener
            // handles the "oldest" label.
            actionHolder.latestView.setOnClickListener(new SortToggleListener(this, actionHolder));
            actionHolder.oldestView.setOnClickListener(new LikeSortToggleClickListener(this, actionHolder));
            // Both are needed because the header shows content's title and channel's name, and the
            // two click listeners read those fields. If either is missing, the whole item
            // container is hidden and no tap can reach them.
            if (content != null && channel != null) {
                actionHolder.itemContainer.setVisibility(View.VISIBLE);
                actionHolder.itemTitle.setText(content.getTitle());
                actionHolder.channelName.setText(channel.getName());
                actionHolder.itemTitle.setOnClickListener(new OpenContentDetailListener(this));
                actionHolder.channelName.setOnClickListener(new ChannelOpenListener(this));
            } else {
                actionHolder.itemContainer.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == 1) {
            BottomSheetSubContentHolder subHolder = (BottomSheetSubContentHolder)holder;
            try {
                subHolder.root.setPadding(
                        AppHelper.percentOfScreenWidth(5.0),
                        AppHelper.dpToPx(5),
                        AppHelper.percentOfScreenWidth(5.0),
                        AppHelper.dpToPx(5)
                );
                // Position 1 is the first item row, hence the minus one for the header.
                Section2 item = contentItems.get(position - 1);
                // Active items collapse the wrapper and reset the row's alpha and click listener
                // from any previous bind.
                if (item.getActive()) {
                    subHolder.wrapper.setVisibility(View.GONE);
                    subHolder.root.setAlpha(1.0f);
                    subHolder.root.setOnClickListener(null);
                } else {
                    subHolder.wrapper.setVisibility(View.VISIBLE);
                    subHolder.title.setText(item.getTitle());
                    // The row text is the localised "views" label, a colon and the raw count, for
                    // example "Views: 42".
                    subHolder.numView.setText(activity.getString(R.string.views) + ": " + item.getViewCount());
                    // Highlight the entry stored for the parent content in the app's extras
                    JSONObject extras = ((MainApplication)activity.getApplication()).getExtras();
                    // The lookup key is the parent content's key, so nothing is highlighted when
                    // content is not set. Any exception here is caught and logged below.
                    if (content != null && extras.has(content.getId()) && extras.getString(content.getId()).equals(item.getId())) {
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
                    // Disabled items are dimmed to 40% opacity with no click listener; enabled
                    // ones are restored to full opacity and open through
                    // ContentOptionClickListener.
                    if (item.getEnabled()) {
                        subHolder.root.setAlpha(1.0f);
                        subHolder.root.setOnClickListener(new ContentOptionClickListener(this, item));
                    } else {
                        subHolder.root.setAlpha(0.4f);
                        subHolder.root.setOnClickListener(null);
                    }
                }
            } catch (Exception e) {
                // A failure in one row is logged and leaves that row partly bound, not breaking
                // the whole list.
                AppHelper.logException(TAG, e);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets a BottomSheetSubContentHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.content_sub_content_list_action_holder, parent, false);
            return new BottomSheetActionHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.content_sub_content_list_sub_content_holder, parent, false);
            return new BottomSheetSubContentHolder(view);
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

    public static class BottomSheetActionHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public ViewGroup itemContainer;
        public TextView itemTitle;
        public TextView channelName;
        public TextView latestView;
        public TextView oldestView;
        /**
         * 0 means latest-first, which matches the order the constructor leaves; SortToggleListener
         * sets it back to 0.
         */
        public int sortOrder = 0;

        public BottomSheetActionHolder(@NonNull View itemView) {
            super(itemView);
            root = (ViewGroup)itemView;
            itemContainer = itemView.findViewById(R.id.sub_content_list_action_content_item_container);
            itemTitle = itemView.findViewById(R.id.sub_content_list_action_content_item_title);
            channelName = itemView.findViewById(R.id.sub_content_list_action_channel_name);
            latestView = itemView.findViewById(R.id.sub_content_list_action_latest);
            oldestView = itemView.findViewById(R.id.sub_content_list_action_oldest);
        }
    }

    public static class BottomSheetSubContentHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public View wrapper;
        public TextView title;
        public TextView numView;
        public FrameLayout adultContainer;

        public BottomSheetSubContentHolder(@NonNull View itemView) {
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
