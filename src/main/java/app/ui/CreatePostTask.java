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

/**
 * Creates a user post from the given text and type, then inserts a local copy into the open
 * channel pages.
 */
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
            SettingsProto.Details.Builder detailsBuilder = SettingsProto.Details.DEFAULT_INSTANCE.toBuilder();
            // Protobuf string fields cannot hold null. A null here throws, is logged, and load
            // returns null.
            Objects.requireNonNull(this.content);
            // Builder pattern used throughout: set the presence bit, assign the field, then call
            // onChanged(). Without the bit, the field can be treated as unset.
            detailsBuilder.bitField0_ |= 1;
            detailsBuilder.name_ = this.content;
            detailsBuilder.onChanged();
            SettingsProto.Details headerName = detailsBuilder.build();
            // Seconds since the epoch, e.g. 1700000000999 ms becomes 1700000000. The same value
            // goes to createdAt and updatedAt, so both are equal on creation.
            long dateImport = System.currentTimeMillis() / 1000l;
            SettingsProto.Record.Builder recordBuilder = SettingsProto.Record.DEFAULT_INSTANCE.toBuilder();
            recordBuilder.bitField0_ |= 1;
            recordBuilder.name_ = "";
            recordBuilder.onChanged();
            Objects.requireNonNull(this.type);
            recordBuilder.bitField0_ |= 0x40;
            recordBuilder.note_ = this.type;
            recordBuilder.onChanged();
            // Once a nested header builder exists, build() reads from it, so a value written
            // directly to header_ would be ignored.
            SingleFieldBuilderV3 headerBuilder = recordBuilder.headerBuilder_;
            if (headerBuilder == null) {
                recordBuilder.header_ = headerName;
                recordBuilder.onChanged();
            } else {
                headerBuilder.setMessage(headerName);
            }
            recordBuilder.bitField0_ |= 4;
            // 0x80 and 0x100 go with createdAt_ and updatedAt_, following the bit-then-field
            // pattern above.
            recordBuilder.bitField0_ |= 0x80;
            recordBuilder.createdAt_ = dateImport;
            recordBuilder.onChanged();
            recordBuilder.bitField0_ |= 0x100;
            recordBuilder.updatedAt_ = dateImport;
            recordBuilder.onChanged();
            AbstractMessageLite metaData = recordBuilder.build();
            ReplyProto.Document.Builder documentBuilder = ReplyProto.Document.newBuilder();
            SettingsProto.ContentType kind = SettingsProto.ContentType.USERPOST;
            documentBuilder.bitField0_ |= 1;
            documentBuilder.kind_ = 15;
            documentBuilder.onChanged();
            // The record travels as serialized bytes inside the document, not as a nested message
            // field.
            documentBuilder.setContent(metaData.toByteString());
            ReplyProto.Document requestData = documentBuilder.build();
            ArrayList<ReplyProto.Document> documents = new ArrayList<>();
            documents.add(requestData);
            AbstractMessageLite createRequest = AppHelper.buildCreateRequest(this.fragment.getContext(), documents, false);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg message = new ZMsg();
            message.add(createRequest.toByteArray());
            ZMsg msgIn = client.request("contents", message);
            if (msgIn != null) {
                ByteString content = ReplyProto.ContentRequest.parseFromBytes(msgIn.pop().getData()).payload;
                reply = ReplyProto.Reply3.parser.parseFrom(content);
                msgIn.destroy();
            }
            client.close();
        } catch (Exception e) {
            AppHelper.logException("CreatePostFragment", e);
        }
        return reply;
    }

    @Override
    public void deliver(final Object output) {
        ReplyProto.Reply3 result = (ReplyProto.Reply3) output;
        try {
            Toast.makeText(this.fragment.getContext(), "Đăng bài thành công", Toast.LENGTH_SHORT).show();
            List<Fragment> fList = this.fragment.getActivity().getSupportFragmentManager().getFragments();
            // The channel page update runs only when the fragment list size is not 1.
            if (fList.size() != 1) {
                // update channel main page
                SettingsProto.UserInfo userInfo = ((MainApplication) this.fragment.getActivity().getApplication()).userInfo;
                SettingsProto.Page.Builder pageBuilder = SettingsProto.Page.newBuilderInstance();
                SettingsProto.Setup.Builder tDesc = SettingsProto.Setup.newBuilder();
                // The first tag of the reply becomes the name of the new page entry.
                tDesc.setName(result.tags.get(0));
                SettingsProto.Entry.Builder payload = SettingsProto.Entry.newBuilder();
                // Author fields are copied from the userInfo held by MainApplication.
                payload.setUid(userInfo.getUid());
                payload.setName(userInfo.getName());
                payload.setAvatar(userInfo.getAvatar());
                payload.setLevel(userInfo.getLevel());
                tDesc.setDebugInfo(payload.build());
                // Start time and count each read the clock separately, so they can differ by one
                // at a second boundary.
                long startTime = System.currentTimeMillis() / 1000l;
                tDesc.bitField0_ |= 0x400;
                tDesc.startTime_ = startTime;
                tDesc.onChanged();
                tDesc.setCount(System.currentTimeMillis() / 1000l);
                tDesc.setType(SettingsProto.ContentType.USERPOST);
                Objects.requireNonNull(this.content);
                tDesc.bitField0_ |= 0x80;
                tDesc.content_ = this.content;
                tDesc.onChanged();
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
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
        catch (Exception e) {
            AppHelper.logException("CreatePostFragment", e);
        }

    }
}
