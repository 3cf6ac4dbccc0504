package i.a.task;

/**
 * A unit of work for AsyncTaskRunner: load() runs off the main thread, and its result is passed to
 * deliver() on the main thread.
 */
public interface BackgroundJob {

    Object load();

    void deliver(Object result);
}
