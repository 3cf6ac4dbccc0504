/*
 * Lists server links, each a JSON object with provider and domain strings, for a spinner-style
 * widget. The closed view and the drop-down rows both show "Server" plus the provider, and the
 * domain; only drop-down rows color the entry at selectedIndex with the primary color and the rest
 * black.
 */
package app.content.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppHelper;

import java.util.List;

import net.jalvovan.R;

import org.json.JSONObject;

public class ServerLinkAdapter extends BaseAdapter {
    public Context context;
    public List<JSONObject> links;
    /**
     * Index highlighted in the drop-down; starts at 0 and is only read here, so the owner must
     * update it when the selection changes.
     */
    public int selectedIndex = 0;

    public ServerLinkAdapter(Context context, List<JSONObject> links) {
        this.context = context;
        this.links = links;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't follow an entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh row.
        View v = LayoutInflater.from(context).inflate(R.layout.content_item_detail_server_link, null);
        // A link missing either key is logged and the row is returned partly filled instead of
        // failing.
        try {
            JSONObject link = links.get(position);
            TextView provider = (TextView) v.findViewById(R.id.provider);
            TextView domain = (TextView) v.findViewById(R.id.domain);
            provider.setText("Server " + link.getString("provider"));
            domain.setText(link.getString("domain"));
        } catch (Exception e) {
            AppHelper.logException("ServerLinkA", e);
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.content_item_detail_server_link, null);
        try {
            JSONObject link = links.get(position);
            TextView provider = (TextView) v.findViewById(R.id.provider);
            TextView domain = (TextView) v.findViewById(R.id.domain);
            provider.setText("Server " + link.getString("provider"));
            // The selected entry is colored with the primary color; every other row is set to
            // black.
            if (selectedIndex == position) {
                provider.setTextColor(ContextCompat.getColor(context, R.color.fuhu_primary_color));
                domain.setTextColor(ContextCompat.getColor(context, R.color.fuhu_primary_color));
            } else {
                provider.setTextColor(Color.BLACK);
                domain.setTextColor(Color.BLACK);
            }
            domain.setText(link.getString("domain"));
        } catch (Exception e) {
            AppHelper.logException("ServerLinkA", e);
        }
        return v;
    }
}
