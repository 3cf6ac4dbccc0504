/*
 * On click, adds a CreatorFragment for the adapter's channel, created with an empty second
 * argument, to the main content container and puts the transaction on the back stack as "channel"
 * so Back removes it. It then commits and, after that, dismisses the adapter's dialog.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.ui.CreatorFragment;

import net.jalvovan.R;

/**
 * Opens the page of the channel shown in the sheet's header, then closes the sheet.
 */
public final class ChannelOpenListener implements View.OnClickListener {
    public final ContentSubContentListBottomSheetAdapter adapter;

    public ChannelOpenListener(ContentSubContentListBottomSheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        CreatorFragment fragment = CreatorFragment.newInstance(adapter.channel, "");
        FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("channel");
        transaction.commit();
        adapter.dialog.dismiss();
    }
}
