/*
 * Click handler that asks the blocked-channel adapter to unblock one channel by the entry's id,
 * logging any exception instead of letting it reach the click dispatcher.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.Entry3;

import app.util.AppHelper;

import java.util.Objects;

public final class BlockChannelClickListener implements View.OnClickListener {
    public final BlockedChannelAdapter channel;
    public final Entry3 item;

    @Override
    public final void onClick(View view) {
        BlockedChannelAdapter channel = this.channel;
        Entry3 item = this.item;
        // Fails before the try block, so a null adapter throws rather than being swallowed by the
        // logging catch.
        Objects.requireNonNull(channel);
        try {
            channel.unblockChannel(item.getId());
        } catch (Exception e) {
            AppHelper.logException("BlockedChannelListA", e);
        }
    }

    public BlockChannelClickListener(BlockedChannelAdapter channel, Entry3 item) {
        this.channel = channel;
        this.item = item;
    }
}
