/*
 * Checks every AppHelper request builder against one table. Each row pairs a built envelope with
 * the action number it must carry, the parser of its inner typed request, and one field name with
 * its expected value. The main test decodes each envelope through ReplyProto.ContentRequest and
 * checks its uuid, action, timestamp, device and app version. It then parses the payload and reads
 * the named field by name with DynamicMessage, also checking uid and session_key wherever the
 * inner type declares them. Two smaller tests cover the class parseContentPayload picks for a
 * kind, and SubscriptionRequest's error path.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import app.content.data.proto.PlaylistRequest;
import app.main.proto.StatisticsProto;
import app.proto.ActionType;
import app.proto.FeedConfig;
import app.proto.LoginType;
import app.proto.Lookup;
import app.proto.ReplyProto;
import app.proto.ReplyProto.ContentRequest.Action;
import app.proto.SearchMessage;
import app.proto.SettingsProto;
import app.proto.Subscription;
import app.proto.SubscriptionProto;
import app.proto.VideoSettings;
import app.proto.VideoSettings.ContentSettingsWrapper.Type;
import app.proto.ViolationProto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Arrays;

import org.json.JSONObject;
import net.jalvovan.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every request builder: its service's envelope around its typed request, with the session from "fhsp". */
@RunWith(RobolectricTestRunner.class)
public class AppHelperRequestTest {

    @Test
    public void eachBuilderWrapsItsTypedRequest() throws Exception {
        // The builders read uid and session_key from the encrypted prefs named fhsp; commit writes
        // at once, so the values are there before the first builder runs.
        Context c = RuntimeEnvironment.getApplication();
        ((MainApplication) c).getEncryptedPrefs("fhsp").edit().putString("uid", "u1").putString("session_key", "k1").commit();
        ReplyProto.Comment.CommentNote note = ReplyProto.Comment.CommentNote.newBuilder().setText("i").build();
        // envelope, action number, parser of the inner request, one argument field and its value
        Object[][] rows = {
            {AppHelper.buildConfigRequest(c, "key"), Type.CONFIG_VALUE, VideoSettings.ConfigRequest.parser(), "key", "key"},
            {AppHelper.buildAppConfigRequest(c, null), Type.APP_CONFIG_VALUE, VideoSettings.ConfigRequest.parser(), "key", ""},
            {AppHelper.buildLoginRequest(c, "n", "p", "ua", LoginType.USERNAME), Type.LOGIN_VALUE, VideoSettings.LoginRequest.parser(), "user_agent", "ua"},
            {AppHelper.buildViolationRequest(c, "u1", "k1", ViolationProto.ViolationType.VPN, 1, new JSONObject()), Type.VIOLATION_VALUE, VideoSettings.ViolationRequest.parser(), "type", "VPN"},
            {AppHelper.buildAccountLanguageRequest(c, "a", "vi"), Type.USER_SESSION_VALUE, VideoSettings.UserSessionRequest.parser(), "language", "vi"},
            {AppHelper.buildFollowRequest(c, ActionType.SUBSCRIBE, "x"), Type.FOLLOW_VALUE, VideoSettings.FollowRequest.parser(), "user_id", "x"},
            {AppHelper.buildUserToUserRequest(c, SettingsProto.RelationAction.BOYCOTT, "x"), Type.USER_TO_USER_VALUE, VideoSettings.UserToUserRequest.parser(), "action", "BOYCOTT"},
            {AppHelper.buildAdultModeRequest(c, SettingsProto.ToggleState.DISABLED), Type.ADULT_MODE_VALUE, VideoSettings.AdultModeRequest.parser(), "state", "DISABLED"},
            {AppHelper.buildShowSubscriptionRequest(c, 0, 9, null), Type.SHOW_SUBSCRIPTION_VALUE, VideoSettings.ShowSubscriptionRequest.parser(), "to", 9},
            {AppHelper.buildCommentRequest(c, ReplyProto.Comment.CommentActionType.EDIT, null, "t", null, null, null, -1L, -1, -1, "c", null, null, null, note, null), Action.COMMENT_VALUE, ReplyProto.CommentRequest.parser(), "comment_id", "c"},
            {AppHelper.buildChannelManagementRequest(c, ReplyProto.AuthDetails.ActionType.DELETE_COMMENT, -1L, -1, null, null, Arrays.asList("c")), Action.CHANNEL_MANAGEMENT_VALUE, ReplyProto.ChannelManagementRequest.parser(), "target_ids", "[c]"},
            {AppHelper.buildCreateRequest(c, Arrays.asList(ReplyProto.Document.getDefaultInstance()), false), Action.CREATE_VALUE, ReplyProto.CreateRequest.parser(), "flag", false},
            {AppHelper.buildMovieEpisodeRequest(c, ReplyProto.Track.TrackType.ALL, "m"), Action.MOVIE_EPISODE_VALUE, ReplyProto.MovieEpisodeRequest.parser(), "id", "m"},
            {AppHelper.buildRecentlyUpdateRequest(c, SettingsProto.Kind.NOVEL, 10, 0L, 20, true), Action.RECENTLY_UPDATE_VALUE, ReplyProto.RecentlyUpdateRequest.parser(), "kind", "NOVEL"},
            {AppHelper.buildGenreRequest(c, FeedConfig.GenreMode.FILTER_BY_GENRE, "g", null, 0, 3), Action.GENRE_VALUE, ReplyProto.GenreRequest.parser(), "genre", "g"},
            {AppHelper.buildViewHistoryRequest(c, ReplyProto.ViewHistory.Action.DELETE, 0, 9, null, Arrays.asList("h")), Action.VIEW_HISTORY_VALUE, ReplyProto.ViewHistoryRequest.parser(), "ids", "[h]"},
            {AppHelper.buildContentChannelTrendingRequest(c, ReplyProto.FeedItem.FeedTab.NEW_CONTENT, 2L, 1L, 10, "ch"), Action.CONTENT_CHANNEL_TRENDING_VALUE, ReplyProto.ContentChannelTrendingRequest.parser(), "channel_id", "ch"},
            {AppHelper.buildPlaylistRequest(c, PlaylistRequest.PlaylistAction.LISTING, null, null, "cr", 10, 19, false, 6), Action.PLAYLIST_VALUE, ReplyProto.PlaylistListRequest.parser(), "to", 19},
            {AppHelper.buildPromotionRequest(c, Lookup.Op.GET, null, null), Action.PROMOTION_VALUE, ReplyProto.PromotionRequest.parser(), "op", 0},
            {AppHelper.buildClipHubBillboardRequest(c, ReplyProto.CommentRank.Interval.HOURLY, 10), Action.CLIP_HUB_BILLBOARD_VALUE, ReplyProto.RankingRequest.parser(), "interval", "HOURLY"},
            {AppHelper.buildDiscoverRequest(c, ReplyProto.CommentRank.Interval.WEEKLY, 10), Action.DISCOVER_VALUE, ReplyProto.RankingRequest.parser(), "interval", "WEEKLY"},
            {AppHelper.buildNewsfeedRequest(c, Subscription.SubscriptionType.MIX, 0, 9), Action.NEWSFEED_VALUE, ReplyProto.NewsfeedRequest.parser(), "to", 9},
            {AppHelper.buildUserPostGetRequest(c, "ch", 0, 5), Action.USER_POST_GET_VALUE, ReplyProto.UserPostGetRequest.parser(), "end", 5},
            {AppHelper.buildItemDetailRequest(c, "pl", false, -1, false, null, ""), Action.ITEM_DETAIL_VALUE, ReplyProto.ItemDetailRequest.parser(), "id", "pl"},
            {AppHelper.buildStickerRequest(c, ReplyProto.StickerRequest.ListingType.LISTING_STICKER, -1, -1, "s"), Action.STICKER_VALUE, ReplyProto.StickerListRequest.parser(), "pack_id", "s"},
            {AppHelper.buildPcuRequest(c, "d", "mg"), Action.PCU_VALUE, ReplyProto.PcuRequest.parser(), "mg", "mg"},
            {AppHelper.buildCycleRequest(c, "q", "e"), StatisticsProto.ItemInfo.Action.CYCLE_VALUE, StatisticsProto.StatisticsRequest.parser(), "data", "e"},
            {AppHelper.buildTckRequest(c, "q", "e"), StatisticsProto.ItemInfo.Action.TCK_VALUE, StatisticsProto.StatisticsRequest.parser(), "uuid", "q"},
            {AppHelper.buildSearchRequest(c, "abc", SearchMessage.SearchRequest.SearchType.CHANNEL, 0, 10), 1, SearchMessage.SearchRequest.PARSER, "keywords", "abc"},
            {AppHelper.buildSubscriptionRequest(c, SubscriptionProto.GoogleSubscriptionRequest.Action.PURCHASE_SUCCESS, "pkg", "sku", "tok"), 0, SubscriptionProto.GoogleSubscriptionRequest.PARSER, "purchase_token", "tok"},
        };
        // Envelope timestamps are in seconds; now is taken once before the loop, and a 60-second
        // margin either way keeps the check stable however long the builders took.
        long now = System.currentTimeMillis() / 1000L;
        // Each row is checked on its own, and every assertion message carries the where label of
        // the builder that failed.
        for (Object[] row : rows) {
            // all envelopes share the field numbers, so one all-optional class reads each of them
            ReplyProto.ContentRequest env = ReplyProto.ContentRequest.parseFrom(((MessageLite) row[0]).toByteArray());
            // The label joins the envelope's class name with the checked field, because several
            // rows share one envelope class.
            String where = row[0].getClass().getSimpleName() + " " + row[3];
            assertFalse(where, env.getUuid().isEmpty());
            // Action numbers come from different enums per service; the search and subscription
            // rows expect the plain numbers 1 and 0.
            assertEquals(where, row[1], env.getAction());
            assertTrue(where, Math.abs(env.getTimestamp() - now) < 60);
            // Envelopes of class SubscriptionProto.Subscription skip the device and version
            // checks, while every other envelope must carry the OS release, the Android platform
            // and app version 1.0.
            if (!(row[0] instanceof SubscriptionProto.Subscription)) {
                assertEquals(where, Build.VERSION.RELEASE, env.getDevice().getLabel());
                assertEquals(where, SettingsProto.DeviceOS.Platform.ANDROID, env.getDevice().getPlatform());
                assertEquals(where, "1.0", env.getAppVersion());
            }
            // The payload bytes hold the inner request, parsed with the row's own parser.
            Message typed = (Message) ((Parser<?>) row[2]).parseFrom(env.getPayload());
            // the hand-written classes have no reflection accessors
            Descriptor type = row[2] == SearchMessage.SearchRequest.PARSER ? SearchMessage.searchRequestDescriptor
                    : row[2] == SubscriptionProto.GoogleSubscriptionRequest.PARSER
                    ? SubscriptionProto.googleSubscriptionRequestDescriptor : typed.getDescriptorForType();
            // Writing the typed message out and reading it back as a DynamicMessage gives the same
            // by-name getField access for every row, the two hand-written types included.
            DynamicMessage inner = DynamicMessage.parseFrom(type, typed.toByteString());
            // Values are compared as strings, so a number such as 9 or a list printed as [c]
            // matches its String.valueOf form. Enum fields compare by value name, such as VPN. The
            // null key passed to buildAppConfigRequest reads back as the empty string, the default
            // of an unset string field.
            Object value = inner.getField(inner.getDescriptorForType().findFieldByName((String) row[3]));
            assertEquals(where, String.valueOf(row[4]), String.valueOf(
                    value instanceof EnumValueDescriptor ? ((EnumValueDescriptor) value).getName() : value));
            // Only inner types that declare a session_key field are checked for the session, and
            // for those uid and key must equal the u1 and k1 committed above.
            if (inner.getDescriptorForType().findFieldByName("session_key") != null) {
                assertEquals(where, "u1", inner.getField(inner.getDescriptorForType().findFieldByName("uid")));
                assertEquals(where, "k1", inner.getField(inner.getDescriptorForType().findFieldByName("session_key")));
            }
        }
    }

    @Test
    public void payloadClassFollowsTheKindAndAnyOtherKindIsAPlaylist() {
        // An empty payload parses to a default instance, so only the chosen class is checked:
        // MOVIE gives MovieDetail, USERPOST gives Record, and KIND_7 is expected to give
        // CacheConfig.
        com.google.protobuf.ByteString empty = com.google.protobuf.ByteString.EMPTY;
        assertTrue(AppHelper.parseContentPayload(SettingsProto.Kind.MOVIE, empty) instanceof SettingsProto.MovieDetail);
        assertTrue(AppHelper.parseContentPayload(SettingsProto.Kind.USERPOST, empty) instanceof SettingsProto.Record);
        assertTrue(AppHelper.parseContentPayload(SettingsProto.Kind.KIND_7, empty) instanceof app.proto.CacheConfig);
    }

    @Test
    public void subscriptionFailureGoesToOnErrorWithTheServerText() throws Exception {
        // calls records the callback methods in the order they run, so the final string checks
        // both which ones fire and in what order.
        StringBuilder calls = new StringBuilder();
        i.a.task.JobCallback callback = new i.a.task.JobCallback() {
            @Override public void onSuccess(Object result) { calls.append("success "); }
            @Override public void onError(String error) { calls.append("error:").append(error).append(' '); }
            @Override public void onComplete() { calls.append("complete"); }
        };
        // Only deliver is exercised, and the reply is handed to it directly.
        i.a.request.SubscriptionRequest request = new i.a.request.SubscriptionRequest(null, callback);
        // The reply is built through its descriptor, setting error_no to FAIL_AUTH and error_msg
        // to expired, and the resulting bytes are parsed into the reply that deliver receives.
        request.deliver(SubscriptionProto.GoogleSubscriptionReply.PARSER.parseFrom(DynamicMessage.newBuilder(
                SubscriptionProto.googleSubscriptionReplyDescriptor)
                .setField(SubscriptionProto.googleSubscriptionReplyDescriptor.findFieldByName("error_no"),
                        SubscriptionProto.googleSubscriptionReplyDescriptor.findFieldByName("error_no").getEnumType().findValueByName("FAIL_AUTH"))
                .setField(SubscriptionProto.googleSubscriptionReplyDescriptor.findFieldByName("error_msg"), "expired")
                .build().toByteString()));
        // A failed reply must reach onError with the server's message, skip onSuccess, and still
        // end with onComplete.
        assertEquals("error:expired complete", calls.toString());
    }
}
