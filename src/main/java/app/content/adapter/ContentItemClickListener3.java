package app.content.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.MathUtils;
import app.proto.SettingsProto.Kind;
import app.ui.ContentItemDetailFragment;
import app.ui.SubContentListFragment;
import app.util.AppHelper;
import net.jalvovan.R;

import org.json.JSONObject;

public final class ContentItemClickListener3 implements View.OnClickListener {
  public final ContentDetailAdapter fragment;

  public final Kind kind;

  public final boolean restricted;

  public final boolean playable;

  public final JSONObject json;

  public final String title;

  @Override
  public final void onClick(View view) {
    ContentDetailAdapter fragment = this.fragment;
    Kind kind = this.kind;
    boolean restricted = this.restricted;
    boolean playable = this.playable;
    JSONObject json = this.json;
    String title = this.title;
    String itemId;
    if (fragment.arguments.containsKey("itemId")) {
      itemId = fragment.arguments.getString("itemId");
    } else {
      itemId = "";
    }
    if (kind != null && kind.equals(Kind.VIDEO)) {
      if (!restricted && playable) {
        try {
          json.put("item_id", itemId);
          ContentItemDetailFragment detail = ContentItemDetailFragment.newInstance(json, itemId, "");
          detail.callback = fragment.callback;
          FragmentManager supportFragmentManager = fragment.activity.getSupportFragmentManager();
          FragmentTransaction transaction = supportFragmentManager.beginTransaction();
          transaction.add(R.id.fragment_main_content_container, detail);
          transaction.addToBackStack("content_item_detail");
          transaction.commit();
        } catch (Exception e1) {
          AppHelper.logException("ContentDetailAdapter", e1);
        }
      } else {
        Activity activity = fragment.activity;
        Toast.makeText(activity, activity.getString(R.string.content_detail_error_0), Toast.LENGTH_SHORT).show();
      }
    } else {
      String uuid = fragment.uuid.toString();
      int classTag = SubContentListFragment.classTag;
      Bundle bundle = MathUtils.bundleOf("uuid", uuid, "contentId", itemId);
      bundle.putString("contentTitle", title);
      SubContentListFragment subContentList = new SubContentListFragment();
      subContentList.setArguments(bundle);
      subContentList.callback = fragment.callback;
      FragmentManager supportFragmentManager = fragment.activity.getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();
      transaction.add(R.id.fragment_main_content_container, subContentList);
      transaction.addToBackStack("content_sub_content_list");
      transaction.commit();
    }
  }

  public ContentItemClickListener3(ContentDetailAdapter fragment, Kind kind, boolean restricted, boolean playable, JSONObject json, String title) {
    this.fragment = fragment;
    this.kind = kind;
    this.restricted = restricted;
    this.playable = playable;
    this.json = json;
    this.title = title;
  }
}
