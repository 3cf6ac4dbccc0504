/* Stand-in server (stubs/server): comments of service "contents" (action COMMENT: list, sort,
 * replies, post, edit, like/dislike, pin/unpin; action CHANNEL_MANAGEMENT: delete a comment, ban
 * its author from the channel). Comments go out as the JSON texts the app reads. Not part of the
 * app. */
package net.jalvovan.standin.server;

import app.proto.ReplyProto;

import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;

final class Comments {

    private final Store store;

    Comments(Store store) {
        this.store = store;
    }

    ReplyProto.EmptyMessage handle(ReplyProto.CommentRequest req) {
        ReplyProto.EmptyMessage.Builder b = ReplyProto.EmptyMessage.newBuilder();
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return b.setStatus(ReplyProto.ResultCode.FAIL_AUTH).build();
        }
        String uid = user.optString("uid");
        switch (req.getAction()) {
            case LIST_COMMENT:
                return list(req, user, b);
            case LIST_REPLY:
                return replies(req, user, b);
            case COMMENT:
                return post(req, user, b);
            default:
                break;
        }
        JSONObject comment = store.find("comments", "id", req.getCommentId());
        if (comment == null) {
            return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
        JSONObject content = store.content(comment.optString("content"));
        switch (req.getAction()) {
            case EDIT:
                if (!uid.equals(comment.optString("uid")) || banned(content, uid) || empty(req)) {
                    return b.setStatus(banned(content, uid) ? ReplyProto.ResultCode.FAIL_BANNED : ReplyProto.ResultCode.FAIL).build();
                }
                fill(comment, req);
                Store.put(comment, "edited", Store.now());
                return b.setStatus(ReplyProto.ResultCode.SUCCESS).addItem(json(comment, user).toString()).build();
            case LIKE:
            case DISLIKE: {
                String mine = req.getAction() == ReplyProto.Comment.CommentActionType.LIKE ? "likes" : "dislikes";
                String other = mine.equals("likes") ? "dislikes" : "likes";
                if (!Store.removeString(comment, mine, uid)) {
                    Store.addString(comment, mine, uid);
                    Store.removeString(comment, other, uid);
                }
                JSONObject now = json(comment, user);
                return b.setStatus(ReplyProto.ResultCode.SUCCESS)
                        .setSubtitle(Store.json("reaction", now.optString("reaction"), "score", now.optInt("score")).toString()).build();
            }
            case PIN_COMMENT:
            case UNPIN_COMMENT: {
                if (!owns(content, uid) || comment.has("parent")) {
                    return b.setStatus(ReplyProto.ResultCode.FAIL).build();
                }
                boolean pin = req.getAction() == ReplyProto.Comment.CommentActionType.PIN_COMMENT;
                for (JSONObject c : store.filter("comments", c -> c.optString("content").equals(comment.optString("content")))) {
                    c.remove("pinned");
                }
                if (pin) {
                    Store.put(comment, "pinned", true);
                }
                return b.setStatus(ReplyProto.ResultCode.SUCCESS).build();
            }
            default:
                return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
    }

    /** LIST_COMMENT of the content note.text: top-level comments, HOT by score (then latest)
     * paged by offset, or RECENT latest first before the timestamp cursor; up to limit. The pinned
     * one goes apart (the app shows it above the first page). */
    private ReplyProto.EmptyMessage list(ReplyProto.CommentRequest req, JSONObject user, ReplyProto.EmptyMessage.Builder b) {
        JSONObject content = store.content(req.getNote().getText());
        if (content == null) {
            return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
        boolean hot = req.getSort() == ReplyProto.Comment.CommentSortType.HOT;
        List<JSONObject> top = store.filter("comments", c -> c.optString("content").equals(content.optString("id"))
                && !c.has("parent") && !c.optBoolean("pinned") && (hot || before(c, req.getTimestamp())));
        top.sort(hot ? Comparator.comparingInt(Comments::score).reversed().thenComparing(Store.newestFirst()) : Store.newestFirst());
        int offset = hot ? Math.max(0, req.getOffset()) : 0;
        int limit = req.getLimit() > 0 ? req.getLimit() : 10;
        for (JSONObject c : Store.range(top, offset, offset + limit - 1)) {
            b.addItem(json(c, user).toString());
        }
        for (JSONObject c : store.filter("comments", c -> c.optString("content").equals(content.optString("id")) && c.optBoolean("pinned"))) {
            b.setPinnedComment(json(c, user).toString());
        }
        return b.setStatus(ReplyProto.ResultCode.SUCCESS).setBanned(banned(content, user.optString("uid"))).build();
    }

    /** LIST_REPLY of comment_id: latest first before the timestamp cursor, up to limit (the app
     * puts each above the previous one). */
    private ReplyProto.EmptyMessage replies(ReplyProto.CommentRequest req, JSONObject user, ReplyProto.EmptyMessage.Builder b) {
        JSONObject parent = store.find("comments", "id", req.getCommentId());
        if (parent == null) {
            return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
        List<JSONObject> replies = store.filter("comments", c -> parent.optString("id").equals(c.optString("parent"))
                && before(c, req.getTimestamp()));
        replies.sort(Store.newestFirst());
        int limit = req.getLimit() > 0 ? req.getLimit() : 10;
        for (JSONObject c : Store.range(replies, 0, limit - 1)) {
            b.addItem(json(c, user).toString());
        }
        return b.setStatus(ReplyProto.ResultCode.SUCCESS).setBanned(banned(store.content(parent.optString("content")), user.optString("uid"))).build();
    }

    /** Older than the cursor; a cursor of now or later (a first page) or none takes everything. */
    private static boolean before(JSONObject c, long cursor) {
        return cursor <= 0 || cursor >= Store.now() || c.optLong("timestamp") < cursor;
    }

    /** COMMENT on the content note.text, or a reply to comment_id; notifies the replied-to author. */
    private ReplyProto.EmptyMessage post(ReplyProto.CommentRequest req, JSONObject user, ReplyProto.EmptyMessage.Builder b) {
        JSONObject parent = req.getCommentId().isEmpty() ? null : store.find("comments", "id", req.getCommentId());
        JSONObject content = store.content(parent != null ? parent.optString("content") : req.getNote().getText());
        String uid = user.optString("uid");
        if (content == null || (!req.getCommentId().isEmpty() && parent == null)) {
            return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
        if (banned(content, uid)) {
            return b.setStatus(ReplyProto.ResultCode.FAIL_BANNED).build();
        }
        if (empty(req)) {
            return b.setStatus(ReplyProto.ResultCode.FAIL).build();
        }
        JSONObject c = Store.json("id", Store.newId("cm"), "content", content.optString("id"), "uid", uid, "timestamp", Store.now());
        if (parent != null) {
            Store.put(c, "parent", parent.has("parent") ? parent.optString("parent") : parent.optString("id"));
        }
        fill(c, req);
        store.array("comments").put(c);
        if (parent != null && !parent.optString("uid").equals(uid)) {
            JSONObject ch = store.channel(content.optString("channel"));
            store.array("notifications").put(Store.json("id", Store.newId("n"), "uid", parent.optString("uid"),
                    "notification_type", "REPLY", "title", user.optString("name") + " replied to your comment",
                    "comment", c.optString("parent"), "content_id", content.optString("id"), "content_type", content.optString("kind"),
                    "container_id", content.optString("id"), "container_type", content.optString("kind"),
                    "container_creator", ch == null ? "" : ch.optString("uid"), "thumb", user.optString("avatar"), "timestamp", Store.now()));
        }
        return b.setStatus(ReplyProto.ResultCode.SUCCESS).addItem(json(c, user).toString()).build();
    }

    /** CHANNEL_MANAGEMENT: DELETE_COMMENT (its author or the channel owner; replies go with it),
     * BAN_USER (the channel owner of the comment target_ids[0]: bans target_uids from commenting
     * and removes their comments on the channel's contents). */
    ReplyProto.AuthResult manage(ReplyProto.ChannelManagementRequest req) {
        JSONObject user = store.session(req.getUid(), req.getSessionKey());
        if (user == null) {
            return result(ReplyProto.ResultCode.FAIL_AUTH);
        }
        String uid = user.optString("uid");
        if (req.getTargetIdsCount() == 0) {
            return result(ReplyProto.ResultCode.FAIL);
        }
        if (req.getAction() == ReplyProto.AuthDetails.ActionType.DELETE_COMMENT) {
            for (String id : req.getTargetIdsList()) {
                JSONObject c = store.find("comments", "id", id);
                if (c == null || !(uid.equals(c.optString("uid")) || owns(store.content(c.optString("content")), uid))) {
                    return result(ReplyProto.ResultCode.FAIL);
                }
            }
            for (String id : req.getTargetIdsList()) {
                for (JSONObject c : store.filter("comments", c -> id.equals(c.optString("id")) || id.equals(c.optString("parent")))) {
                    store.remove("comments", c);
                }
            }
            return result(ReplyProto.ResultCode.SUCCESS);
        }
        JSONObject target = store.find("comments", "id", req.getTargetIds(0));
        JSONObject content = target == null ? null : store.content(target.optString("content"));
        if (content == null || !owns(content, uid) || req.getTargetUidsCount() == 0 || req.getTargetUidsList().contains(uid)) {
            return result(ReplyProto.ResultCode.FAIL);
        }
        JSONObject ch = store.channel(content.optString("channel"));
        for (String banned : req.getTargetUidsList()) {
            Store.addString(ch, "banned_uids", banned);
            for (JSONObject c : store.filter("comments", c -> banned.equals(c.optString("uid")))) {
                JSONObject on = store.content(c.optString("content"));
                if (on != null && on.optString("channel").equals(ch.optString("id"))) {
                    store.remove("comments", c);
                }
            }
        }
        return result(ReplyProto.ResultCode.SUCCESS);
    }

    private static ReplyProto.AuthResult result(ReplyProto.ResultCode code) {
        return ReplyProto.AuthResult.newBuilder().setCode(code).build();
    }

    private boolean owns(JSONObject content, String uid) {
        JSONObject ch = content == null ? null : store.channel(content.optString("channel"));
        return ch != null && uid.equals(ch.optString("uid"));
    }

    private boolean banned(JSONObject content, String uid) {
        JSONObject ch = content == null ? null : store.channel(content.optString("channel"));
        return ch != null && Store.strings(ch.optJSONArray("banned_uids")).contains(uid);
    }

    private static boolean empty(ReplyProto.CommentRequest req) {
        return req.getText().trim().isEmpty() && req.getImageUrl().isEmpty() && req.getStickerId().isEmpty();
    }

    private static void fill(JSONObject c, ReplyProto.CommentRequest req) {
        Store.put(c, "text", req.getText());
        // An edit keeps the image it names "not_edit", and a sticker when it names no attachment.
        if (req.getImageUrl().equals("not_edit") || (req.getImageUrl().isEmpty() && req.getStickerId().isEmpty() && c.has("sticker"))) {
            return;
        }
        c.remove("image");
        c.remove("sticker");
        if (!req.getImageUrl().isEmpty()) {
            Store.put(c, "image", req.getImageUrl());
        }
        if (!req.getStickerId().isEmpty()) {
            Store.put(c, "sticker", req.getStickerId());
        }
    }

    private static int score(JSONObject c) {
        return Store.strings(c.optJSONArray("likes")).size() - Store.strings(c.optJSONArray("dislikes")).size();
    }

    /** The comment as the app reads it, seen by viewer (its "reaction"). */
    JSONObject json(JSONObject c, JSONObject viewer) {
        JSONObject author = store.user(c.optString("uid"));
        JSONObject content = store.content(c.optString("content"));
        JSONObject ch = content == null ? null : store.channel(content.optString("channel"));
        String me = viewer.optString("uid");
        String reaction = Store.strings(c.optJSONArray("likes")).contains(me) ? "likes"
                : Store.strings(c.optJSONArray("dislikes")).contains(me) ? "dislikes" : "none";
        String id = c.optString("id");
        JSONObject out = Store.json("id", id, "uid", c.optString("uid"), "name", author == null ? "" : author.optString("name"),
                "creator_id", ch == null ? "" : ch.optString("uid"), "body", c.optString("text"), "timestamp", c.optLong("timestamp"),
                "score", score(c), "reaction", reaction, "pinned", c.optBoolean("pinned"),
                "number_of_replies", store.filter("comments", r -> id.equals(r.optString("parent"))).size(),
                "itemId", c.optString("content"));
        if (author != null && !author.optString("avatar").isEmpty()) {
            Store.put(out, "picture_url", author.optString("avatar"));
        }
        if (c.has("parent")) {
            Store.put(out, "parent_id", c.optString("parent"));
        }
        if (c.has("image")) {
            Store.put(out, "image", c.optString("image"));
        }
        if (c.has("sticker")) {
            for (JSONObject pack : store.all("sticker_packs")) {
                for (JSONObject s : Store.list(pack.optJSONArray("stickers"))) {
                    if (s.optString("id").equals(c.optString("sticker"))) {
                        Store.put(out, "sticker", Store.json("id", s.optString("id"), "thumb", s.optString("thumb"), "pack", pack.optString("id")));
                    }
                }
            }
        }
        return out;
    }
}
