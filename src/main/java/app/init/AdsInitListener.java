/*
 * Receives the ads SDK's initialization callback and only writes a debug log line; the status
 * passed in is not inspected.
 */
package app.init;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has started.
 */
public class AdsInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("AdsInitListener", "ads SDK started");
    }
}
