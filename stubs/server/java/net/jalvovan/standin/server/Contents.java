/* Stand-in server (stubs/server): service "contents". One reply per ContentRequest.Action:
 * comments and replies, comment moderation, posts, episodes, recently updated, genres, view
 * history, a channel's new content and playlists, promotions, rankings, the news feed, a channel's
 * posts, item detail (DESede-encrypted), sticker packs, PCU unlock, and content reports (action 18,
 * see REPORT). A wrong session key answers the session-expired status of each reply type. Not part
 * of the app. */
package net.jalvovan.standin.server;

import app.proto.AuthResponse;
import app.proto.CacheConfig;
import app.proto.Envelope;
import app.proto.LoginReply;
import app.proto.ReplyProto;
import app.proto.ResultMessage;
import app.proto.Reply4;
import app.proto.Response3;
import app.proto.SettingsProto;
import app.proto.StatusCode;
import app.content.proto.message.StickerPackResponse;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Contents {

    /** Report a content or claim its ownership: action number and payload (VideoSettings.ReportRequest,
     * content_id = the content, reasons = the reason, then free text / contact / image URLs). The
     * app builds it in ReportContentFragment2.buildReportRequest. */
    static final int REPORT = 18;
    /** The Document kind of a playlist in an ITEM_DETAIL reply (its content is a CacheConfig). */
    static final SettingsProto.Kind PLAYLIST_KIND = SettingsProto.Kind.KIND_1;

    private static final ReplyProto.ResultCode OK = ReplyProto.ResultCode.SUCCESS;
    private static final ReplyProto.ResultCode FAIL = ReplyProto.ResultCode.FAIL;
    private static final ReplyProto.ResultCode AUTH = ReplyProto.ResultCode.FAIL_AUTH;

    private final Store store;
    private final Crypto crypto;

    Contents(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
    }

    ByteString handle(int action, ByteString p) throws Exception {
        if (action == REPORT) {
            return report(app.proto.VideoSettings.ReportRequest.parseFrom(p)).toByteString();
        }
        ReplyProto.ContentRequest.Action a = ReplyProto.ContentRequest.Action.forNumber(action);
        if (a == null) {
            throw new IllegalArgumentException("contents: unknown action " + action);
        }
        switch (a) {
            case COMMENT: return new Comments(store).handle(ReplyProto.CommentRequest.parseFrom(p)).toByteString();
            case CHANNEL_MANAGEMENT: return new Comments(store).manage(ReplyProto.ChannelManagementRequest.parseFrom(p)).toByteString();
            case CREATE: return create(ReplyProto.CreateRequest.parseFrom(p)).toByteString();
            case MOVIE_EPISODE: return episodes(ReplyProto.MovieEpisodeRequest.parseFrom(p)).toByteString();
            case RECENTLY_UPDATE: return recentlyUpdated(ReplyProto.RecentlyUpdateRequest.parseFrom(p)).toByteString();
            case GENRE: return genre(ReplyProto.GenreRequest.parseFrom(p)).toByteString();
            case VIEW_HISTORY: return history(ReplyProto.ViewHistoryRequest.parseFrom(p)).toByteString();
            case CONTENT_CHANNEL_TRENDING: return channelNew(ReplyProto.ContentChannelTrendingRequest.parseFrom(p)).toByteString();
            case PLAYLIST: return playlists(ReplyProto.PlaylistListRequest.parseFrom(p)).toByteString();
            case PROMOTION: return promotion(ReplyProto.PromotionRequest.parseFrom(p)).toByteString();
            case CLIP_HUB_BILLBOARD:
            case DISCOVER: return ranking(ReplyProto.RankingRequest.parseFrom(p)).toByteString();
            case NEWSFEED: return newsfeed(ReplyProto.NewsfeedRequest.parseFrom(p)).toByteString();
            case USER_POST_GET: return userPosts(ReplyProto.UserPostGetRequest.parseFrom(p)).toByteString();
            case ITEM_DETAIL: return ByteString.copyFrom(crypto.encryptA(itemDetail(ReplyProto.ItemDetailRequest.parseFrom(p)).toByteArray()));
            case STICKER: return stickers(ReplyProto.StickerListRequest.parseFrom(p)).toByteString();
            case PCU: return pcu(ReplyProto.PcuRequest.parseFrom(p)).toByteString();
            default: throw new IllegalArgumentException("contents: unhandled action " + a);
        }
    }

    private JSONObject viewer(String uid, String sessionKey) {
        return store.session(uid, sessionKey);
    }

    /** CREATE: a signed-in user's posts (USERPOST documents holding a Record), under the user's uid (a
     * channel's id is its owner's uid). */
    private ReplyProto.Reply3 create(ReplyProto.CreateRequest req) throws Exception {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ReplyProto.Reply3.newBuilder().setStatus(AUTH).build();
        }
        if (req.getDocumentsCount() == 0) {
            return ReplyProto.Reply3.newBuilder().setStatus(FAIL).build();
        }
        ReplyProto.Reply3.Builder b = ReplyProto.Reply3.newBuilder().setStatus(OK);
        for (ReplyProto.Document d : req.getDocumentsList()) {
            SettingsProto.Record r = SettingsProto.Record.parseFrom(d.getContent());
            String text = r.getBody().getText();
            if (d.getType() != SettingsProto.Kind.USERPOST || text.trim().isEmpty()) {
                return ReplyProto.Reply3.newBuilder().setStatus(FAIL).build();
            }
            JSONObject post = Store.json("id", Store.newId("p"), "kind", "USERPOST", "title", r.getName(), "text", text, "description", r.getNote(),
                    "image", r.getThumbnail(), "poster", r.getThumbnail(), "channel", user.optString("uid"), "timestamp", Store.now(),
                    "views", 0, "adult_only", false, "genres", new JSONArray(), "episodes", new JSONArray());
            store.array("contents").put(post);
            b.addTags(post.optString("id"));
        }
        return b.build();
    }

    /** MOVIE_EPISODE: item 0 is the content, then its episodes newest first. */
    private ReplyProto.Status episodes(ReplyProto.MovieEpisodeRequest req) {
        if (viewer(req.getUid(), req.getSessionKey()) == null) {
            return ReplyProto.Status.newBuilder().setResult(AUTH).build();
        }
        JSONObject c = store.content(req.getId());
        if (c == null && store.episode(req.getId()) != null) {
            c = store.episode(req.getId())[0];
        }
        if (c == null) {
            return ReplyProto.Status.newBuilder().setResult(FAIL).build();
        }
        ReplyProto.Status.Builder b = ReplyProto.Status.newBuilder().setResult(OK).addItems(store.section(c));
        List<JSONObject> episodes = Store.list(c.optJSONArray("episodes"));
        episodes.sort(Store.newestFirst());
        for (JSONObject e : episodes) {
            b.addItems(store.episodeSection(c, e));
        }
        return b.build();
    }

    /** Time of a content's latest episode (or its own time). */
    private static long updatedAt(JSONObject c) {
        long t = c.optLong("timestamp");
        for (JSONObject e : Store.list(c.optJSONArray("episodes"))) {
            t = Math.max(t, e.optLong("timestamp"));
        }
        return t;
    }

    /** RECENTLY_UPDATE: latest updated first; flag set = only that kind, else every kind. A
     * timestamp above 0 takes only contents updated before it. */
    private ReplyProto.Reply recentlyUpdated(ReplyProto.RecentlyUpdateRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ReplyProto.Reply.newBuilder().setResult(AUTH).build();
        }
        List<JSONObject> items = store.visibleContents(user, c -> (!req.getFlag() || Store.kind(c) == req.getKind())
                && (req.getTimestamp() <= 0 || updatedAt(c) < req.getTimestamp()));
        items.sort(Comparator.comparingLong(Contents::updatedAt).reversed());
        int limit = req.getLimit() > 0 ? req.getLimit() : 10;
        int from = Math.max(0, req.getOffset());
        return ReplyProto.Reply.newBuilder().setResult(OK).addAllItems(store.pages(Store.range(items, from, from + limit - 1))).build();
    }

    /** GENRE: contents of one genre, most viewed first, from..to (inclusive). */
    private AuthResponse genre(ReplyProto.GenreRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return AuthResponse.newBuilder().setResult(StatusCode.FAIL_AUTH).build();
        }
        if (!store.root.optJSONObject("config").optJSONObject("body").optJSONObject("genres").has(req.getGenre())) {
            return AuthResponse.newBuilder().setResult(StatusCode.FAIL).build();
        }
        List<JSONObject> items = store.visibleContents(user, c -> Store.strings(c.optJSONArray("genres")).contains(req.getGenre()));
        items.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("views")).reversed());
        return AuthResponse.newBuilder().setResult(StatusCode.SUCCESS)
                .addAllDevices(store.pages(Store.range(items, req.getFrom(), req.getTo()))).build();
    }

    /** VIEW_HISTORY: HISTORY lists the user's history latest first, offset..limit (inclusive);
     * each page has the episode last watched (if any) on the left. DELETE removes the given contents or
     * episodes from it. */
    private ReplyProto.Reply2 history(ReplyProto.ViewHistoryRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ReplyProto.Reply2.newBuilder().setStatus(AUTH).build();
        }
        String uid = user.optString("uid");
        List<JSONObject> entries = store.filter("history", h -> uid.equals(h.optString("uid")));
        if (req.getAction() == ReplyProto.ViewHistory.Action.DELETE) {
            if (req.getIdsCount() == 0) {
                return ReplyProto.Reply2.newBuilder().setStatus(FAIL).build();
            }
            for (JSONObject h : entries) {
                if (req.getIdsList().contains(h.optString("content")) || req.getIdsList().contains(h.optString("episode"))) {
                    store.remove("history", h);
                }
            }
            return ReplyProto.Reply2.newBuilder().setStatus(OK).build();
        }
        entries.sort(Store.newestFirst());
        ReplyProto.Reply2.Builder b = ReplyProto.Reply2.newBuilder().setStatus(OK);
        for (JSONObject h : Store.range(entries, req.getOffset(), req.getLimit())) {
            JSONObject c = store.content(h.optString("content"));
            if (c == null) {
                continue;
            }
            SettingsProto.Page.Builder page = SettingsProto.Page.newBuilder().setHeader(store.section(c));
            JSONObject[] ep = store.episode(h.optString("episode"));
            if (ep != null) {
                page.setLeft(SettingsProto.EmptyMessage.newBuilder().setId(ep[1].optString("id")).setTitle(ep[1].optString("title"))
                        .setDescription(c.optString("title")).setKind(Store.episodeKind(Store.kind(c)))
                        .setAdultOnly(c.optBoolean("adult_only")).setTimestamp(h.optLong("timestamp")));
            }
            b.addItems(page);
        }
        return b.build();
    }

    /** Records a view: the history entry of the content moves to now (given no episode, it keeps the one it
     * had, and a content with none gets no entry); views and view events grow. */
    void recordView(JSONObject user, JSONObject content, JSONObject episode) {
        Store.put(content, "views", content.optLong("views") + 1);
        store.array("view_events").put(Store.json("content", content.optString("id"), "timestamp", Store.now()));
        if (user == null) {
            return;
        }
        String uid = user.optString("uid");
        String id = episode == null ? "" : episode.optString("id");
        for (JSONObject h : store.filter("history", h -> uid.equals(h.optString("uid")) && content.optString("id").equals(h.optString("content")))) {
            if (id.isEmpty()) {
                id = h.optString("episode");
            }
            store.remove("history", h);
        }
        if (!id.isEmpty()) {
            store.array("history").put(Store.json("uid", uid, "content", content.optString("id"),
                    "episode", id, "timestamp", Store.now()));
        }
    }

    /** CONTENT_CHANNEL_TRENDING NEW_CONTENT: a channel's contents (not posts) with from <= time <
     * to, latest first, up to limit. */
    private ReplyProto.Response channelNew(ReplyProto.ContentChannelTrendingRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ReplyProto.Response.newBuilder().setStatus(AUTH).build();
        }
        JSONObject ch = store.channelByAny(req.getChannelId());
        if (ch == null) {
            return ReplyProto.Response.newBuilder().setStatus(FAIL).build();
        }
        List<JSONObject> items = store.filter("contents", c -> c.optString("channel").equals(ch.optString("id"))
                && Store.kind(c) != SettingsProto.Kind.USERPOST
                && c.optLong("timestamp") >= req.getFromTimestamp() && c.optLong("timestamp") < req.getToTimestamp());
        items.sort(Store.newestFirst());
        int limit = req.getLimit() > 0 ? req.getLimit() : 10;
        return ReplyProto.Response.newBuilder().setStatus(OK).addAllItems(store.pages(Store.range(items, 0, limit - 1))).build();
    }

    /** PLAYLIST LISTING: a channel's playlists from..to, each with up to item_limit entries. */
    private LoginReply playlists(ReplyProto.PlaylistListRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return LoginReply.newBuilder().setResult(LoginReply.ResultCode.FAIL_AUTH).build();
        }
        JSONObject ch = store.channelByAny(req.getCreatorId());
        if (ch == null) {
            return LoginReply.newBuilder().setResult(LoginReply.ResultCode.FAIL).build();
        }
        List<JSONObject> lists = store.filter("playlists", pl -> pl.optString("channel").equals(ch.optString("id")));
        lists.sort(Store.newestFirst());
        LoginReply.Builder b = LoginReply.newBuilder().setResult(LoginReply.ResultCode.SUCCESS);
        for (JSONObject pl : Store.range(lists, req.getFrom(), req.getTo())) {
            ReplyProto.PageBundle.Builder bundle = ReplyProto.PageBundle.newBuilder().setPlaylist(playlistSection(pl, ch));
            for (String id : Store.strings(pl.optJSONArray("items"))) {
                JSONObject c = store.content(id);
                if (c != null && (req.getItemLimit() <= 0 || bundle.getItemsCount() < req.getItemLimit())) {
                    bundle.addItems(SettingsProto.EmptyMessage.newBuilder().setId(id).setTitle(c.optString("title"))
                            .setDescription(c.optString("description")).setKind(Store.kind(c)).setAdultOnly(c.optBoolean("adult_only"))
                            .setSummary(c.optString("image")).setTimestamp(c.optLong("timestamp")));
                }
            }
            b.addItems(bundle);
        }
        return b.build();
    }

    private SettingsProto.Section2 playlistSection(JSONObject pl, JSONObject ch) {
        return SettingsProto.Section2.newBuilder().setId(pl.optString("id")).setTitle(pl.optString("title"))
                .setImagePath(pl.optString("image")).setOwner(store.entry(ch)).setTimestamp(pl.optLong("timestamp"))
                .setSize(Store.strings(pl.optJSONArray("items")).size()).setEnabled(true).build();
    }

    /** PROMOTION GET: the promoted contents, latest first. */
    private app.proto.reply.Response promotion(ReplyProto.PromotionRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return app.proto.reply.Response.newBuilder().setStatus(app.proto.reply.StatusCode.FAIL_AUTH).build();
        }
        List<JSONObject> items = store.visibleContents(user, c -> c.optBoolean("promoted"));
        items.sort(Store.newestFirst());
        return app.proto.reply.Response.newBuilder().setStatus(app.proto.reply.StatusCode.SUCCESS).addAllItems(store.pages(items)).build();
    }

    /** CLIP_HUB_BILLBOARD / DISCOVER: one catalog per kind ("comicstrip", "novel", "movie",
     * "video"), ranked by the views in the last hour (HOURLY) or week (WEEKLY), then by all
     * views; up to limit each. */
    private ReplyProto.Attachment ranking(ReplyProto.RankingRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ReplyProto.Attachment.newBuilder().setStatus(AUTH).build();
        }
        long since = Store.now() - (req.getInterval() == ReplyProto.CommentRank.Interval.HOURLY ? 3600L : 7 * 86400L);
        List<JSONObject> events = store.filter("view_events", e -> e.optLong("timestamp") >= since);
        Comparator<JSONObject> order = Comparator.comparingLong((JSONObject c) -> events.stream()
                .filter(e -> e.optString("content").equals(c.optString("id"))).count())
                .thenComparingLong(c -> c.optLong("views")).reversed();
        int limit = req.getLimit() > 0 ? req.getLimit() : 10;
        ReplyProto.Attachment.Builder b = ReplyProto.Attachment.newBuilder().setStatus(OK);
        for (SettingsProto.Kind kind : new SettingsProto.Kind[] {SettingsProto.Kind.COMICSTRIP, SettingsProto.Kind.NOVEL,
                SettingsProto.Kind.MOVIE, SettingsProto.Kind.VIDEO}) {
            List<JSONObject> items = store.visibleContents(user, c -> Store.kind(c) == kind);
            items.sort(order);
            b.addItems(SettingsProto.Catalog.newBuilder().setCatalogType(kind.name().toLowerCase())
                    .addAllPages(store.pages(Store.range(items, 0, limit - 1))));
        }
        return b.build();
    }

    /** NEWSFEED MIX: contents and posts, those of followed channels first, then latest first;
     * from..to. Session expired = AGE_VIOLATION. */
    private Response3 newsfeed(ReplyProto.NewsfeedRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return Response3.newBuilder().setResultCode(StatusCode.AGE_VIOLATION).build();
        }
        List<String> following = Store.strings(user.optJSONArray("following"));
        List<JSONObject> items = store.visibleContents(user, c -> true);
        items.sort(Comparator.comparing((JSONObject c) -> !following.contains(c.optString("channel")))
                .thenComparing(Comparator.comparingLong(Contents::updatedAt).reversed()));
        Response3.Builder b = Response3.newBuilder().setResultCode(StatusCode.SUCCESS);
        for (SettingsProto.Page page : store.pages(Store.range(items, req.getFrom(), req.getTo()))) {
            b.addDetails(ReplyProto.Content.newBuilder().setContent(page));
        }
        return b.build();
    }

    /** USER_POST_GET: a channel's posts, latest first, start..end (inclusive). */
    private ResultMessage userPosts(ReplyProto.UserPostGetRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return ResultMessage.newBuilder().setCode(ResultMessage.ResultCode.FAIL_AUTH).build();
        }
        JSONObject ch = store.channelByAny(req.getChannelId());
        if (ch == null) {
            return ResultMessage.newBuilder().setCode(ResultMessage.ResultCode.FAIL).build();
        }
        List<JSONObject> posts = store.filter("contents", c -> c.optString("channel").equals(ch.optString("id"))
                && Store.kind(c) == SettingsProto.Kind.USERPOST);
        posts.sort(Store.newestFirst());
        return ResultMessage.newBuilder().setCode(ResultMessage.ResultCode.SUCCESS)
                .addAllItems(store.pages(Store.range(posts, req.getStart(), req.getEnd()))).build();
    }

    /** ITEM_DETAIL: a playlist (CacheConfig), a content (its typed detail with episodes) or an
     * episode (VideoDetail of that episode; a disabled one needs VIP). Opening a content or an
     * episode records a view. */
    private Envelope itemDetail(ReplyProto.ItemDetailRequest req) {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return Envelope.newBuilder().setStatus(StatusCode.FAIL_AUTH).build();
        }
        JSONObject pl = store.find("playlists", "id", req.getId());
        if (pl != null) {
            JSONObject ch = store.channel(pl.optString("channel"));
            CacheConfig.Builder cfg = CacheConfig.newBuilder().setLabel(pl.optString("title"));
            for (String id : Store.strings(pl.optJSONArray("items"))) {
                if (store.content(id) != null) {
                    cfg.addRules(store.section(store.content(id)));
                }
            }
            return ok(PLAYLIST_KIND, cfg.build(), ch, pl.optLong("views"));
        }
        JSONObject c = store.content(req.getId());
        JSONObject[] ep = c == null ? store.episode(req.getId()) : null;
        if (c == null && ep == null) {
            return Envelope.newBuilder().setStatus(StatusCode.FAIL).build();
        }
        if (ep != null) {
            if (!ep[1].optBoolean("enabled", true) && !Services.isVip(store, user.optString("uid"))) {
                return Envelope.newBuilder().setStatus(StatusCode.FAIL).build();
            }
            recordView(user, ep[0], ep[1]);
            SettingsProto.VideoDetail v = SettingsProto.VideoDetail.newBuilder().setId(ep[1].optString("id"))
                    .setTitle(ep[1].optString("title")).setDescription(ep[0].optString("title")).setThumbnail(ep[0].optString("image"))
                    .setVideo(ep[1].optString("body")).setAdultOnly(ep[0].optBoolean("adult_only"))
                    .setUpdatedAt(ep[1].optLong("timestamp")).build();
            return ok(Store.episodeKind(Store.kind(ep[0])), v, store.channel(ep[0].optString("channel")), ep[0].optLong("views"));
        }
        recordView(user, c, null);
        Envelope env = ok(Store.kind(c), detail(c), store.channel(c.optString("channel")), c.optLong("views"));
        // selected: the viewer has saved this content.
        boolean saved = Store.strings(user.optJSONArray("saved")).contains(c.optString("id"));
        return env.toBuilder().setDetail(env.getDetail().toBuilder().setSelected(saved)).build();
    }

    /** The typed detail of a content (MovieDetail, ComicDetail, NovelDetail, a post's Record or VideoDetail);
     * its episodes newest first, the newest enabled one active (the app's current item, "latest"); a post's
     * time is read as its expiry; a comic's or novel's `active` is its adult flag, as the detail screen reads it. */
    MessageLite detail(JSONObject c) {
        List<SettingsProto.Section2> episodes = new ArrayList<>();
        List<JSONObject> list = Store.list(c.optJSONArray("episodes"));
        list.sort(Store.newestFirst());
        for (JSONObject e : list) {
            boolean current = e.optBoolean("enabled", true) && episodes.stream().noneMatch(SettingsProto.Section2::getActive);
            episodes.add(store.episodeSection(c, e).toBuilder().setActive(current).build());
        }
        String status = c.optBoolean("completed") ? "completed" : "ongoing";
        switch (Store.kind(c)) {
            case MOVIE:
                return SettingsProto.MovieDetail.newBuilder().setTitle(c.optString("title")).setDescription(c.optString("description"))
                        .setAirDate(c.optString("air_date")).setCompleted(c.optBoolean("completed")).setThumbnail(c.optString("image"))
                        .addAllEpisodes(episodes).setTimestamp(updatedAt(c)).setAdultOnly(c.optBoolean("adult_only")).build();
            case COMICSTRIP:
                return SettingsProto.ComicDetail.newBuilder().setTitle(c.optString("title")).setDescription(c.optString("description"))
                        .setStatus(status).setThumbnail(c.optString("image")).addAllChapters(episodes).setEndTime(updatedAt(c))
                        .setActive(c.optBoolean("adult_only")).build();
            case NOVEL:
                return SettingsProto.NovelDetail.newBuilder().setTitle(c.optString("title")).setDescription(c.optString("description"))
                        .setStatus(status).setThumbnail(c.optString("image")).addAllChapters(episodes).setEndTime(updatedAt(c))
                        .setActive(c.optBoolean("adult_only")).build();
            case USERPOST:
                return SettingsProto.Record.newBuilder().setName(c.optString("title")).setThumbnail(c.optString("image"))
                        .setBody(SettingsProto.Details.newBuilder().setText(c.optString("text"))).setNote(c.optString("description"))
                        .setCreatedAt(c.optLong("timestamp")).setUpdatedAt(c.optLong("timestamp")).setExpiry(c.optLong("timestamp")).build();
            default:
                return SettingsProto.VideoDetail.newBuilder().setId(c.optString("id")).setTitle(c.optString("title"))
                        .setDescription(c.optString("description")).setThumbnail(c.optString("image")).setVideo(c.optString("video"))
                        .setAdultOnly(c.optBoolean("adult_only")).setUpdatedAt(updatedAt(c)).build();
        }
    }

    private Envelope ok(SettingsProto.Kind kind, MessageLite content, JSONObject channel, long views) {
        return Envelope.newBuilder().setStatus(StatusCode.SUCCESS).setDetail(ReplyProto.Document.newBuilder().setType(kind)
                .setContent(content.toByteString()).setFirst(store.entry(channel)).setViews((int) views)).build();
    }

    /** STICKER: LISTING_PACK lists count packs from index page; LISTING_STICKER lists one pack's
     * stickers. Items are JSON texts, each with its "index" (the order the app shows them in). */
    private StickerPackResponse stickers(ReplyProto.StickerListRequest req) {
        if (viewer(req.getUid(), req.getSessionKey()) == null) {
            return StickerPackResponse.newBuilder().setStatus(app.content.proto.message.StatusCode.FAIL_AUTH).build();
        }
        StickerPackResponse.Builder b = StickerPackResponse.newBuilder().setStatus(app.content.proto.message.StatusCode.SUCCESS);
        if (req.getType() == ReplyProto.StickerRequest.ListingType.LISTING_PACK) {
            int count = req.getCount() > 0 ? req.getCount() : 3;
            List<JSONObject> packs = store.all("sticker_packs");
            for (JSONObject pack : Store.range(packs, req.getPage(), req.getPage() + count - 1)) {
                b.addItem(Store.json("id", pack.optString("id"), "name", pack.optString("name"), "thumb", pack.optString("thumb"),
                        "index", packs.indexOf(pack)).toString());
            }
            return b.build();
        }
        JSONObject pack = store.find("sticker_packs", "id", req.getPackId());
        if (pack == null) {
            return StickerPackResponse.newBuilder().setStatus(app.content.proto.message.StatusCode.FAIL).build();
        }
        List<JSONObject> stickers = Store.list(pack.optJSONArray("stickers"));
        for (JSONObject s : stickers) {
            b.addItem(Store.json("id", s.optString("id"), "thumb", s.optString("thumb"), "pack", pack.optString("id"),
                    "index", stickers.indexOf(s)).toString());
        }
        return b.build();
    }

    /** PCU: a one-time unlock for the page (user_data: JSON text, may name "item_id"); a disabled
     * episode needs VIP. detail = DESede (key A) Base64 of the unlock JSON. */
    private Reply4 pcu(ReplyProto.PcuRequest req) throws Exception {
        JSONObject user = viewer(req.getUid(), req.getSessionKey());
        if (user == null) {
            return Reply4.newBuilder().setCode(Reply4.Code.FAIL_AUTH).build();
        }
        String itemId = "";
        try {
            itemId = new JSONObject(req.getUserData()).optString("item_id");
        } catch (Exception notJson) {
            // user_data is opaque to the stand-in unless it is JSON naming the item
        }
        JSONObject[] ep = store.episode(itemId);
        if (ep != null && !ep[1].optBoolean("enabled", true) && !Services.isVip(store, user.optString("uid"))) {
            return Reply4.newBuilder().setCode(Reply4.Code.FAIL).build();
        }
        JSONObject unlock = Store.json("uid", user.optString("uid"), "item_id", itemId, "token", UUID.randomUUID().toString(),
                "expires", Store.now() + 3600, "user_data", req.getUserData());
        store.array("unlocks").put(Store.json("uid", user.optString("uid"), "item_id", itemId, "mg", req.getMg(), "timestamp", Store.now()));
        String detail = java.util.Base64.getEncoder().encodeToString(crypto.encryptA(unlock.toString().getBytes(StandardCharsets.UTF_8)));
        return Reply4.newBuilder().setCode(Reply4.Code.SUCCESS).setDetail(detail).build();
    }

    /** REPORT: one report per user and content; a second one is ALREADY_REPORTED. */
    private ReplyProto.CacheRecord report(app.proto.VideoSettings.ReportRequest req) {
        if (viewer(req.getUid(), req.getSessionKey()) == null) {
            return ReplyProto.CacheRecord.newBuilder().setLevel(ReplyProto.CacheRecord.Level.FAIL_AUTH).build();
        }
        if (store.content(req.getContentId()) == null || req.getReasonsCount() == 0) {
            return ReplyProto.CacheRecord.newBuilder().setLevel(ReplyProto.CacheRecord.Level.FAIL).build();
        }
        if (!store.filter("reports", r -> req.getUid().equals(r.optString("uid")) && req.getContentId().equals(r.optString("target"))).isEmpty()) {
            return ReplyProto.CacheRecord.newBuilder().setLevel(ReplyProto.CacheRecord.Level.ALREADY_REPORTED).build();
        }
        store.array("reports").put(Store.json("uid", req.getUid(), "target", req.getContentId(), "kind", "content",
                "reasons", new JSONArray(req.getReasonsList()), "timestamp", Store.now()));
        return ReplyProto.CacheRecord.newBuilder().setLevel(ReplyProto.CacheRecord.Level.SUCCESS).build();
    }
}
