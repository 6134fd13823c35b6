/*
 * Dialog button handler that only dismisses its dialog; the fragment given to the constructor is
 * not kept.
 */
package app.bookmarks;

import android.content.DialogInterface;

public class DialogDismissListener implements
        DialogInterface.OnClickListener {

    public DialogDismissListener(BookmarkFragment bookmarkFragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
