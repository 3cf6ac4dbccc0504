/*
 * Expands a row of HomeDiscoverAdapter in place by setting "expand" on its JSON and asking the
 * adapter to rebind that one position.
 */
package app.content.adapter;

import android.view.View;

import app.util.AppHelper;

import org.json.JSONObject;

public final class ExpandClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter adapter;
    public final JSONObject item;
    public final int position;

    public ExpandClickListener(HomeDiscoverAdapter homeDiscoverAdapter, JSONObject jSONObject, int i) {
        this.adapter = homeDiscoverAdapter;
        this.item = jSONObject;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.item.put("expand", true);
            // The stored position must still point at this item's row, or a different row is
            // rebound.
            this.adapter.notifyItemChanged(this.position);
        } catch (Exception e) {
            AppHelper.logException("HomeDiscoverAdapter", e);
        }
    }
}
