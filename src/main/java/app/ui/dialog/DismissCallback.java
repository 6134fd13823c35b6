/*
 * Forwards every dismissal of the dialog it is set on to the callback's onDismissed, however the
 * dialog was closed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {

    public final ResultCallback callback;

    @Override
    public void onDismiss(final DialogInterface dialog) {
        callback.onDismissed();
    }

    public DismissCallback(final ResultCallback callback) {
        this.callback = callback;
    }
}
