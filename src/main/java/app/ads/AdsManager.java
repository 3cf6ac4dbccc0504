/*
 * Keeps, for each content group and each position (before, mid, after), a queue of interstitial
 * loaders that have already finished loading, so one can be shown without waiting. takeLoader maps
 * a kind and a position string to a slot, hands out the oldest queued loader and then calls
 * fillPools. fillPools tops up only the three slots of the requested kind's group, up to
 * number_per_show from the JSON config. Loaders enter a queue only from their onLoaded callback,
 * so pools grow after fillPools has returned. When the requested kind is in a different group from
 * currentType, all queues are replaced with empty ones before the refill, and config must be set
 * before the first fill.
 */
package app.ads;

import android.app.Activity;

import app.proto.SettingsProto;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdsManager {

    /**
     * Twelve slots, the four groups (movie, comic, novel, video) crossed with the three positions;
     * takeLoader and fillPools address the pools only through these constants.
     */
    public enum AdSlot {

        MOVIE_PRE,
        COMIC_PRE,
        NOVEL_PRE,
        VIDEO_PRE,

        MOVIE_MID,
        COMIC_MID,
        NOVEL_MID,
        VIDEO_MID,

        MOVIE_AFTER,
        COMIC_AFTER,
        NOVEL_AFTER,
        VIDEO_AFTER

    }

    /**
     * One list per slot, used as a first-in first-out queue: fillPools appends loaders as they
     * finish loading, and takeLoader removes from index 0. The constructor and resetPools both put
     * a list under every slot, so lookups find a list for each one.
     */
    public Map<AdSlot, List<InterstitialLoader>> adPools;

    /**
     * Kind the pools were last filled for; null until the first fillPools call, which is why
     * fillPools checks for null before calling matchesCurrentType, since that method calls equals
     * on this field.
     */
    public SettingsProto.Kind currentType = null;

    /**
     * Ad settings read on every fillPools call, shaped as movie, comic, novel and video objects,
     * each with full_screen.before, full_screen.mid and full_screen.after objects holding
     * mediation_id, placement_id and number_per_show. If it is unset or a key is missing,
     * fillPools stops at the first failing lookup and logs the exception.
     */
    public JSONObject config;

    public Map<String, JSONObject> placementConfigs = new HashMap<>();

    /**
     * Starts with an empty list for every slot, so takeLoader and fillPools can read sizes before
     * anything has loaded.
     */
    public AdsManager() {

        this.adPools = new HashMap<>();

        this.adPools.put(AdSlot.MOVIE_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.MOVIE_MID, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_MID, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_MID, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_MID, new ArrayList<>());

        this.adPools.put(AdSlot.MOVIE_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_AFTER, new ArrayList<>());

    }

    /**
     * Swaps in a new map of new lists rather than clearing the old lists. Listeners of loads still
     * in flight captured the old lists, so loaders finishing after a reset are added to lists that
     * adPools no longer holds, and takeLoader never returns them.
     */
    public final void resetPools() {

        this.adPools = new HashMap<>();

        this.adPools.put(AdSlot.MOVIE_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_PRE, new ArrayList<>());

        this.adPools.put(AdSlot.MOVIE_MID, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_MID, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_MID, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_MID, new ArrayList<>());

        this.adPools.put(AdSlot.MOVIE_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.COMIC_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.NOVEL_AFTER, new ArrayList<>());

        this.adPools.put(AdSlot.VIDEO_AFTER, new ArrayList<>());

    }

    /**
     * Returns the oldest ready loader for the slot picked by viewType and position, or null when
     * that slot is empty, and refills in either case. Example: with number_per_show 2 and two
     * loaders queued, one call returns the first, leaves one, and the refill requests one more.
     */
    public InterstitialLoader takeLoader(Activity activity, SettingsProto.Kind viewType, String position) {

        AdSlot adSlot;

        // The slot group follows the content type's ordinal; any other type uses the video slots
        switch (viewType.ordinal()) {
            case 2:
            case 3:
                // Exact, case-sensitive comparison; a null position throws here, and a null
                // viewType has already thrown at ordinal().
                if (position.equals("before")) {
                    adSlot = AdSlot.COMIC_PRE;
                } else if (position.equals("mid")) {
                    adSlot = AdSlot.COMIC_MID;
                } else {
                    adSlot = AdSlot.COMIC_AFTER;
                }
                break;
            case 4:
            case 5:
                if (position.equals("before")) {
                    adSlot = AdSlot.NOVEL_PRE;
                } else if (position.equals("mid")) {
                    adSlot = AdSlot.NOVEL_MID;
                } else {
                    adSlot = AdSlot.NOVEL_AFTER;
                }
                break;
            case 8:
            case 9:
                if (position.equals("before")) {
                    adSlot = AdSlot.MOVIE_PRE;
                } else if (position.equals("mid")) {
                    adSlot = AdSlot.MOVIE_MID;
                } else {
                    adSlot = AdSlot.MOVIE_AFTER;
                }
                break;
            default:
                if (position.equals("before")) {
                    adSlot = AdSlot.VIDEO_PRE;
                } else if (position.equals("mid")) {
                    adSlot = AdSlot.VIDEO_MID;
                } else {
                    adSlot = AdSlot.VIDEO_AFTER;
                }
                break;
        }

        // This is the live list stored in adPools, so removing from it shrinks the pool that
        // fillPools measures next.
        List<InterstitialLoader> loaders = adPools.get(adSlot);

        InterstitialLoader loader = null;

        // An empty pool yields null at once; nothing waits for loads still pending.
        if (loaders != null && loaders.size() > 0) {

            loader = loaders.get(0);

            // Removal comes before the refill so fillPools sees the lower size and requests a
            // replacement.
            loaders.remove(0);

        }

        // Runs even when nothing was taken, and may reset every pool first if viewType's group
        // differs from currentType; the loader already removed is still returned.
        this.fillPools(activity, viewType);

        return loader;

    }

    /**
     * Treats a kind and its episode or chapter kind as one group: currentType MOVIE with viewType
     * MOVIE_EPISODE gives true, NOVEL with NOVEL_CHAPTER gives true, MOVIE with COMICSTRIP gives
     * false. Kinds outside the three pairs match only themselves through the first equals test.
     */
    public final boolean matchesCurrentType(SettingsProto.Kind viewType) {

        if (this.currentType.equals(viewType)) {

            return true;

        }

        if (viewType.equals(SettingsProto.Kind.MOVIE) ||
                viewType.equals(SettingsProto.Kind.MOVIE_EPISODE)) {

            return this.currentType.equals(SettingsProto.Kind.MOVIE) ||
                    this.currentType.equals(SettingsProto.Kind.MOVIE_EPISODE);

        }

        if (viewType.equals(SettingsProto.Kind.COMICSTRIP) ||
                viewType.equals(SettingsProto.Kind.COMICSTRIP_CHAPTER)) {

            return this.currentType.equals(SettingsProto.Kind.COMICSTRIP) ||
                    this.currentType.equals(SettingsProto.Kind.COMICSTRIP_CHAPTER);

        }

        if (viewType.equals(SettingsProto.Kind.NOVEL) ||
                viewType.equals(SettingsProto.Kind.NOVEL_CHAPTER)) {

            return this.currentType.equals(SettingsProto.Kind.NOVEL) ||
                    this.currentType.equals(SettingsProto.Kind.NOVEL_CHAPTER);

        }

        // Reached when viewType is outside the three pairs and differs from currentType, for
        // example VIDEO against MOVIE.
        return false;

    }

    /**
     * Builds a loader with enabled flag slot and the given ad unit id and starts its request. The
     * listener is set before load because load's callbacks read the field when they fire, and the
     * new loader is reachable afterward only through the listener's onLoaded.
     * InterstitialLoader.load goes ahead only when EnumUtils.isSame(slot, 1) holds.
     */
    public final void preloadAd(Activity activity, int slot, String adId, InterstitialLoader.InterstitialListener listener) {

        InterstitialLoader adLoader = new InterstitialLoader(activity, slot, adId);

        adLoader.listener = listener;

        adLoader.load();

    }

    /**
     * Tops up the before, mid and after pools of viewType's group to their number_per_show counts
     * and leaves other groups' pools as they are. Each missing loader becomes a separate preloadAd
     * request. The deficit counts only loaders already delivered, so a repeat call before pending
     * loads finish requests again. Any exception in the block is caught and logged.
     */
    public void fillPools(Activity activity, SettingsProto.Kind viewType) {

        // Switching group, say from NOVEL to VIDEO, drops every queued loader before refilling;
        // moving within a group, such as MOVIE to MOVIE_EPISODE, keeps them.
        if (this.currentType != null && !this.matchesCurrentType(viewType)) {
            this.resetPools();
        }

        // Recorded before any config lookup, so it changes even when the refill below throws.
        this.currentType = viewType;

        // One flag is true for each of MOVIE, MOVIE_EPISODE, COMICSTRIP, COMICSTRIP_CHAPTER,
        // NOVEL, NOVEL_CHAPTER and VIDEO; any other kind leaves all four false, so no pool is
        // filled for it.
        boolean isMovie = viewType.equals(SettingsProto.Kind.MOVIE) || viewType.equals(SettingsProto.Kind.MOVIE_EPISODE);
        boolean isComic = viewType.equals(SettingsProto.Kind.COMICSTRIP) || viewType.equals(SettingsProto.Kind.COMICSTRIP_CHAPTER);
        boolean isNovel = viewType.equals(SettingsProto.Kind.NOVEL) || viewType.equals(SettingsProto.Kind.NOVEL_CHAPTER);
        boolean isVideo = viewType.equals(SettingsProto.Kind.VIDEO);

        try {

            // The lists are captured once here, and the listeners below add to these same lists,
            // so each loader goes to the pool that was current when its request started.
            List<InterstitialLoader> movieBeforePool = this.adPools.get(AdSlot.MOVIE_PRE);
            List<InterstitialLoader> comicBeforePool = this.adPools.get(AdSlot.COMIC_PRE);
            List<InterstitialLoader> novelBeforePool = this.adPools.get(AdSlot.NOVEL_PRE);
            List<InterstitialLoader> videoBeforePool = this.adPools.get(AdSlot.VIDEO_PRE);

            // mediation_id is looked up for all four groups on every call, so a missing key in any
            // group throws even when a single group is being filled.
            AppHelper.parseMediationType(this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("before").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("before").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("before").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("before").getString("mediation_id"));

            // Each placement_id becomes the ad unit id of the requests for that group and
            // position.
            String movieBeforePlacementId = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("before").getString("placement_id");
            String comicBeforePlacementId = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("before").getString("placement_id");
            String novelBeforePlacementId = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("before").getString("placement_id");
            String videoBeforePlacementId = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("before").getString("placement_id");

            // number_per_show is the target queue length; zero or a negative value makes the
            // matching size check below fail, so nothing is requested.
            int movieBeforeNumberPerShow = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("before").getInt("number_per_show");
            int comicBeforeNumberPerShow = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("before").getInt("number_per_show");
            int novelBeforeNumberPerShow = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("before").getInt("number_per_show");
            int videoBeforeNumberPerShow = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("before").getInt("number_per_show");

            // Example: number_per_show 3 with one movie loader queued runs the loop for idx 1 and
            // 2, issuing two requests.
            if (movieBeforePool.size() < movieBeforeNumberPerShow && isMovie) {

                // Counting from the current size requests only the shortfall.
                for (int idx = movieBeforePool.size(); idx < movieBeforeNumberPerShow; idx += 1) {

                    // Flag 1 is the value InterstitialLoader.load compares against before sending
                    // a request.
                    this.preloadAd(activity, 1, movieBeforePlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            // Runs when the ad finishes loading, possibly long after fillPools has
                            // returned; only then does the pool grow.
                            movieBeforePool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        // A failed request adds nothing, so the pool stays short until a later
                        // fillPools call, for example from takeLoader, asks again.
                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Only COMICSTRIP and COMICSTRIP_CHAPTER reach this branch; with number_per_show 2 and
            // an empty pool, two requests go out.
            if (comicBeforePool.size() < comicBeforeNumberPerShow && isComic) {

                for (int idx = comicBeforePool.size(); idx < comicBeforeNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, comicBeforePlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            // The loader is queued at the tail, so takeLoader hands out earlier
                            // arrivals first.
                            comicBeforePool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Only NOVEL and NOVEL_CHAPTER reach this branch; a full pool skips it without any
            // request.
            if (novelBeforePool.size() < novelBeforeNumberPerShow && isNovel) {

                for (int idx = novelBeforePool.size(); idx < novelBeforeNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, novelBeforePlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            // Arrival order, not request order, sets the queue order, since loads
                            // finish independently.
                            novelBeforePool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Only VIDEO itself sets isVideo; there is no paired chapter or episode kind for this
            // group.
            if (videoBeforePool.size() < videoBeforeNumberPerShow && isVideo) {

                for (int idx = videoBeforePool.size(); idx < videoBeforeNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, videoBeforePlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            // A video loader whose load finishes after a switch to another group
                            // lands in the list captured above, which resetPools has already
                            // replaced.
                            videoBeforePool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // The mid slots follow the same steps as the before slots, reading the mid section of
            // each group.
            List<InterstitialLoader> movieMidPool = this.adPools.get(AdSlot.MOVIE_MID);
            List<InterstitialLoader> comicMidPool = this.adPools.get(AdSlot.COMIC_MID);
            List<InterstitialLoader> novelMidPool = this.adPools.get(AdSlot.NOVEL_MID);
            List<InterstitialLoader> videoMidPool = this.adPools.get(AdSlot.VIDEO_MID);

            // If a mid key is missing, the exception skips all mid and after refills, while before
            // requests already sent still finish and fill their pools.
            AppHelper.parseMediationType(this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("mid").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("mid").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("mid").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("mid").getString("mediation_id"));

            String movieMidPlacementId = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("mid").getString("placement_id");
            String comicMidPlacementId = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("mid").getString("placement_id");
            String novelMidPlacementId = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("mid").getString("placement_id");
            String videoMidPlacementId = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("mid").getString("placement_id");

            int movieMidNumberPerShow = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("mid").getInt("number_per_show");
            int comicMidNumberPerShow = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("mid").getInt("number_per_show");
            int novelMidNumberPerShow = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("mid").getInt("number_per_show");
            int videoMidNumberPerShow = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("mid").getInt("number_per_show");

            // Example: number_per_show 1 with the movie mid pool empty issues a single request.
            if (movieMidPool.size() < movieMidNumberPerShow && isMovie) {

                for (int idx = movieMidPool.size(); idx < movieMidNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, movieMidPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            movieMidPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        // Failures are not counted or retried here; only the next fillPools call
                        // measures the pool again.
                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Only comic kinds refill this pool; the other three mid checks are false for them.
            if (comicMidPool.size() < comicMidNumberPerShow && isComic) {

                for (int idx = comicMidPool.size(); idx < comicMidNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, comicMidPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            comicMidPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // The check and the loop share the same bound, so this request count equals
            // number_per_show minus the current size.
            if (novelMidPool.size() < novelMidNumberPerShow && isNovel) {

                for (int idx = novelMidPool.size(); idx < novelMidNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, novelMidPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            novelMidPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // For VIDEO the mid pool is filled only after the before pool's requests have been
            // sent, since the steps run in order.
            if (videoMidPool.size() < videoMidNumberPerShow && isVideo) {

                for (int idx = videoMidPool.size(); idx < videoMidNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, videoMidPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            videoMidPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // The after slots repeat the pattern once more from each group's after section.
            List<InterstitialLoader> movieAfterPool = this.adPools.get(AdSlot.MOVIE_AFTER);
            List<InterstitialLoader> comicAfterPool = this.adPools.get(AdSlot.COMIC_AFTER);
            List<InterstitialLoader> novelAfterPool = this.adPools.get(AdSlot.NOVEL_AFTER);
            List<InterstitialLoader> videoAfterPool = this.adPools.get(AdSlot.VIDEO_AFTER);

            // An exception here leaves the before and mid requests issued but sends no after
            // request.
            AppHelper.parseMediationType(this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("after").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("after").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("after").getString("mediation_id"));
            AppHelper.parseMediationType(this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("after").getString("mediation_id"));

            String movieAfterPlacementId = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("after").getString("placement_id");
            String comicAfterPlacementId = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("after").getString("placement_id");
            String novelAfterPlacementId = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("after").getString("placement_id");
            String videoAfterPlacementId = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("after").getString("placement_id");

            int movieAfterNumberPerShow = this.config.getJSONObject("movie").getJSONObject("full_screen").getJSONObject("after").getInt("number_per_show");
            int comicAfterNumberPerShow = this.config.getJSONObject("comic").getJSONObject("full_screen").getJSONObject("after").getInt("number_per_show");
            int novelAfterNumberPerShow = this.config.getJSONObject("novel").getJSONObject("full_screen").getJSONObject("after").getInt("number_per_show");
            int videoAfterNumberPerShow = this.config.getJSONObject("video").getJSONObject("full_screen").getJSONObject("after").getInt("number_per_show");

            // Example: number_per_show 2 with two movie loaders queued fails the size check and
            // requests nothing.
            if (movieAfterPool.size() < movieAfterNumberPerShow && isMovie) {

                for (int idx = movieAfterPool.size(); idx < movieAfterNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, movieAfterPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            movieAfterPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Comic after loaders are queued only by this branch and by nothing else in the class.
            if (comicAfterPool.size() < comicAfterNumberPerShow && isComic) {

                for (int idx = comicAfterPool.size(); idx < comicAfterNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, comicAfterPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            comicAfterPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // As for the other positions, the novel after pool is measured at call time, not
            // counting loads in flight.
            if (novelAfterPool.size() < novelAfterNumberPerShow && isNovel) {

                for (int idx = novelAfterPool.size(); idx < novelAfterNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, novelAfterPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            novelAfterPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

            // Last refill of the call; reaching it means every config lookup above succeeded.
            if (videoAfterPool.size() < videoAfterNumberPerShow && isVideo) {

                for (int idx = videoAfterPool.size(); idx < videoAfterNumberPerShow; idx += 1) {

                    this.preloadAd(activity, 1, videoAfterPlacementId, new InterstitialLoader.InterstitialListener() {

                        @Override
                        public void onLoaded(InterstitialLoader loader) {

                            videoAfterPool.add(loader);

                        }

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed(JSONObject error) {

                        }

                        @Override
                        public void onClicked() {

                        }

                    });

                }

            }

        } catch (Exception ex) {

            // Logged under the AdsManager tag; the pools keep the loaders they already hold, and
            // requests started before the exception still complete and add to their lists.
            AppHelper.logException("AdsManager", ex);

        }

    }

}
