package i.a.task;

/**
 * Default bodies of JobCallback.onStart and onComplete, also called by implementations that
 * override them: nothing is done.
 */
public final class Callbacks {

    private Callbacks() {
    }

    public static void notifyStart(JobCallback callback) {
    }

    public static void notifyComplete(JobCallback callback) {
    }
}
