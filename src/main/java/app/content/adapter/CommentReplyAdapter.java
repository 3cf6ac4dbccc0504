/*
 * Lists a comment and its replies for CommentDetailFragment, keeping each row as a JSON string
 * that is parsed again on every bind. The constructor puts the fragment's "comment" argument at
 * position 0, sets loading, and starts CommentDetailLoader in the background. removeByUid,
 * removeById and updateComment edit the list in place and then redraw the whole list. Binding
 * indents replies below the top comment, picks a long-click options mode from who owns the item
 * and the comment, and shows reactions, media and the load-more row.
 */
package app.content.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.ArrayList;
import java.util.List;

import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.Config;
import i.a.task.AsyncTaskRunner;
import app.webbridge.ClickableSpanTouchListener;
import app.ui.CommentDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;

public class CommentReplyAdapter extends RecyclerView.Adapter {
   public FragmentActivity activity;
   /**
    * One JSON string per row, with index 0 being the comment the screen opened on. A row without
    * "uid" or "id" makes the lookup methods throw, which is logged and leaves the list untouched.
    */
   public List<String> comments;
   public CommentDetailFragment fragment;
   /**
    * When true, the load-more row stays hidden even on the top comment.
    */
   public boolean hideReplyMore;
   /**
    * Set before the loader starts. While it is true, the top comment's load-more row shows a
    * progress bar in place of its text.
    */
   public boolean loading;

   /**
    * getArguments() must be non-null here. The "comment" string becomes row 0 before any reply
    * exists, so the count is 1 from the start.
    */
   public CommentReplyAdapter(FragmentActivity activity, CommentDetailFragment fragment) {
      this.activity = activity;
      this.fragment = fragment;
      ArrayList<String> list = new ArrayList<>();
      this.comments = list;
      list.add(this.fragment.getArguments().getString("comment"));
      this.loading = true;
      // The loader is handed this adapter. loading is already true, so the first bind of row 0
      // shows the spinner.
      new AsyncTaskRunner<>(new CommentDetailLoader(this)).execute();
   }

   /**
    * Drops every row whose "uid" matches, then redraws once; with no match nothing is notified.
    * For example, uid "u1" on rows 1 and 3 collects [1, 3], then removes row 3 before row 1.
    */
   public void removeByUid(String uid) {
      try {
         ArrayList list = new ArrayList<>();
         for (int index = 0; index < this.comments.size(); index++) {
            if (new JSONObject(this.comments.get(index)).getString("uid").equals(uid)) {
               list.add(Integer.valueOf(index));
            }
         }
         if (list.size() > 0) {
            // Remove from the back so the collected positions stay valid
            for (int index = list.size() - 1; index >= 0; index--) {
               int position = (Integer) list.get(index);
               this.comments.remove(position);
            }
            this.notifyDataSetChanged();
         }
      } catch (Exception e) {
         AppHelper.logException("CommentDetailAdapter", e);
      }
   }

   /**
    * Removes only the first row whose "id" matches. index becomes -1 when the scan runs past the
    * end, and then the list and view are left as they are.
    */
   public void removeById(String id) {
      int index = 0;
      try {
         while (true) {
            if (index >= this.comments.size()) {
               index = -1;
               break;
            }
            if (new JSONObject(this.comments.get(index)).getString("id").equals(id)) {
               break;
            }
            index++;
         }
         if (index != -1) {
            this.comments.remove(index);
            this.notifyDataSetChanged();
         }
         return;
      } catch (Exception e) {
         AppHelper.logException("CommentDetailAdapter", e);
      }
   }

   /**
    * Replaces the first row whose "id" equals the parsed comment's id with its re-serialized text.
    * The full redraw runs even when no row matched.
    */
   public void updateComment(String comment) {
      try {
         JSONObject updated = new JSONObject(comment);
         for (int index = 0; index < this.comments.size(); index++) {
            if (new JSONObject(this.comments.get(index)).getString("id").equals(updated.getString("id"))) {
               this.comments.set(index, updated.toString());
               break;
            }
         }
         this.notifyDataSetChanged();
         return;
      } catch (Exception e) {
         AppHelper.logException("CommentDetailAdapter", e);
      }
   }

   @Override
   public int getItemCount() {
      return this.comments.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      try {
         ReplyHolder holder = (ReplyHolder) viewHolder;
         // Row 0 sits 5% of screen width from the left, and replies get 40dp more so they read as
         // nested. Both branches set the margin because holders are recycled.
         if (position == 0) {
            ((RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
         } else {
            ((RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0) + AppHelper.dpToPx(40);
         }
         ((RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);
         JSONObject comment = new JSONObject(this.comments.get(position));
         // The "item" argument must be a ReplyProto Document. The uid of its getFirst() is
         // compared with the uid held in MainApplication.userInfo.
         Document item = (Document) this.fragment.getArguments().getSerializable("item");
         Config userInfo = ((MainApplication) this.activity.getApplication()).userInfo;
         // Mode passed to CommentLongClickListener4: 3 when the current uid owns both
         // item.getFirst() and this comment, 1 for the item only, 2 for the comment only.
         // Otherwise the long press is turned off and the background cleared.
         if (item.getFirst().getUid().equals(userInfo.getUid()) && comment.getString("uid").equals(userInfo.getUid())) {
            holder.rootLayout.setOnLongClickListener(new CommentLongClickListener4(this, comment, 3));
         } else if (item.getFirst().getUid().equals(userInfo.getUid())) {
            holder.rootLayout.setOnLongClickListener(new CommentLongClickListener4(this, comment, 1));
         } else if (comment.getString("uid").equals(userInfo.getUid())) {
            holder.rootLayout.setOnLongClickListener(new CommentLongClickListener4(this, comment, 2));
         } else {
            holder.rootLayout.setOnLongClickListener(null);
            holder.rootLayout.setBackground(null);
         }
         holder.bodyContainer.setOnLongClickListener(new LongClickListener2(holder));
         holder.name.setText(comment.getString("name"));
         holder.timestamp.setText(AppHelper.formatTimeAgo(comment.getLong("timestamp")));
         // Without "picture_url" the bundled default avatar is set explicitly, so a recycled
         // holder does not keep the previous row's picture.
         if (comment.has("picture_url")) {
            ((RequestBuilder) Glide.with(this.activity).load(ImageUrls.toImageUrl(comment.getString("picture_url"))).centerCrop()).into(holder.avatar);
         } else {
            FragmentActivity context = this.activity;
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_default);
            holder.avatar.setImageDrawable(drawable);
         }
         // The badge shows when the comment's "uid" equals its "creator_id"; 0 and 8 are
         // View.VISIBLE and View.GONE.
         if (comment.getString("uid").equals(comment.getString("creator_id"))) {
            holder.channelOwnerContainer.setVisibility(0);
         } else {
            holder.channelOwnerContainer.setVisibility(8);
         }
         // The same Spannable instance goes both to the TextView and to its touch listener.
         Spannable body = AppHelper.linkifyUrls(this.activity, comment);
         holder.body.setText(body);
         holder.body.setOnTouchListener(new ClickableSpanTouchListener(body));
         // An "image" takes precedence over a "sticker". Both load with a 150dp override, but an
         // image gets PostOpenClickListener with its image string, and a sticker gets
         // ImageClickListener2 with its thumb string.
         if (comment.has("image")) {
            holder.image.setVisibility(0);
            String image = comment.getString("image");
            ((RequestBuilder) Glide.with(this.activity).load(ImageUrls.toImageUrl(image)).override(AppHelper.dpToPx(150))).into(holder.image);
            holder.image.setOnClickListener(new PostOpenClickListener(this, image));
         } else if (comment.has("sticker")) {
            holder.image.setVisibility(0);
            String thumb = comment.getJSONObject("sticker").getString("thumb");
            ((RequestBuilder) Glide.with(this.activity).load(ImageUrls.toImageUrl(thumb)).override(AppHelper.dpToPx(150))).into(holder.image);
            holder.image.setOnClickListener(new ImageClickListener2(this, thumb));
         } else {
            // With neither an image nor a sticker, the image view is removed from the layout.
            holder.image.setVisibility(8);
         }
         // The reaction value picks the icons. "likes" and "dislikes" each give the score their
         // button's color, and "none" gives it gray.
         if (comment.getString("reaction").equals("likes")) {
            FragmentActivity context = this.activity;
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_liked);
            holder.like.setImageDrawable(drawable);
            holder.like.setColorFilter(Color.parseColor("#5B4492"));
            holder.score.setTextColor(Color.parseColor("#5B4492"));
         } else {
            FragmentActivity context = this.activity;
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_like);
            holder.like.setImageDrawable(drawable);
            holder.like.setColorFilter(Color.parseColor("#0F4C81"));
         }
         // Like and dislike handlers get the parsed comment and this position, so they act on the
         // row as it is bound now.
         holder.like.setOnClickListener(new LikeClickListener3(this, comment, position));
         if (comment.getString("reaction").equals("dislikes")) {
            Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_disliked);
            holder.dislike.setImageDrawable(drawable);
            holder.dislike.setColorFilter(Color.parseColor("#D4461A"));
            holder.score.setTextColor(Color.parseColor("#D4461A"));
         } else {
            Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_dislike);
            holder.dislike.setImageDrawable(drawable);
            holder.dislike.setColorFilter(Color.parseColor("#0F4C81"));
         }
         holder.dislike.setOnClickListener(new DislikeClickListener2(this, comment, position));
         if (comment.getString("reaction").equals("none")) {
            holder.score.setTextColor(Color.parseColor("#5C5C5C"));
         }
         holder.score.setText(AppHelper.formatCount(comment.getInt("score")));
         // The load-more text gets its listener on every row, though only row 0 ever shows the
         // container.
         holder.replyMoreText.setOnClickListener(new SubscriptionClickListener(this, holder));
         // Only the parent comment at the top shows the "load more replies" row
         if (position == 0 && !this.hideReplyMore) {
            holder.replyMoreContainer.setVisibility(0);
            if (this.loading) {
               holder.replyMoreText.setVisibility(8);
               holder.replyMoreLoading.setVisibility(0);
            } else {
               holder.replyMoreText.setVisibility(0);
               holder.replyMoreLoading.setVisibility(8);
            }
         } else {
            holder.replyMoreContainer.setVisibility(8);
         }
      } catch (Exception e) {
         // A missing key or bad JSON stops binding at that step and is only logged, so the row can
         // still show views from its previous binding.
         AppHelper.logException("CommentDetailAdapter", e);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Items are inflated without attaching to the parent; RecyclerView adds them itself.
      View view = LayoutInflater.from(this.activity).inflate(R.layout.comment_reply_item_holder, parent, false);
      return new ReplyHolder(view);
   }

   /**
    * Each child view is looked up once per holder. The root of comment_reply_item_holder must be a
    * LinearLayout for the rootLayout cast.
    */
   public static class ReplyHolder extends RecyclerView.ViewHolder {
      public ImageView avatar;
      public TextView body;
      public LinearLayout bodyContainer;
      public LinearLayout channelOwnerContainer;
      public ImageView dislike;
      public ImageView image;
      public ImageView like;
      public TextView name;
      public LinearLayout replyMoreContainer;
      public ProgressBar replyMoreLoading;
      public TextView replyMoreText;
      public LinearLayout rootLayout;
      public TextView score;
      public TextView timestamp;

      public ReplyHolder(View view) {
         super(view);
         this.rootLayout = (LinearLayout) view;
         this.avatar = (ImageView) view.findViewById(R.id.avatar);
         this.name = (TextView) view.findViewById(R.id.name);
         this.timestamp = (TextView) view.findViewById(R.id.timestamp);
         this.bodyContainer = (LinearLayout) view.findViewById(R.id.body_container);
         this.body = (TextView) view.findViewById(R.id.body);
         TextView bodyMore = (TextView) view.findViewById(R.id.body_more);
         this.image = (ImageView) view.findViewById(R.id.image);
         this.replyMoreContainer = (LinearLayout) view.findViewById(R.id.reply_more_container);
         this.replyMoreText = (TextView) view.findViewById(R.id.reply_more_text);
         this.replyMoreLoading = (ProgressBar) view.findViewById(R.id.reply_more_loading);
         ImageView editIcon = (ImageView) view.findViewById(R.id.edit_icon);
         CardView dot = (CardView) view.findViewById(R.id.dot);
         this.like = (ImageView) view.findViewById(R.id.like);
         this.dislike = (ImageView) view.findViewById(R.id.dislike);
         this.score = (TextView) view.findViewById(R.id.score);
         this.channelOwnerContainer = (LinearLayout) view.findViewById(R.id.channel_owner_container);
      }
   }
}
