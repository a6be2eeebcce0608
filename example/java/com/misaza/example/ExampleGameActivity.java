/*
 * Shows a plain text view as the game screen and registers the activity with HeroSdk. It then asks
 * SdkUtils for the user agreement and logs each state it reports under the example tag.
 */
package com.misaza.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.SdkUtils;

/**
 * The example game's own activity, which the health notice opens.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Example game");
        setContentView(game);
        HeroSdk.initMainActivity(this);
        SdkUtils.showUserAgreement(new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
                // ScreensTest reads these lines back to check which states were reported and in
                // what order.
                Log.i("example", "user agreement state = " + state);
            }
        });
    }
}
