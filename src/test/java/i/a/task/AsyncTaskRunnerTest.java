/*
 * Checks that AsyncTaskRunner runs a BackgroundJob's load off the calling thread and its deliver
 * on the main thread, passing on load's result. threads records which thread ran each step; under
 * Robolectric the test thread is the main looper's thread.
 */
package i.a.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskRunnerTest {

  @Test
  public void loadRunsInTheBackgroundAndDeliverOnTheMainThread() throws Exception {
    Thread main = Thread.currentThread();
    Thread[] threads = new Thread[2];
    Object[] delivered = new Object[1];
    CountDownLatch loaded = new CountDownLatch(1);
    new AsyncTaskRunner<>(new BackgroundJob() {
      @Override
      public Object load() {
        threads[0] = Thread.currentThread();
        loaded.countDown();
        return "reply";
      }

      @Override
      public void deliver(Object result) {
        threads[1] = Thread.currentThread();
        delivered[0] = result;
      }
    }).execute();

    // The latch only shows load has begun; the loop then idles the main looper up to 100 times, 20
    // ms apart, about two seconds in all, until deliver has run.
    loaded.await(5, TimeUnit.SECONDS);
    for (int i = 0; i < 100 && delivered[0] == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotSame(main, threads[0]);
    assertSame(main, threads[1]);
    assertEquals("reply", delivered[0]);
  }
}
