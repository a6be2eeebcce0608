/*
 * Stand-in for the Android device, whose place Robolectric takes here: it lets the main looper
 * run as a device would, and opens each activity that another starts.
 */
package androidhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class Host {
    /** Runs the main looper until the condition holds or timeoutMs has passed; says which. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Robolectric's main looper, unlike a device's, runs posted work only when idled, so
            // each pass must idle it.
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
        // On a device the started activity opens by itself; here startActivity only records the
        // intent, so this builds it.
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * Starts the activity as Android does, and hands it to onCreated as its onCreate returns,
     * before the main looper runs anything that onCreate posted, however slow the machine.
     */
    public static <T extends Activity> T setup(Class<T> type, Consumer<T> onCreated) {
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                if (type.isInstance(activity)) {
                    onCreated.accept(type.cast(activity));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        try {
            return Robolectric.buildActivity(type).setup().get();
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
