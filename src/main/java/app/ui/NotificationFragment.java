/*
 * Fetches the user's notifications from a remote service and shows them in a swipe-to-refresh
 * list. onViewCreated looks up the views, creates the shared items list and calls
 * loadNotifications. loadNotifications builds a LIST request from the stored uid and session key,
 * wraps it in an envelope message and sends it on a thread-pool AsyncTask. The background step
 * parses the reply and appends each notification to items as a JSONObject tagged with item_type 0.
 * onPostExecute then attaches a NotificationAdapter over items and hides the refresh and loading
 * indicators.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.content.adapter.NotificationAdapter;
import app.proto.NotificationProto.MobileNotificationMsg;
import app.proto.NotificationProto.NotificationReply;
import app.proto.NotificationProto.NotificationRequest;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    /**
     * Used as the log tag for exceptions caught in both the background step and the post-execute
     * step.
     */
    public static String TAG = NotificationFragment.class.getSimpleName();

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    /**
     * Set to true before the first load and back to false at the end of onPostExecute, also when
     * the reply was null.
     */
    public boolean loading = false;

    /**
     * Raw list of JSONObject items. It is created only in onViewCreated, filled on the background
     * thread and handed to NotificationAdapter, and nothing here clears it between loads.
     */
    public List items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = getView().findViewById(R.id.notification_swipe_refresh_layout);
        recyclerView = getView().findViewById(R.id.notification_recycler_view);
        loadingBar = getView().findViewById(R.id.notification_loading);

        items = new ArrayList();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        loading = true;
        loadNotifications();
    }

    public final void loadNotifications() {
        // A missing uid or session key falls back to an empty string and is still sent.
        final SharedPreferences enc = ((MainApplication)getActivity().getApplication()).getEncryptedPrefs("fhsp");
        String uid = enc.getString("uid", "");
        String sessionKey = enc.getString("session_key", "");

        NotificationRequest.Builder request = NotificationRequest.newBuilder();
        request.setUid(uid);
        request.setSessionKey(sessionKey);
        request.setAction(NotificationRequest.Action.LIST);
        // Timestamps are whole Unix seconds, so 5999 milliseconds would become 5. The request sets
        // a count of 10.
        request.setBeforeTimestamp(System.currentTimeMillis()/1000);
        request.setNum(10);

        // The built request is serialized into the envelope's message field, and the envelope gets
        // its own random UUID and timestamp.
        final MobileNotificationMsg.Builder msgBuilder = MobileNotificationMsg.newBuilder();
        msgBuilder.setUuid(UUID.randomUUID().toString());
        msgBuilder.setAction(MobileNotificationMsg.ActionType.NOTIFICATION);
        msgBuilder.setMessage(request.build().toByteString());
        msgBuilder.setUndefinedActionType(false);
        msgBuilder.setTimestamp(System.currentTimeMillis()/1000);

        new AsyncTask<Void, Void, NotificationReply>() {
            @Override
            public NotificationReply doInBackground(Void... params) {
                NotificationReply reply = null;
                ZmqClient client = null;
                try {
                    client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg msg = new ZMsg();
                    msg.add(msgBuilder.build().toByteArray());
                    // A null reply skips parsing, so reply stays null and onPostExecute only
                    // clears the indicators.
                    ZMsg rep = client.request("jalvovan-notification", msg);
                    if (rep != null) {
                        MobileNotificationMsg mobileReply = MobileNotificationMsg.parseFrom(rep.pop().getData());
                        // reply is assigned before the loop. If one notification string is not
                        // valid JSON, the catch below still returns it, and the items added so far
                        // are shown.
                        reply = NotificationReply.parseFrom(mobileReply.getMessage());
                        for (int i = 0; i < reply.getNotificationCount(); i++) {
                            JSONObject json = new JSONObject(reply.getNotificationList().get(i));
                            json.put("item_type", 0);
                            items.add(json);
                        }
                        rep.destroy();
                    }
                } catch (Exception e) {
                    AppHelper.logException(TAG, e);
                } finally {
                    // Runs on success and on any exception, so the client is closed either way.
                    if (client != null) client.close();
                }
                return reply;
            }

            @Override
            public void onPostExecute(NotificationReply notificationReply) {
                super.onPostExecute(notificationReply);
                try {
                    if (notificationReply != null) {
                        NotificationReply.ErrorNo error = notificationReply.getErrorNo();

                        if (error == null) error = NotificationReply.ErrorNo.SUCCESS;

                        // An authentication failure goes to MainActivity and shows no list. Any
                        // other error code still attaches the adapter over the collected items.
                        if (error.equals(NotificationReply.ErrorNo.FAIL_AUTH)) {
                            ((MainActivity)getActivity()).handleViolation(2, null);
                        } else {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(new NotificationAdapter(getActivity(), items, recyclerView));
                        }
                    }

                    // Reached for a null reply too. An exception in the branch above skips these
                    // resets, since the catch only logs.
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    loadingBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppHelper.logException(TAG, e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
