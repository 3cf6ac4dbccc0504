/*
 * Holds a profile block under a LinearLayout root: an image (followerRg), a name text and a
 * RecyclerView. The nameLayout argument is accepted without a field, so only these four views are
 * exposed.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ProfileBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView followerRg;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final RecyclerView userProfileRv;

  public ProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView followerRg,
      @NonNull LinearLayout nameLayout, @NonNull TextView txtName,
      @NonNull RecyclerView userProfileRv) {
    this.rootView = rootView;
    this.followerRg = followerRg;
    this.txtName = txtName;
    this.userProfileRv = userProfileRv;
  }

}
