/*
 * Click handler for the item title in the bottom sheet header. It builds a ContentDetailFragment
 * from the adapter's content and puts it in fragment_main_content_container under the tag
 * "content_detail", replacing what was there. Then it dismisses the sheet. The header attaches
 * this listener only when content and channel are both non-null, so content.getId() has an object
 * to read.
 */
package app.content.adapter;

import android.view.View;

import net.jalvovan.R;

import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

public final class OpenContentDetailListener implements View.OnClickListener {
    public final ContentSubContentListBottomSheetAdapter adapter;

    public OpenContentDetailListener(ContentSubContentListBottomSheetAdapter contentSubContentListBottomSheetAdapter) {
        this.adapter = contentSubContentListBottomSheetAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentSubContentListBottomSheetAdapter contentSubContentListBottomSheetAdapter = this.adapter;
        ContentDetailFragment detailFragment = ContentDetailFragment.newInstanceFromItem(contentSubContentListBottomSheetAdapter.content.getId(), contentSubContentListBottomSheetAdapter.content, false);
        MathUtils.replaceFragment(contentSubContentListBottomSheetAdapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, detailFragment, "content_detail");
        contentSubContentListBottomSheetAdapter.dialog.dismiss();
    }
}
