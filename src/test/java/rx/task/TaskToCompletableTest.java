/*
 * Checks that TaskToCompletable, used as a Completable's subscribe action, ends the Completable
 * the way a Task ends. A result gives completion, a failure gives the same error, and a task that
 * ends with neither gives an Exception with a fixed message.
 */
package rx.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Tasks;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskToCompletableTest {

    @Test
    public void successfulTaskCompletes() {
        TestObserver<Void> observer =
                Completable.create(new TaskToCompletable<>(Tasks.forResult("done"))).test();
        // Task listeners are delivered on the main looper, so it must be drained before the
        // observer can see the end.
        shadowOf(Looper.getMainLooper()).idle();

        observer.assertComplete();
    }

    @Test
    public void failedTaskPassesItsError() {
        IllegalStateException error = new IllegalStateException("fetch failed");
        TestObserver<Void> observer =
                Completable.create(new TaskToCompletable<>(Tasks.forException(error))).test();
        shadowOf(Looper.getMainLooper()).idle();

        observer.assertError(error);
    }

    @Test
    public void taskEndingWithoutErrorStillFails() {
        // A cancelled task carries no exception, so the Completable gets a new one instead.
        TestObserver<Void> observer =
                Completable.create(new TaskToCompletable<>(Tasks.forCanceled())).test();
        shadowOf(Looper.getMainLooper()).idle();

        observer.assertError(Exception.class);
        assertEquals("Unable to complete task for unknown reason",
                observer.errors().get(0).getMessage());
    }
}
