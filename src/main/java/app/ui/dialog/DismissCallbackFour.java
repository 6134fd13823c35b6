package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissCallbackFour implements DialogInterface.OnDismissListener {

    public final ResultCallback callback;

    @Override
    public void onDismiss(final DialogInterface dialog) {
        callback.onDismissed();
    }

    public DismissCallbackFour(final ResultCallback callback) {
        this.callback = callback;
    }
}
