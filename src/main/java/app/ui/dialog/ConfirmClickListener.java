package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ResultCallback callback;
    public final Dialog dialog;

    @Override
    public void onClick(final View v) {
        // DownloadDialogs.fileName is read at click time, so changes made after construction are
        // the ones reported.
        this.dialog.dismiss();
        this.callback.onResult(DownloadDialogs.fileName);
    }

    public ConfirmClickListener(final Dialog dialog, final ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
