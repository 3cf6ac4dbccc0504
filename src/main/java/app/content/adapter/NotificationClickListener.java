/*
 * Opens the screen a tapped notification points to, then updates it. onClick branches on
 * notification_type: CONTENT opens an item detail for episode and chapter content types and a
 * content detail otherwise, COMMENT opens the content detail of its container, and REPLY rebuilds
 * a minimal Document for the container and opens the comment thread. Each screen is added over the
 * main content container under its own back-stack name. Afterwards the notification's status is
 * set to true, the adapter is refreshed and the open is logged.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Section2;
import app.ui.CommentDetailFragment;
import app.ui.ContentDetailFragment;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final JSONObject notification;

    public NotificationClickListener(NotificationAdapter adapter, JSONObject notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override public final void onClick(View v) {
        NotificationAdapter adapter = this.adapter;
        JSONObject notification = this.notification;
        try {
            // Any key a branch reads that is missing makes getString throw; the catch logs it, so
            // no screen opens and the status update is skipped.
            String notificationId = notification.getString("id");
            String notificationType = notification.getString("notification_type");
            if (notificationType.equals("CONTENT")) {
                String contentType = notification.getString("content_type");
                // These three content types are opened by item id; any other content type opens
                // the whole content by id.
                if (contentType.equals("MOVIE_EPISODE") || contentType.equals("COMICSTRIP_CHAPTER") || contentType.equals("NOVEL_CHAPTER")) {
                    ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstanceByItemId(notification.getString("content_id"), notificationId);
                    FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_main_content_container, fragment);
                    transaction.addToBackStack("content_item_detail");
                    transaction.commit();
                } else {
                    ContentDetailFragment fragment = ContentDetailFragment.newInstanceForNotification(notification.getString("content_id"), notificationId);
                    FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_main_content_container, fragment);
                    transaction.addToBackStack("content_detail");
                    transaction.commit();
                }
            } else if (notificationType.equals("COMMENT")) {
                // A comment notification opens the content that holds the comment, keyed by
                // container_id rather than content_id.
                ContentDetailFragment fragment = ContentDetailFragment.newInstanceForNotification(notification.getString("container_id"), notificationId);
                FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_main_content_container, fragment);
                transaction.addToBackStack("content_detail");
                transaction.commit();
            } else if (notificationType.equals("REPLY")) {
                String containerType = notification.getString("container_type");
                String containerId = notification.getString("container_id");
                String commentId = notification.getString("comment");
                // container_creator holds a JSON object encoded as a string, so it is parsed a
                // second time.
                JSONObject containerCreator = new JSONObject(notification.getString("container_creator"));
                // Kind.valueOf throws for a container_type not in the enum, which ends the click
                // in the catch.
                Kind containerKind = Kind.valueOf(containerType);

                Document document;
                Document.Builder builder = Document.newBuilder();

                // Only the creator id comes from the notification; name and description are left
                // blank.
                Entry3.Builder requestBuilder = Entry3.newBuilder();
                requestBuilder.setId(containerCreator.getString("id"));
                requestBuilder.setName("");
                requestBuilder.setDescription("");
                builder.setFirst(requestBuilder.build());

                Section2.Builder data = Section2.newBuilder();
                data.setId(containerId);
                data.setKind(containerKind);
                // The container's id and kind are serialized into the Document's content bytes.
                builder.setContent(data.build().toByteString());

                document = builder.build();
                CommentDetailFragment fragment = CommentDetailFragment.newInstance(document, containerId, containerKind, commentId, notificationId, false, false);
                FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_main_content_container, fragment);
                transaction.addToBackStack("comment_detail");
                transaction.commit();
            }
            // Runs for any type, including one that matched no branch, so the flag is set even
            // when nothing opened.
            notification.put("status", true);
            adapter.notifyDataSetChanged();

            AppHelper.logNotificationOpen(adapter.activity, notification);
        } catch (Exception e) {
            AppHelper.logException(NotificationAdapter.TAG, e);
        }
    }
}
