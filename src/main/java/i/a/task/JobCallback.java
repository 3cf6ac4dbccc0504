package i.a.task;

/**
 * Progress of a request job: onStart before, onSuccess or onError after, then onComplete.
 * Only onSuccess must be written; the others default to the Callbacks bodies.
 */
public interface JobCallback {

    default void onStart() {
        Callbacks.notifyStart(this);
    }

    default void onComplete() {
        Callbacks.notifyComplete(this);
    }

    default void onError(String error) {
    }

    void onSuccess(Object result);
}
