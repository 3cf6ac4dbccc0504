/*
 * On click, shares the content detail fragment's link as plain text through the system chooser,
 * and logs the share first when the item type is known.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.util.AppHelper;

public final class ShareContentClickListener implements View.OnClickListener {
  public final ContentDetailFragment fragment;

  @Override
  public final void onClick(View view) {
    ContentDetailFragment this$0 = this.fragment;
    // A share is logged only when itemType is set; the share itself goes ahead either way.
    if (this$0.itemType != null)
      AppHelper.logShare(this$0.getContext(), this$0.itemType);
    Intent intent = new Intent();
    intent.setAction("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.TEXT", this$0.link);
    intent.setType("text/plain");
    // The chooser always appears with this title, even when the user has a default sharing app.
    Intent chooser = Intent.createChooser(intent, "Chia sẻ nội dung");
    this$0.startActivity(chooser);
  }

  public ShareContentClickListener(ContentDetailFragment fragment) {
    this.fragment = fragment;
  }
}
