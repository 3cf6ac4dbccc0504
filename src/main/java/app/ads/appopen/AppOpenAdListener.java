package app.ads.appopen;

/** Told when a shown app-open ad is gone (closed, or it could not be shown). */
public interface AppOpenAdListener {
    default void onShowAdComplete() {
    }
}
