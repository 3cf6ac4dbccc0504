/*
 * Publishes a user post and then shows it on open channel pages. load wraps the text in a Details
 * body and puts it in a Record, with the type as its note and the current Unix time in seconds as
 * both the created and updated time. It packs that Record into a USERPOST Document, sends a create
 * request through ZmqClient to "contents", and parses the reply's ContentRequest payload as a
 * Reply3. deliver ignores a null reply. Otherwise it shows a toast, may push a Page built from the
 * signed-in user's profile to CreatorFragments, and pops the back stack to close the post screen.
 */
package app.ui;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.SingleFieldBuilderV3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.proto.ReplyProto;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import net.jalvovan.MainApplication;
import org.zeromq.ZMsg;

public class CreatePostTask implements BackgroundJob {
    public final CreatePostFragment fragment;
    public final String content;
    public final String type;

    public CreatePostTask(CreatePostFragment fragment, String content, String type) {
        this.fragment = fragment;
        this.content = content;
        this.type = type;
    }

    @Override
    public Object load() {
        ReplyProto.Reply3 reply = null;
        try {
            SettingsProto.Details.Builder detailsBuilder = SettingsProto.Details.newBuilder();
            // A null content or type throws NullPointerException here; the catch below logs it and
            // load returns null, so deliver does nothing.
            Objects.requireNonNull(this.content);
            detailsBuilder.setText(this.content);
            SettingsProto.Details headerName = detailsBuilder.build();
            // Integer division turns milliseconds into whole seconds, e.g. 12_345 ms becomes 12.
            long dateImport = System.currentTimeMillis() / 1000l;
            SettingsProto.Record.Builder recordBuilder = SettingsProto.Record.newBuilder();
            recordBuilder.setName("");
            Objects.requireNonNull(this.type);
            recordBuilder.setNote(this.type);
            recordBuilder.setBody(headerName);
            recordBuilder.setCreatedAt(dateImport);
            recordBuilder.setUpdatedAt(dateImport);
            AbstractMessageLite metaData = recordBuilder.build();
            ReplyProto.Document.Builder documentBuilder = ReplyProto.Document.newBuilder();
            SettingsProto.Kind kind = SettingsProto.Kind.USERPOST;
            documentBuilder.setType(kind);
            // The Record travels as serialized bytes in the Document's content field, tagged with
            // the USERPOST kind.
            documentBuilder.setContent(metaData.toByteString());
            ReplyProto.Document requestData = documentBuilder.build();
            ArrayList<ReplyProto.Document> documents = new ArrayList<>();
            documents.add(requestData);
            AbstractMessageLite createRequest = AppHelper.buildCreateRequest(this.fragment.getContext(), documents, false);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(createRequest.toByteArray());
                ZMsg msgIn = client.request("contents", message);
                if (msgIn != null) {
                    ByteString content = ReplyProto.ContentRequest.parseFrom(msgIn.pop().getData()).getPayload();
                    // Left null when no reply arrives; the client is still closed by the finally.
                    reply = ReplyProto.Reply3.parser().parseFrom(content);
                    msgIn.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("CreatePostFragment", e);
        }
        return reply;
    }

    @Override
    public void deliver(final Object output) {
        ReplyProto.Reply3 result = (ReplyProto.Reply3) output;
        if (result == null) {
            return;
        }
        try {
            // The success toast appears for any non-null reply, before tags or open fragments are
            // checked.
            Toast.makeText(this.fragment.getContext(), "Đăng bài thành công", Toast.LENGTH_SHORT).show();
            List<Fragment> fList = this.fragment.getActivity().getSupportFragmentManager().getFragments();
            // The channel page update runs only when the fragment list size is not 1 and the reply
            // has a tag.
            if (fList.size() != 1 && result.getTagsCount() > 0) {
                // update channel main page
                SettingsProto.Config userInfo = ((MainApplication) this.fragment.getActivity().getApplication()).userInfo;
                SettingsProto.Page.Builder pageBuilder = SettingsProto.Page.newBuilder();
                SettingsProto.Section2.Builder tDesc = SettingsProto.Section2.newBuilder();
                // The first tag returned by the reply becomes the new post's id on the page.
                tDesc.setId(result.getTagsList().get(0));
                SettingsProto.Entry3.Builder payload = SettingsProto.Entry3.newBuilder();
                payload.setUid(userInfo.getUid());
                payload.setName(userInfo.getName());
                payload.setProfilePictureUri(userInfo.getAvatar());
                payload.setLevel(userInfo.getLevel());
                tDesc.setOwner(payload.build());
                // Start time and timestamp come from two separate clock reads, so they can differ
                // by a second at a boundary.
                long startTime = System.currentTimeMillis() / 1000l;
                tDesc.setStartTime(startTime);
                tDesc.setTimestamp(System.currentTimeMillis() / 1000l);
                tDesc.setKind(SettingsProto.Kind.USERPOST);
                Objects.requireNonNull(this.content);
                tDesc.setContent(this.content);
                // The post type goes into the description, matching the note sent in the request.
                tDesc.setDescription(type);
                pageBuilder.setHeader(tDesc.build());
                SettingsProto.Page customSetting = pageBuilder.build();
                // Every open CreatorFragment receives the same Page object.
                for (Fragment fragment : fList) {
                    if (fragment instanceof CreatorFragment) {
                        ((CreatorFragment) fragment).addPost(customSetting);
                    }
                }
            }
            // Runs whether or not a page was pushed, but is skipped if any earlier line in this
            // block throws.
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
        catch (Exception e) {
            AppHelper.logException("CreatePostFragment", e);
        }

    }
}
