/*
 * Shows a playlist's entries as a vertical list of cards followed by one footer row. The
 * constructor starts PlaylistDetailLoader at once. That loader's deliver step later fills items,
 * sets loadingMore and the host's label, then redraws the list. Until then items is empty and only
 * the footer is shown. Each card is sized from the screen width, gets a blurred or plain
 * thumbnail, and opens the entry's detail screen through ContentDetailClickListener5.
 */
package app.content.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import i.a.util.ImageUrls;
import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto.Section2;
import i.a.task.AsyncTaskRunner;
import app.ui.ChannelPlaylistDetailFragment;
import app.util.AppHelper;
import net.jalvovan.R;

public class ChannelPlaylistDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Set to true by PlaylistDetailLoader once a reply with a zero status arrives; onBindViewHolder
   * hides the footer's loading wrapper while it is true and shows it otherwise.
   */
  public boolean loadingMore;
  public FragmentActivity activity;
  public ChannelPlaylistDetailFragment host;
  /**
   * Starts empty and is replaced as a whole by PlaylistDetailLoader when the reply holds at least
   * one entry; positions 0 to size-1 map straight onto it.
   */
  public List<Section2> items;

  public ChannelPlaylistDetailAdapter(FragmentActivity activity, ChannelPlaylistDetailFragment host) {
    this.activity = activity;
    this.host = host;
    this.items = new ArrayList<Section2>();
    // The load begins during construction, so host must already carry its arguments; the result is
    // applied later by the loader's deliver step, which writes this adapter's public fields.
    AsyncTaskRunner<Object> runner = new AsyncTaskRunner<Object>(new PlaylistDetailLoader(this));
    runner.execute();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Type 0 is a playlist card and any other type gets the loading footer; getItemViewType only
    // ever returns 0 or 1.
    if (viewType == 0) {
      View view = LayoutInflater.from(activity).inflate(R.layout.genre_detail_item, viewGroup, false);
      return new GenreDetailViewHolder(view);
    } else {
      View view = LayoutInflater.from(activity).inflate(R.layout.loading_item, viewGroup, false);
      return new LoadingViewHolder(view);
    }
  }

  @Override
  public int getItemCount() {
    // One extra row for the footer, so an empty list still yields a count of 1.
    return this.items.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The footer sits just past the last entry: with 3 items, positions 0 to 2 are cards and
    // position 3 is type 1.
    if (position == this.items.size()) {
      return 1;
    }
    return 0;
  }

  /**
   * Binds the playlist item at the given position to its view holder.
   *
   * @param viewHolder The view holder instance where the properties are to be bound to.
   * @param position   The index position of the item in the list.
   */
  public final void bindItem(GenreDetailViewHolder viewHolder, final int position) {
    // Any failure while binding is logged and swallowed, leaving the rest of this row's views as a
    // previous bind left them.
    try {
      ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
      ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

      // Placeholder and thumbnail sizes are recomputed on every bind from
      // AppHelper.percentOfScreenWidth rather than taken from the layout.
      viewHolder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(15.0);
      // Multiplication runs before division in int arithmetic, so the ratio is not truncated away:
      // a width of 150 gives 150 * 73531 / 56478 = 195.
      viewHolder.placeholderImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(15.0) * 73531 / 56478;
      viewHolder.thumbnail.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
      viewHolder.thumbnail.getLayoutParams().height = AppHelper.percentOfScreenWidth(40.0);

      final Section2 item = this.items.get(position);
      // Only the first card shows the label; because holders are recycled, every other position
      // must hide it explicitly.
      if (position == 0) {
        viewHolder.label.setVisibility(View.VISIBLE);
      } else {
        viewHolder.label.setVisibility(View.GONE);
      }
      viewHolder.title.setText(item.getTitle());
      viewHolder.channelName.setText(item.getOwner().getName());

      viewHolder.numViewText.setText(String.valueOf(item.getViewCount()));
      // Adult-only entries show the adult badge and a blurred thumbnail; both branches load the
      // same 720-sized image URL and center-crop it.
      if (item.getAdultOnly()) {
        viewHolder.adultLabelContainer.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().transform(new BlurTransformation(50), new CenterCrop());
        Glide.with(this.activity).load(ImageUrls.toSizedImageUrl(item.getImagePath(), 720)).apply(options).into(viewHolder.thumbnail);
      } else {
        viewHolder.adultLabelContainer.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions().transform(new CenterCrop());
        Glide.with(this.activity).load(ImageUrls.toSizedImageUrl(item.getImagePath(), 720)).apply(options).into(viewHolder.thumbnail);
      }

      if (item.getHasStatus()) {
        viewHolder.statusContainer.setVisibility(View.VISIBLE);
      } else {
        viewHolder.statusContainer.setVisibility(View.GONE);
      }

      Drawable icon = ImageUrls.getIconForType(this.activity, item.getKind());
      viewHolder.itemTypeIcon.setImageDrawable(icon);

      // A fresh listener per bind captures this position's item, so a recycled holder never opens
      // the entry it showed before.
      viewHolder.itemView.setOnClickListener(new ContentDetailClickListener5(this, item));
    } catch (Exception e) {
      AppHelper.logException("ChannelPlaylistDetailAdapter", e);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    try {
      // Dispatches on the holder's own view type rather than on the position, so the casts match
      // the holder onCreateViewHolder built.
      if (viewHolder.getItemViewType() == 0) {
        bindItem((GenreDetailViewHolder) viewHolder, position);
      } else if (viewHolder.getItemViewType() == 1) {
        if (this.loadingMore) {
          ((LoadingViewHolder) viewHolder).loadingWrapper.setVisibility(View.GONE);
        } else {
          ((LoadingViewHolder) viewHolder).loadingWrapper.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {
      AppHelper.logException("ChannelPlaylistDetailAdapter", e);
    }
  }

  /**
   * Holds the card's views, looked up once when the holder is created; some lookups are kept only
   * as constructor locals.
   */
  public static class GenreDetailViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView label;
    public FrameLayout adultLabelContainer, statusContainer, itemTypeContainer;
    public ImageView itemTypeIcon;
    public ImageView placeholderImage, thumbnail;
    public TextView title;
    public CardView subContentContainer;
    public TextView channelName, numViewText;

    public GenreDetailViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      label = (TextView) itemView.findViewById(R.id.genre_detail_label);
      adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_adult_label_container);
      statusContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_status_container);
      itemTypeContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_item_type_container);
      itemTypeIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_item_type_icon);
      placeholderImage = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
      thumbnail = (ImageView) itemView.findViewById(R.id.custom_image_view_image);
      title = (TextView) itemView.findViewById(R.id.genre_detail_content_title);
      subContentContainer = (CardView) itemView.findViewById(R.id.genre_detail_current_sub_content_container);
      TextView currentSubContent = (TextView) itemView.findViewById(R.id.genre_detail_current_sub_content);
      channelName = (TextView) itemView.findViewById(R.id.genre_detail_channel_name);
      LinearLayout numViewContainer = (LinearLayout) itemView.findViewById(R.id.genre_detail_content_num_view_container);
      ImageView numViewIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_num_view_icon);
      numViewText = (TextView) itemView.findViewById(R.id.genre_detail_content_num_view);

      // The sub-content card is hidden once here, and bindItem never makes it visible again.
      subContentContainer.setVisibility(View.GONE);
    }
  }
}
