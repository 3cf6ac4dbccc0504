/*
 * Handles the send action of the comment input screen. It locks the input controls, swaps the send
 * label for a spinner, and routes the typed text and any picked image to the fragment that opened
 * the input. When the arguments carry a "comment" JSON string, the input edits that comment;
 * otherwise it is a new comment or reply. Within each case the target fragment decides the
 * receiver, either a ContentDetailFragment or a CommentDetailFragment. A picked image goes through
 * a background upload task, while plain text goes straight to a method on the parent. Any
 * exception is logged under the "CommentInputFragment" tag.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.json.JSONObject;

import i.a.task.AsyncTaskRunner;
import app.util.AppHelper;

public final class CommentSubmitClickListener implements View.OnClickListener {

    public final CommentInputFragment fragment;

    public CommentSubmitClickListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommentInputFragment fragment = this.fragment;
        // The text field, the image picker and send are all disabled before any work starts, so
        // the text and image stay fixed while they are being sent.
        fragment.binding.input.setEnabled(false);
        fragment.binding.uploadImageContainer.setEnabled(false);
        fragment.setSendEnabled(false);
        fragment.binding.sendLabel.setVisibility(View.GONE);
        fragment.binding.sendLoading.setVisibility(View.VISIBLE);
        try {
            if (fragment.getArguments().containsKey("comment")) {
                String comment = fragment.getArguments().getString("comment");
                // A malformed "comment" string throws JSONException, which the catch below logs.
                JSONObject data = new JSONObject(comment);
                // parentId is the "id" of the comment being answered, or an empty string when the
                // fragment holds no comment object.
                String parentId = fragment.comment != null ? fragment.comment.getString("id") : "";
                Fragment parentFragment = fragment.getTargetFragment();
                // A picked image clears editState before it is read below, so stateJson is always
                // null whenever imageFile is set.
                if (fragment.imageFile != null) {
                    fragment.editState = null;
                }
                parentId.equals("");
                // If the target is neither of the two handled types, nothing is sent.
                if (parentFragment instanceof ContentDetailFragment) {
                    ContentDetailFragment parent = (ContentDetailFragment) parentFragment;
                    String message = fragment.binding.input.getText().toString();
                    File imageFile = fragment.imageFile;
                    String stateJson = fragment.editState;
                    if (imageFile != null) {
                        parent.getActivity();
                        ImageUploadTask2 patch = new ImageUploadTask2(parent, imageFile, fragment, data, message);
                        // The edit upload task gets the parsed comment data and the message text
                        // along with the image file, and runs through AsyncTaskRunner.
                        new AsyncTaskRunner<>(patch).execute();
                    } else {
                        // A text-only edit passes the edit state and parentId together with the
                        // parsed comment data.
                        parent.postEditedComment(fragment, data, message, stateJson, parentId);
                    }
                } else if (parentFragment instanceof CommentDetailFragment) {
                    CommentDetailFragment parent = (CommentDetailFragment) parentFragment;
                    String message = fragment.binding.input.getText().toString();
                    File imageFile = fragment.imageFile;
                    String stateJson = fragment.editState;
                    if (imageFile != null) {
                        parent.getActivity();
                        ImageUploadTask2 patch = new ImageUploadTask2(parent, imageFile, fragment, data, message);
                        new AsyncTaskRunner<>(patch).execute();
                    } else {
                        parent.submitComment(fragment, data, message, stateJson, parentId);
                    }
                }
            } else {
                // This is the path for a new comment or reply. There is no edit state, so an empty
                // string is passed where the edit path passes stateJson.
                String parentId = fragment.comment != null ? fragment.comment.getString("id") : "";
                Fragment parentFragment = fragment.getTargetFragment();
                if (parentFragment instanceof ContentDetailFragment) {
                    ContentDetailFragment parent = (ContentDetailFragment) parentFragment;
                    String message = fragment.binding.input.getText().toString();
                    File imageFile = fragment.imageFile;
                    if (imageFile != null) {
                        parent.getActivity();
                        ContentPhotoUploadTask patch = new ContentPhotoUploadTask(parent, imageFile, fragment, message);
                        // A new comment that has an image uses a different upload task from the
                        // edit path, and that task receives no comment data.
                        new AsyncTaskRunner<>(patch).execute();
                    } else {
                        // parentId is empty unless the input fragment holds a comment to answer.
                        parent.postComment(fragment, message, "", parentId);
                    }
                } else if (parentFragment instanceof CommentDetailFragment) {
                    CommentDetailFragment parent = (CommentDetailFragment) parentFragment;
                    String message = fragment.binding.input.getText().toString();
                    File imageFile = fragment.imageFile;
                    if (imageFile != null) {
                        parent.getActivity();
                        ContentPhotoUploadTask patch = new ContentPhotoUploadTask(parent, imageFile, fragment, message);
                        new AsyncTaskRunner<>(patch).execute();
                    } else {
                        // On the comment detail screen, a text-only input is sent as a reply with
                        // the same arguments.
                        parent.submitReply(fragment, message, "", parentId);
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.logException("CommentInputFragment", e);
        }
    }

}
