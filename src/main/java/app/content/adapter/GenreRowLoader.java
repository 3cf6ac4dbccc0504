/*
 * Loads the contents of one genre row of the home feed, then chains to the next genre. load sends
 * a FILTER_BY_GENRE request for the genre, with fixed arguments 0 and 3, over a ZmqClient and
 * parses the payload. deliver puts the devices list into the row whose item_type is 5 and whose
 * genre_key matches. It then starts a new GenreRowLoader for the entry at index + 1 of the app
 * config's "newsfeed" array. Rows therefore load one after another in that array's order, each
 * waiting for the previous reply.
 */
package app.content.adapter;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.proto.AuthResponse;
import app.proto.ReplyProto.ContentRequest;
import app.proto.FeedConfig;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import app.util.AppHelper;

public class GenreRowLoader implements BackgroundJob {
    public final HomeDiscoverAdapter adapter;
    public final String genre;
    /**
     * This is the genre's position in the config's newsfeed array; deliver uses it to find the
     * next genre to load.
     */
    public final int index;

    public GenreRowLoader(HomeDiscoverAdapter adapter, String genre, int index) {
        this.adapter = adapter;
        this.genre = genre;
        this.index = index;
    }

    @Override
    public Object load() {
        AuthResponse result = null;
        ZmqClient client = null;

        try {
            FeedConfig.GenreMode mode = FeedConfig.GenreMode.FILTER_BY_GENRE;

            AbstractMessageLite request = AppHelper.buildGenreRequest(
                adapter.activity, mode, genre, null, 0, 3
            );
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg message = new ZMsg();
            message.add(request.toByteArray());
            ZMsg reply = client.request("contents", message);

            if (reply != null) {
                ByteString payload = ContentRequest.parseFrom(reply.pop().getData()).getPayload();
                // The envelope's payload is parsed as an AuthResponse, and its devices list
                // supplies the row's items.
                result = AuthResponse.parser().parseFrom(payload);
                reply.destroy();
            }
        }
        catch (Exception e) {
            AppHelper.logException("HomeDiscoverAdapter", e);
        }
        finally {
            // Runs whether or not a reply arrived, and also if an earlier step throws.
            if (client != null) {
                try {
                    client.close();
                }
                catch (Exception e) {
                    AppHelper.logException("HomeDiscoverAdapter", e);
                }
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(Object data) {
        AuthResponse result = (AuthResponse) data;
        if (result != null) {
            try {
                int ordinal = result.getResult().ordinal();
                if (ordinal == 0) {
                    int size = adapter.items.size();
                    int i = size;
                    while (--i >= 0) {
                        JSONObject item = adapter.items.get(i);
                        int itemType = item.getInt("item_type");
                        // Rows without a genre_key compare against an empty string, so they only
                        // match an empty genre.
                        String key = item.has("genre_key") ? item.getString("genre_key") : "";

                        if (itemType == 5 && genre.equals(key)) {
                            item.put("list", new ArrayList(result.getDevicesList()));
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // load the next genre row of the newsfeed
                    try {
                        // Example: with newsfeed ["a","b","c"] and index 1, nextIndex is 2 and "c"
                        // is loaded next; at index 2, nextIndex 3 equals the length and the chain
                        // ends.
                        int nextIndex = index + 1;
                        MainApplication app = (MainApplication) adapter.activity.getApplication();
                        JSONArray newsfeed = app.config.getJSONArray("newsfeed");
                        if (nextIndex < newsfeed.length()) {
                            String nextGenre = newsfeed.getString(nextIndex);
                            new AsyncTaskRunner<>(new GenreRowLoader(adapter, nextGenre, nextIndex)).execute();
                        }
                    }
                    catch (Exception e) {
                        AppHelper.logException("HomeDiscoverAdapter", e);
                    }
                }
                else if (ordinal == 2) {
                    MainActivity mainActivity = (MainActivity) adapter.activity;
                    mainActivity.handleViolation(2, null);
                }
            }
            catch (Exception e) {
                AppHelper.logException("HomeDiscoverAdapter", e);
            }
        }

        // Reached on every outcome, so the refresh spinner is cleared even when the reply is null
        // or fails.
        adapter.binding.binding.swipeRefreshLayout.setRefreshing(false);
    }
}
