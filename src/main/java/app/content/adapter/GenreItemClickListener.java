package app.content.adapter;

import android.view.View;

import app.helper.MathUtils;
import app.proto.SettingsProto.Section2;
import app.ui.ContentDetailFragment;
import net.jalvovan.R;

/**
 * Opens the content detail screen for a row of a genre list (rows are Section2, where
 * ContentDetailClickListener2 takes a Page).
 */
public final class GenreItemClickListener implements View.OnClickListener {
  public final GenreDetailAdapter adapter;

  public final Section2 item;

  public GenreItemClickListener(GenreDetailAdapter adapter, Section2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(item.getId(), item, true);
    MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
  }
}
