/*
 * Dialog button listener that dismisses the dialog whatever button index it receives.
 */
package app.ads.nativeads;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
