/*
 * Shows followed content as cover cards, or a single message row when nothing is followed. The
 * constructor starts a background task. The item list can hold Section2 entries, drawn as cards,
 * and any other object, drawn as the empty-state message. Card sizes are derived from the screen
 * width on each bind, and tapping a card hands the section to DiscoverContentClickListener.
 * removeContent drops a section by id and refreshes the list.
 */
package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.SettingsProto.Section2;
import app.proto.SettingsProto.Section2;
import i.a.task.AsyncTaskRunner;
import i.a.util.ImageUrls;

import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.helper.MathUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class FollowedContentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity activity;
    /**
     * Raw list that mixes Section2 entries with other objects; getItemViewType picks the row kind
     * from each element's class.
     */
    public List items;

    public FollowedContentAdapter2(FragmentActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
        this.items = new ArrayList();
        // items starts empty, so the adapter reports zero rows until something adds to it.
        new AsyncTaskRunner<>(new FollowedContentTask(this)).execute();
    }

    /**
     * Matches by Section2 id rather than object identity, so a different instance with the same id
     * is removed. Only the first match goes, and an unknown id changes nothing and triggers no
     * refresh.
     */
    public void removeContent(Section2 section) {
        int idx = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Section2 && ((Section2) items.get(i)).getId().equals(section.getId())) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            items.remove(idx);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a card for a Section2, and any other element becomes type 0, the empty-state
        // message.
        return items.get(position) instanceof Section2 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ((NoItemHolder) holder).messageView.setText(activity.getString(R.string.no_followed_content));
        } else if (holder.getItemViewType() == 1) {
            FollowedContentHolder item = (FollowedContentHolder) holder;
            // Sizes are reset on every bind because holders are recycled across positions. The
            // root, image and info box all use the same 30 percent width figure.
            item.root.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
            item.root.getLayoutParams().height = MathUtils.scaledHeight(30.0, 9, 16);
            item.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(5.0);
            item.placeholderImage.getLayoutParams().height = MathUtils.scaledHeight(5.0, 73531, 56478);
            item.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
            item.image.getLayoutParams().height = MathUtils.scaledHeight(30.0, 9, 16);
            item.infoContainer.getLayoutParams().height = MathUtils.scaledHeight(30.0, 9, 32);

            // The first card gets no left margin and every later one gets 10 dp, so gaps appear
            // only between cards. The margin is set in both branches because a recycled holder
            // keeps its old params.
            if (position != 0) {
                ((RecyclerView.LayoutParams) item.root.getLayoutParams()).leftMargin = AppHelper.dpToPx(10);
            } else {
                ((RecyclerView.LayoutParams) item.root.getLayoutParams()).leftMargin = AppHelper.dpToPx(0);
            }

            Section2 section = (Section2) items.get(position);
            BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
            RequestOptions glideRequestOptions;

            // Adult-only sections show the label and blur the cover with a radius-50
            // BlurTransformation before the center crop. Other sections are only center-cropped,
            // and the label is hidden again on reused holders.
            if (section.getAdultOnly()) {
                item.adultLabelContainer.setVisibility(View.VISIBLE);
                glideRequestOptions = baseOptions.transform(new BlurTransformation(50), new CenterCrop());
            } else {
                item.adultLabelContainer.setVisibility(View.GONE);
                glideRequestOptions = baseOptions.transform(new CenterCrop());
            }

            // Glide loads the cover from the address built from the section's image path, applying
            // whichever options were chosen above.
            Glide.with(activity).load(ImageUrls.toImageUrl(section.getImagePath())).apply(glideRequestOptions).into(item.image);
            item.titleView.setText(section.getTitle());
            int flag = AppCompatDelegate.getDefaultNightMode();
            item.root.setOnClickListener(new DiscoverContentClickListener(this , section));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Every type other than 0 inflates the card layout, so a type 1 card and a type 0 message
        // are the only rows produced.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.no_item_notify_item, parent, false);
            holder = new NoItemHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.followed_content_holder, parent, false);
            holder = new FollowedContentHolder(view);
        }

        return holder;
    }

    /**
     * Looks up the card's child views once per inflated row so that binding reuses them.
     */
    public static class FollowedContentHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView placeholderImage;
        public ImageView image;
        public FrameLayout adultLabelContainer;
        public FrameLayout infoContainer;
        public TextView titleView;

        public FollowedContentHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.placeholderImage = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
            this.image = (ImageView) itemView.findViewById(R.id.custom_image_view_image);
            this.adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.followed_content_adult_label_container);
            this.infoContainer = (FrameLayout) itemView.findViewById(R.id.followed_content_info_container);
            this.titleView = (TextView) itemView.findViewById(R.id.followed_content_title);
        }
    }

    /**
     * Holder for the single empty-state row; its text is filled in at bind time.
     */
    public static class NoItemHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public NoItemHolder(@NonNull View itemView) {
            super(itemView);
            this.messageView = (TextView) itemView.findViewById(R.id.no_item_text);
        }
    }

}
