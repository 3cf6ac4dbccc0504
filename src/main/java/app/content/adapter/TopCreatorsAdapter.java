/*
 * Horizontal list of followed channels. items holds ChannelFollowRequest entries, shown as
 * avatar-and-name cards, and any other object, such as the "no_item" string, shown as a
 * no-followed-channel message. The constructor starts FollowedChannelLoadTask, which later fills
 * items and calls notifyDataSetChanged, so the list is empty until it finishes. removeItem drops
 * the entry with a matching channel id and refreshes.
 */
package app.content.adapter;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.List;

import app.proto.VideoSettings.ChannelFollowRequest;
import i.a.util.ImageUrls;
import app.util.AppHelper;
import net.jalvovan.R;

public class TopCreatorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    /**
     * A raw List because it mixes ChannelFollowRequest objects with the String placeholder.
     */
    public List items;

    public static class NoItemHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public NoItemHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.no_item_text);
        }
    }

    public static class TopCreatorHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView avatar;
        public TextView name;

        public TopCreatorHolder(@NonNull View itemView) {
            super(itemView);
            root = (LinearLayout)itemView;
            CardView avatarContainer = itemView.findViewById(R.id.top_creator_avatar_container);
            avatar = itemView.findViewById(R.id.top_creator_avatar);
            name = itemView.findViewById(R.id.top_creator_name);
        }
    }

    public TopCreatorsAdapter(FragmentActivity activity) {
        this.activity = activity;
        items = new ArrayList();
        items = new ArrayList<>();
        // The load runs on THREAD_POOL_EXECUTOR, not the default serial executor, so it does not
        // queue behind other AsyncTasks.
        new FollowedChannelLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void removeItem(final ChannelFollowRequest channel) {
        // Linear search by channel id in which only the first match is removed, and -1 means no
        // match, so nothing changes. Removing the last channel does not bring back the "no_item"
        // placeholder.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ChannelFollowRequest &&
                    ((ChannelFollowRequest)items.get(i)).getChannelId().equals(channel.getChannelId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only ChannelFollowRequest entries are type 1; anything else, including the placeholder
        // string, is type 0.
        if (items.get(position) instanceof ChannelFollowRequest) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            NoItemHolder itemHolder = (NoItemHolder)holder;
            itemHolder.text.setText(activity.getString(R.string.no_followed_channel));
        } else if (holder.getItemViewType() == 1) {
            TopCreatorHolder creatorHolder = (TopCreatorHolder)holder;
            // Each card except the first gets a 10 dp left margin to space the cards apart. The
            // first card has its margin set to 0 explicitly so a recycled holder drops the earlier
            // spacing.
            if (position != 0) {
                ((RecyclerView.LayoutParams)creatorHolder.root.getLayoutParams()).leftMargin = AppHelper.dpToPx(10);
            } else {
                ((RecyclerView.LayoutParams)creatorHolder.root.getLayoutParams()).leftMargin = 0;
            }
            ChannelFollowRequest channel = (ChannelFollowRequest) items.get(position);
            ((RequestBuilder) Glide.with(activity).load(ImageUrls.toImageUrl(channel.getAvatarUrl())).centerCrop()).into(creatorHolder.avatar);
            creatorHolder.name.setText(channel.getName());
            if (AppCompatDelegate.getDefaultNightMode() == 1) {
                creatorHolder.name.setTextColor(Color.BLACK);
            } else {
                creatorHolder.name.setTextColor(Color.BLACK);
            }
            // A new listener is attached on every bind so a recycled card always opens the channel
            // now bound to it.
            creatorHolder.root.setOnClickListener(new ChannelProfileClickListener(this, channel));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets a TopCreatorHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.no_item_notify_item, parent, false);
            return new NoItemHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.top_creator_item, parent, false);
            return new TopCreatorHolder(view);
        }
    }
}
