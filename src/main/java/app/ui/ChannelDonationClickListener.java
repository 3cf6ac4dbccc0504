/*
 * On click, opens a ContactDialogFragment that carries the creator fragment's channel message.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

public final class ChannelDonationClickListener implements View.OnClickListener {
  public final CreatorFragment fragment;

  @Override
  public final void onClick(View view) {
    CreatorFragment this$0 = this.fragment;
    Bundle args = new Bundle();
    // The dialog reads its text from the "message" key, so this key must match what
    // ContactDialogFragment expects.
    args.putString("message", this$0.channelInfo.getMessage());
    ContactDialogFragment dialog = new ContactDialogFragment();
    dialog.setArguments(args);
    // The "channelDonation" tag lets the activity's fragment manager find this dialog again.
    dialog.show(this$0.activity.getSupportFragmentManager(), "channelDonation");
  }

  public ChannelDonationClickListener(CreatorFragment fragment) {
    this.fragment = fragment;
  }
}
