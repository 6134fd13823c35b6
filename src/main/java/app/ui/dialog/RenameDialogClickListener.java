/*
 * Each click builds a new dialog from the rename layout, with a transparent window background, an
 * edit field and OK and cancel views. OK checks the text: empty text shows an error and keeps the
 * dialog open, and any other text is saved with a .mp4 ending. Cancel only closes the dialog.
 * Because DownloadDialogs.fileName is static, ConfirmClickListener later reports the renamed
 * value.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

/**
 * Opens a rename dialog whose accepted name ends up in both DownloadDialogs.fileName and nameView.
 */
public final class RenameDialogClickListener implements View.OnClickListener {

    public final Context context;
    public final TextView nameView;

    @Override
    public void onClick(View view) {
        Context context = this.context;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.video_downloader_renafe_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = (EditText) dialog.findViewById(R.id.edit_name);
        final TextView textView = (TextView) dialog.findViewById(R.id.ok);
        final TextView cancleView = (TextView) dialog.findViewById(R.id.cancle);
        // Prefilled with DownloadDialogs.fileName as it stands when the dialog opens.
        editText.setText(DownloadDialogs.fileName);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DownloadDialogs.fileName changes only when the name is accepted, so rejected empty
                // input keeps it.
                String name = editText.getText().toString();
                // equalsIgnoreCase("") is true only for empty text, so a name such as " " passes
                // and becomes " .mp4".
                if (name.equalsIgnoreCase("")) {
                    editText.setError("The name is not empty");
                } else if (name.endsWith(".mp4")) {
                    DownloadDialogs.fileName = name;
                    nameView.setText(DownloadDialogs.fileName);
                    dialog.dismiss();
                } else if (!name.endsWith(".mp4")) {
                    DownloadDialogs.fileName = name + ".mp4";
                    nameView.setText(DownloadDialogs.fileName);
                    dialog.dismiss();
                }
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public RenameDialogClickListener(Context context, TextView textView) {
        this.context = context;
        this.nameView = textView;
    }
}
