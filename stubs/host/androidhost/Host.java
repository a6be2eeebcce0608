/*
 * Stand-in for the Android device, whose place Robolectric takes here: it lets the main looper
 * run as a device would, and opens each activity that another starts.
 */
package androidhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

public final class Host {
    /** Runs the main looper until the condition holds or timeoutMs has passed; says which. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Waits up to timeoutMs for the activity to start another; gives its intent, or null. */
    public static Intent nextStarted(Activity from, long timeoutMs) throws InterruptedException {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits up to timeoutMs for the activity to start another, then opens it; null if none. */
    public static Activity openNext(Activity from, long timeoutMs) throws Exception {
        Intent intent = nextStarted(from, timeoutMs);
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(next, intent).setup().get();
    }
}
