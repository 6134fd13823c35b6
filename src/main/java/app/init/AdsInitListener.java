package app.init;

import android.util.Log;

import sdk.core.SdkStarter;

/**
 * Told when the ads SDK has started.
 */
public class AdsInitListener implements SdkStarter.InitListener {

    @Override
    public void onInitComplete() {
        Log.d("AdsInitListener", "ads SDK started");
    }
}
