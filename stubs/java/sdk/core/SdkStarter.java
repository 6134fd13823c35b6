package sdk.core;

import android.content.Context;

/**
 * Stand-in for the ads SDK's initialiser. There is no ad server to reach, so start-up has nothing
 * to wait for and completes at once.
 */
public class SdkStarter {

    public interface InitListener {
        void onInitComplete();
    }

    public static void start(Context context, InitListener listener) {
        listener.onInitComplete();
    }
}
