/*
 * Stand-in for starting the example game on a device: Android's launcher opens the SDK's launcher
 * activity, with the example's Application and the config server stand-in, and each screen that
 * follows is printed. Run by the README's start command.
 */
package androidhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.api.HeroAdsDataLoadingActivity;
import com.misaza.example.ExampleApplication;
import com.misaza.sdk.R;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class RunLauncher {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ConfigServer server = new ConfigServer("example/data/config.json");
        HeroAdsDataLoadingActivity.configUrl = server.url();
        try {
            CharSequence[] label = new CharSequence[1];
            HeroAdsDataLoadingActivity loading = Host.setup(HeroAdsDataLoadingActivity.class,
                    created -> label[0] = ((TextView) created.loadContainer.getChildAt(0)).getText());
            say("loading screen shows: " + label[0]);
            Activity health = Host.openNext(loading, 20000);
            if (health == null) {
                say("the loading screen opened nothing");
                return;
            }
            ImageView image = health.findViewById(R.id.healthImageView);
            int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
            say("health notice (" + health.getClass().getSimpleName() + ") shows: " + health.getResources().getResourceEntryName(shown));
            Activity game = Host.openNext(health, 5000);
            if (game == null) {
                say("the health notice opened nothing");
                return;
            }
            say("game activity (" + game.getClass().getSimpleName() + ") shows:");
            describe((ViewGroup) game.findViewById(android.R.id.content), "  ");
            say("the player agrees to the user agreement");
            game.findViewById(R.id.btn_positive).performClick();
            // The condition never holds, so this runs the main looper for about half a second,
            // letting work the click posted run before the server stops, where a device would keep
            // running.
            Host.idleUntil(() -> false, 500);
        } finally {
            server.stop();
        }
    }

    private static void describe(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String text = child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : "";
            String shown = child.getVisibility() == View.VISIBLE ? "" : " (hidden)";
            say(indent + child.getClass().getSimpleName() + text + shown);
            if (child instanceof ViewGroup) {
                describe((ViewGroup) child, indent + "  ");
            }
        }
    }

    private static void say(String line) {
        System.out.println("[run] " + line);
    }
}
