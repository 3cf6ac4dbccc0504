/*
 * Binds each notification JSON object into a row with a thumbnail, a title and a relative time,
 * and attaches a NotificationClickListener that holds that object. Fields are read with opt
 * methods, so a missing key gives an empty string, zero or false instead of an error. A row that
 * fails to bind is logged under TAG.
 */
package app.content.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.util.AppHelper;
import i.a.util.ImageUrls;

import java.util.List;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * The user's notifications as JSON objects: picture, title and time; unread ones ("status"
 * false) are in bold. A click opens what the notification points to.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by onBindViewHolder when binding fails.
     */
    public static String TAG = "NotificationAdapter";

    public FragmentActivity activity;
    public List<JSONObject> items;
    public RecyclerView recyclerView;

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView timestamp;

        public NotificationHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.notification_item_thumb);
            title = itemView.findViewById(R.id.notification_item_title);
            timestamp = itemView.findViewById(R.id.notification_item_timestamp);
        }
    }

    public NotificationAdapter(FragmentActivity activity, List<JSONObject> items, RecyclerView recyclerView) {
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Unlike DiscoverRankingAdapter there is no null check here, so items must not be null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(activity).inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationHolder holder = (NotificationHolder) viewHolder;
        try {
            JSONObject notification = items.get(position);
            // The padding is converted from dp on each bind, 10 on the sides and 5 at the top and
            // bottom.
            holder.itemView.setPadding(AppHelper.dpToPx(10), AppHelper.dpToPx(5), AppHelper.dpToPx(10), AppHelper.dpToPx(5));
            holder.title.setText(notification.optString("title"));
            // A missing "status" reads as false, so such a row shows in bold like an unread one.
            holder.title.setTypeface(Typeface.defaultFromStyle(notification.optBoolean("status") ? Typeface.NORMAL : Typeface.BOLD));
            // optLong gives 0 when "timestamp" is absent, and that 0 is passed to formatTimeAgo as
            // is.
            holder.timestamp.setText(AppHelper.formatTimeAgo(notification.optLong("timestamp")));
            // The thumb path goes through ImageUrls.toImageUrl with no size, unlike the sized URLs
            // used for content pictures.
            Glide.with(activity).load(ImageUrls.toImageUrl(notification.optString("thumb"))).centerCrop().into(holder.thumb);
            holder.itemView.setOnClickListener(new NotificationClickListener(this, notification));
        } catch (Exception e) {
            AppHelper.logException(TAG, e);
        }
    }
}
