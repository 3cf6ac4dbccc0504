/*
 * Shares a channel post as plain text. It logs the share by the post's kind and builds the share
 * text from the kind, title and id. It then opens the system chooser from the adapter's activity.
 */
package app.content.adapter;

import android.content.Intent;
import android.view.View;

import app.proto.SettingsProto.Page;
import app.util.AppHelper;

public final class ShareClickListener2 implements View.OnClickListener {
  public final ChannelPostAdapter fragment;

  public final Page content;

  @Override
  public final void onClick(View view) {
    ChannelPostAdapter fragment = this.fragment;
    Page content = this.content;
    AppHelper.logShare(fragment.activity, content.getHeader().getKind());
    String shareText = AppHelper.buildShareUrl(content.getHeader().getKind(), content.getHeader().getTitle(), content.getHeader().getId());
    Intent intent = new Intent();
    // ACTION_SEND with EXTRA_TEXT and the text/plain type lets any app that accepts shared text
    // receive it.
    intent.setAction("android.intent.action.SEND");
    intent.putExtra("android.intent.extra.TEXT", shareText);
    intent.setType("text/plain");
    // The chooser title is a fixed literal rather than a string resource, so it does not follow
    // the device language.
    Intent chooser = Intent.createChooser(intent, "Chia s\u1ebb n\u1ed9i dung");
    fragment.activity.startActivity(chooser);
  }

  public ShareClickListener2(ChannelPostAdapter fragment, Page content) {
    this.fragment = fragment;
    this.content = content;
  }
}
