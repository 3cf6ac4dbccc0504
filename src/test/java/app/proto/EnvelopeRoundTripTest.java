/*
 * Checks that each service's protobuf envelope carries a typed inner message as raw bytes, and
 * that parsing the envelope and then its bytes field gets that message back. Messages of the
 * hand-written descriptor files are built by name through the dynamic helper and read back with
 * their PARSER, often compared byte for byte with the input to show nothing was dropped or
 * reordered. The generated envelopes are built with their own builders, and wrap puts a reply
 * payload into the settings wrapper. The last test pins enum declaration positions that other code
 * reads through ordinal().
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.main.proto.StatisticsProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import org.junit.Test;

/** Each service's request and reply envelope, with a typed inner message, through the wire. */
public class EnvelopeRoundTripTest {
    /**
     * One device value shared by the requests below; its label "14" is what the search test reads
     * back through the parsed envelope's os field.
     */
    private static final SettingsProto.DeviceOS OS = SettingsProto.DeviceOS.newBuilder()
            .setPlatform(SettingsProto.DeviceOS.Platform.ANDROID).setLabel("14").build();

    /** A message of a hand-written file (no typed setters there), from field name/value pairs. */
    private static ByteString dynamic(Descriptor type, Object... nameValue) {
        // Builds a message generically from a descriptor, so it works for types that have no
        // generated setters.
        DynamicMessage.Builder b = DynamicMessage.newBuilder(type);
        // Arguments come in name/value pairs, so i steps by two; an odd count makes nameValue[i +
        // 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameValue.length; i += 2) {
            // findFieldByName returns null for an unknown name, so a misspelt field fails on the
            // next line rather than being skipped.
            com.google.protobuf.Descriptors.FieldDescriptor f = type.findFieldByName((String) nameValue[i]);
            Object v = nameValue[i + 1];
            // Enum fields may be given by constant name, e.g. "SUCCESS", which is turned into the
            // enum value descriptor that setField expects.
            if (v instanceof String && f.getType() == com.google.protobuf.Descriptors.FieldDescriptor.Type.ENUM) v = f.getEnumType().findValueByName((String) v);
            // A repeated field takes one element per pair, so naming "channel" twice, with "c1"
            // and then "c2", makes a two-element list in that order.
            if (f.isRepeated()) b.addRepeatedField(f, v); else b.setField(f, v);
        }
        // Returned as bytes so the result can be nested as another envelope's bytes-typed message
        // field.
        return b.build().toByteString();
    }

    /**
     * Search request and reply: the request is built dynamically, parsed by the hand-written
     * parser, and its inner message is parsed again from the raw message_ field.
     */
    @Test
    public void search() throws Exception {
        // search.proto's os field resolves to the generated common.proto DeviceOS
        assertSame(SettingsProto.DeviceOS.getDescriptor(),
                SearchMessage.searchDescriptor.findFieldByName("os").getMessageType());
        // begin_index 0 is still passed so the field is set explicitly.
        ByteString inner = dynamic(SearchMessage.searchRequestDescriptor,
                "keywords", "abc", "type", "CHANNEL", "begin_index", 0, "num", 10);
        byte[] req = dynamic(SearchMessage.searchDescriptor, "uuid", "u", "action", "SEARCH", "message", inner,
                "undefined_action_type", false, "timestamp", 5L, "os", OS, "app_version", "1").toByteArray();
        SearchMessage.Search search = SearchMessage.Search.PARSER.parseFrom(req);
        assertEquals("14", search.getOs().getLabel());
        // Re-serialising the parsed envelope must give back exactly the request bytes, so every
        // field, the nested DeviceOS included, survives parsing.
        assertEquals(ByteString.copyFrom(req), search.toByteString());
        assertEquals("abc", SearchMessage.SearchRequest.PARSER.parseFrom(search.message_).getKeywords());
        // replies are unwrapped with the "contents" envelope
        ByteString payload = dynamic(SearchMessage.searchReplyDescriptor, "error_no", "SUCCESS", "error_msg", "",
                "channel", "c1", "channel", "c2", "content", "x");
        ByteString reply = dynamic(SearchMessage.searchDescriptor, "uuid", "u", "action", "SEARCH",
                "message", payload, "undefined_action_type", false);
        // The reply is written as a Search envelope but read as a ContentRequest, which works only
        // because ContentRequest's payload field has the same number and wire type as Search's
        // message field.
        SearchMessage.SearchReply r = SearchMessage.SearchReply.PARSER.parseFrom(
                ReplyProto.ContentRequest.parseFrom(reply).getPayload());
        assertEquals(SearchMessage.SearchReply.ErrorNo.SUCCESS, r.getErrorNo());
        // Index 1 is the second "channel" pair given above, so this also checks that repeated
        // order is kept.
        assertEquals("c2", r.channel_.get(1));
        assertEquals(payload, r.toByteString());
    }

    /**
     * Subscription request and reply, including a reply whose repeated sub field holds a nested
     * status message.
     */
    @Test
    public void subscription() throws Exception {
        ByteString inner = dynamic(SubscriptionProto.googleSubscriptionRequestDescriptor,
                "action", "SUBSCRIPTION_STATUS", "uid", "u1", "session_key", "k");
        ByteString req = dynamic(SubscriptionProto.subscriptionDescriptor, "uuid", "u", "action_type",
                "GOOGLE_SUBSCRIPTION", "message", inner, "undefined_action_type", false);
        SubscriptionProto.Subscription s = SubscriptionProto.Subscription.PARSER.parseFrom(req);
        // ByteString equality compares content, so this is the same byte-for-byte round trip check
        // as in the search test.
        assertEquals(req, s.toByteString());
        assertEquals("u1", SubscriptionProto.GoogleSubscriptionRequest.PARSER.parseFrom(s.message_).getUid());
        ByteString status = dynamic(SubscriptionProto.subscriptionStatusDescriptor, "package_id", "p",
                "package_name", "n", "package_description", "", "package_thumb", "", "package_type", "",
                "package_number_of_allowed_devices", 2, "expire_timestamp", 9L, "package_detail", "",
                "status", "CANCELED");
        // The pairs list undefined_action_type before message; protobuf writes fields in
        // field-number order, so the order of the pairs does not change the bytes.
        ByteString reply = dynamic(SubscriptionProto.subscriptionDescriptor, "uuid", "u", "action_type",
                "GOOGLE_SUBSCRIPTION", "undefined_action_type", false, "message",
                dynamic(SubscriptionProto.googleSubscriptionReplyDescriptor, "error_no", "SUCCESS",
                        "error_msg", "", "sub", DynamicMessage.parseFrom(
                                SubscriptionProto.subscriptionStatusDescriptor, status)));
        SubscriptionProto.GoogleSubscriptionReply r = SubscriptionProto.GoogleSubscriptionReply.PARSER.parseFrom(
                SubscriptionProto.Subscription.PARSER.parseFrom(reply).message_);
        assertEquals(SubscriptionProto.SubscriptionStatus.Status.CANCELED, r.getSub(0).getStatus());
    }

    /**
     * The settings wrapper, built with generated builders: a report request carried in the
     * payload, then a reply built with wrap.
     */
    @Test
    public void accounts() throws Exception {
        VideoSettings.ReportRequest inner = VideoSettings.ReportRequest.newBuilder()
                .setReportType(VideoSettings.ReportRequest.Type.REPORT).setUid("u").addReasons("spam").build();
        byte[] req = VideoSettings.ContentSettingsWrapper.newBuilder().setRequestId("id")
                .setType(VideoSettings.ContentSettingsWrapper.Type.CHANNEL_REPORT).setPayload(inner.toByteString())
                .setDevice(OS).build().toByteArray();
        VideoSettings.ContentSettingsWrapper w = VideoSettings.ContentSettingsWrapper.parseFrom(req);
        assertEquals("spam", VideoSettings.ReportRequest.parseFrom(w.getPayload()).getReasons(0));
        // wrap sets only the payload, so the reply carries no request id, type or device.
        byte[] reply = wrap(VideoSettings.ReportReply.newBuilder()
                .setResult(VideoSettings.ReportReply.Result.FAIL_AUTH).build());
        assertEquals(VideoSettings.ReportReply.Result.FAIL_AUTH, VideoSettings.ReportReply.parseFrom(
                VideoSettings.ContentSettingsWrapper.parseFrom(reply).getPayload()).getResult());
    }

    /**
     * Content request carrying a comment note, and a status reply whose items carry a Kind.
     */
    @Test
    public void contents() throws Exception {
        ReplyProto.Comment.CommentNote note = ReplyProto.Comment.CommentNote.newBuilder().setText("i")
                .setType(SettingsProto.Kind.VIDEO).build();
        byte[] req = ReplyProto.ContentRequest.newBuilder().setUuid("u").setPayload(note.toByteString())
                .setDevice(OS).build().toByteArray();
        assertEquals(SettingsProto.Kind.VIDEO, ReplyProto.Comment.CommentNote.parseFrom(
                ReplyProto.ContentRequest.parseFrom(req).getPayload()).getType());
        byte[] reply = wrap(ReplyProto.Status.newBuilder().addItems(SettingsProto.Section2.newBuilder()
                .setId("e1").setKind(SettingsProto.Kind.MOVIE_EPISODE)).build());
        ReplyProto.Status episodes = ReplyProto.Status.parseFrom(ReplyProto.ContentRequest.parseFrom(reply).getPayload());
        // result is never set on the reply, so this holds only because SUCCESS is the ResultCode
        // enum's default value.
        assertEquals(ReplyProto.ResultCode.SUCCESS, episodes.getResult());
        assertEquals(SettingsProto.Kind.MOVIE_EPISODE, episodes.getItems(0).getKind());
    }

    /**
     * Notification envelope in both directions, then a statistics ItemInfo carrying a Reply2.
     */
    @Test
    public void notificationAndStatistics() throws Exception {
        NotificationProto.NotificationRequest inner = NotificationProto.NotificationRequest.newBuilder()
                .setAction(NotificationProto.NotificationRequest.Action.LIST).setNum(10).build();
        byte[] req = NotificationProto.MobileNotificationMsg.newBuilder().setUuid("u")
                .setAction(NotificationProto.MobileNotificationMsg.ActionType.NOTIFICATION)
                .setMessage(inner.toByteString()).build().toByteArray();
        assertEquals(10, NotificationProto.NotificationRequest.parseFrom(
                NotificationProto.MobileNotificationMsg.parseFrom(req).getMessage()).getNum());
        byte[] reply = NotificationProto.MobileNotificationMsg.newBuilder().setMessage(NotificationProto
                .NotificationReply.newBuilder().addNotification("{}").build().toByteString()).build().toByteArray();
        assertEquals("{}", NotificationProto.NotificationReply.parseFrom(
                NotificationProto.MobileNotificationMsg.parseFrom(reply).getMessage()).getNotification(0));
        byte[] stats = StatisticsProto.ItemInfo.newBuilder().setPayload(StatisticsProto.Reply2.newBuilder()
                .setCode(StatisticsProto.Reply2.Code.FAIL).build().toByteString()).build().toByteArray();
        assertEquals(StatisticsProto.Reply2.Code.FAIL, StatisticsProto.Reply2.PARSER.parseFrom(
                StatisticsProto.ItemInfo.parseFrom(stats).getPayload()).getCode());
    }

    /**
     * Code that uses ordinal() depends on declaration order, which these assertions pin down.
     */
    @Test
    public void kindOrdinalsAreTheOnesAdsAndChecksUse() {
        assertEquals(2, SettingsProto.Kind.COMICSTRIP.ordinal());
        assertEquals(5, SettingsProto.Kind.NOVEL_CHAPTER.ordinal());
        assertEquals(9, SettingsProto.Kind.MOVIE_EPISODE.ordinal());
        assertEquals(15, SettingsProto.Kind.VIDEO.ordinal());
        // Field number 15 maps to USERPOST while VIDEO is at ordinal 15, so numbers and ordinals
        // differ and must not be swapped.
        assertEquals(SettingsProto.Kind.USERPOST, SettingsProto.Kind.forNumber(15));
    }

    /**
     * Puts a payload into an otherwise empty settings wrapper and returns the wire bytes.
     */
    private static byte[] wrap(Message payload) {
        return VideoSettings.ContentSettingsWrapper.newBuilder().setPayload(payload.toByteString()).build().toByteArray();
    }
}
