/* Stand-in server (stubs/server): its data. The JSON of stubs/server/data.json held in memory and
 * changed by the requests; lookups, sessions, and the protobuf views (Page, Section2, Entry3,
 * Config) the replies carry. Not part of the app. */
package net.jalvovan.standin.server;

import app.proto.DomainInfo;
import app.proto.SettingsProto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Parses the data file once into root; each collection ("users", "channels", "contents" and so on)
 * is a top-level array, which array() creates empty on first use. Lookups scan linearly, find()
 * returns the first match or null for a null value, and remove() matches by object identity, so it
 * needs the same instance the lookups gave. The class has no locking of its own; StandInServer
 * synchronizes on the store instance around handling each request and in its test accessors. The
 * protobuf views read fields with opt defaults, so missing fields become empty strings, 0 or
 * false, but an unknown kind, status or adult name makes valueOf throw.
 */
final class Store {

    final JSONObject root;

    Store(Path dataFile) throws Exception {
        root = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    JSONArray array(String name) {
        JSONArray a = root.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            put(root, name, a);
        }
        return a;
    }

    List<JSONObject> all(String name) {
        return filter(name, o -> true);
    }

    List<JSONObject> filter(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = array(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject o : filter(name, o -> value.equals(o.optString(key)))) {
            return o;
        }
        return null;
    }

    void remove(String name, JSONObject item) {
        JSONArray a = array(name);
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == item) {
                a.remove(i);
                return;
            }
        }
    }

    JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    JSONObject channel(String id) {
        return find("channels", "id", id);
    }

    JSONObject content(String id) {
        return find("contents", "id", id);
    }

    /** The user owning this uid and session key (one of its "sessions"); null for a wrong or
     * expired session. */
    JSONObject session(String uid, String sessionKey) {
        JSONObject user = user(uid);
        if (user == null || sessionKey == null || sessionKey.isEmpty() || !strings(user.optJSONArray("sessions")).contains(sessionKey)) {
            return null;
        }
        return user;
    }

    /** A channel by its id, its owner's uid or its username. */
    JSONObject channelByAny(String key) {
        JSONObject c = channel(key);
        if (c == null) {
            c = find("channels", "uid", key);
        }
        if (c == null) {
            c = find("channels", "username", key);
        }
        return c;
    }

    /** An episode and its content: {content, episode}; null when no content has it. */
    JSONObject[] episode(String id) {
        for (JSONObject c : all("contents")) {
            for (JSONObject e : list(c.optJSONArray("episodes"))) {
                if (e.optString("id").equals(id)) {
                    return new JSONObject[] {c, e};
                }
            }
        }
        return null;
    }

    /** Contents a viewer may see in lists: not by a channel they block; adult only when allowed. */
    List<JSONObject> visibleContents(JSONObject viewer, Predicate<JSONObject> test) {
        return filter("contents", c -> {
            if (viewer != null && strings(viewer.optJSONArray("blocked")).contains(c.optString("channel"))) {
                return false;
            }
            return test.test(c);
        });
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                if (a.optJSONObject(i) != null) {
                    out.add(a.optJSONObject(i));
                }
            }
        }
        return out;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                out.add(a.optString(i));
            }
        }
        return out;
    }

    /** Adds value to the string array name of o unless it is there; true when added. */
    static boolean addString(JSONObject o, String name, String value) {
        JSONArray a = o.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            put(o, name, a);
        }
        if (strings(a).contains(value)) {
            return false;
        }
        a.put(value);
        return true;
    }

    /** Removes value from the string array name of o; true when it was there. */
    static boolean removeString(JSONObject o, String name, String value) {
        JSONArray a = o.optJSONArray(name);
        int i = a == null ? -1 : strings(a).indexOf(value);
        if (i < 0) {
            return false;
        }
        a.remove(i);
        return true;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** items[from..to] (inclusive), clamped; empty when from is past the end. */
    static <T> List<T> range(List<T> items, int from, int to) {
        int start = Math.max(0, from);
        int end = Math.min(items.size(), Math.max(start, to + 1));
        return start >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(start, end));
    }

    static Comparator<JSONObject> newestFirst() {
        return Comparator.comparingLong((JSONObject o) -> o.optLong("timestamp")).reversed();
    }

    // ---- protobuf views ----

    static SettingsProto.Kind kind(JSONObject content) {
        return SettingsProto.Kind.valueOf(content.optString("kind", "VIDEO"));
    }

    /** The kind of an episode of a content of this kind. */
    static SettingsProto.Kind episodeKind(SettingsProto.Kind kind) {
        switch (kind) {
            case COMICSTRIP: return SettingsProto.Kind.COMICSTRIP_CHAPTER;
            case NOVEL: return SettingsProto.Kind.NOVEL_CHAPTER;
            case MOVIE: return SettingsProto.Kind.MOVIE_EPISODE;
            default: return kind;
        }
    }

    SettingsProto.Entry3 entry(JSONObject channel) {
        SettingsProto.Entry3.Builder b = SettingsProto.Entry3.newBuilder();
        if (channel != null) {
            b.setId(channel.optString("id")).setUid(channel.optString("uid")).setUsername(channel.optString("username"))
                    .setName(channel.optString("name")).setProfilePictureUri(channel.optString("avatar"))
                    .setDescription(channel.optString("description")).setLevel(channel.optInt("level"));
        }
        return b.build();
    }

    SettingsProto.Section2 section(JSONObject content) {
        return SettingsProto.Section2.newBuilder()
                .setId(content.optString("id")).setTitle(content.optString("title"))
                .setDescription(content.optString("description")).setImagePath(content.optString("image"))
                .setPosterUrl(content.optString("poster")).setKind(kind(content))
                .setOwner(entry(author(content))).setTimestamp(content.optLong("timestamp"))
                .setAdultOnly(content.optBoolean("adult_only")).setViewCount(content.optLong("views"))
                .setHasStatus(content.optBoolean("completed")).setActive(!content.optBoolean("completed"))
                .setEnabled(true).setCategory(String.join(",", strings(content.optJSONArray("genres"))))
                .setUserId(channelUid(content)).setContent(content.optString("text")).build();
    }

    SettingsProto.Section2 episodeSection(JSONObject content, JSONObject episode) {
        return SettingsProto.Section2.newBuilder()
                .setId(episode.optString("id")).setTitle(episode.optString("title"))
                .setDescription(content.optString("title")).setImagePath(content.optString("image"))
                .setKind(episodeKind(kind(content))).setOwner(entry(channel(content.optString("channel"))))
                .setTimestamp(episode.optLong("timestamp")).setAdultOnly(content.optBoolean("adult_only"))
                .setEnabled(episode.optBoolean("enabled", true))
                .setCategory(content.optString("id")).setUserId(channelUid(content)).build();
    }

    /** A content card: its header and its latest episode (if any) on the left. */
    SettingsProto.Page page(JSONObject content) {
        SettingsProto.Page.Builder b = SettingsProto.Page.newBuilder().setHeader(section(content));
        List<JSONObject> episodes = list(content.optJSONArray("episodes"));
        if (!episodes.isEmpty()) {
            JSONObject last = episodes.get(episodes.size() - 1);
            b.setLeft(SettingsProto.EmptyMessage.newBuilder().setId(last.optString("id")).setTitle(last.optString("title"))
                    .setDescription(content.optString("title")).setKind(episodeKind(kind(content)))
                    .setAdultOnly(content.optBoolean("adult_only")).setTimestamp(last.optLong("timestamp")));
        }
        return b.build();
    }

    List<SettingsProto.Page> pages(List<JSONObject> contents) {
        List<SettingsProto.Page> out = new ArrayList<>();
        for (JSONObject c : contents) {
            out.add(page(c));
        }
        return out;
    }

    /** The channel of a content, or for a post of a user without a channel, the user. */
    private JSONObject author(JSONObject content) {
        JSONObject ch = channel(content.optString("channel"));
        return ch != null ? ch : user(content.optString("channel"));
    }

    private String channelUid(JSONObject content) {
        JSONObject ch = channel(content.optString("channel"));
        return ch == null ? "" : ch.optString("uid");
    }

    DomainInfo domain(JSONObject channel) {
        DomainInfo.Builder b = DomainInfo.newBuilder().setChannelId(channel.optString("id")).setName(channel.optString("username"))
                .setCode(channel.optString("code")).setUrl(channel.optString("url")).setOperator(channel.optString("operator"));
        b.setStatus(DomainInfo.ApprovalStatus.valueOf(channel.optString("status", "PENDING")));
        return b.build();
    }

    /** The signed-in user as the app keeps it (MainApplication.userInfo). */
    SettingsProto.Config config(JSONObject user) {
        SettingsProto.Config.Builder b = SettingsProto.Config.newBuilder()
                .setUid(user.optString("uid")).setName(user.optString("username")).setEmail(user.optString("email"))
                .setCode(user.optString("name")).setType(user.optString("type", "user")).setAvatar(user.optString("avatar"))
                .setLevel(user.optInt("level")).setAccountId(user.optString("uid")).setAccountType(user.optInt("account_type"))
                .setState(SettingsProto.ToggleState.valueOf(user.optString("adult", "DISABLED")));
        JSONObject ch = find("channels", "uid", user.optString("uid"));
        if (ch != null) {
            b.setChannel(domain(ch));
        }
        return b.build();
    }
}
