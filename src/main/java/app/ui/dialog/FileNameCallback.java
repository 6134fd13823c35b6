package app.ui.dialog;

public final class FileNameCallback implements QualityListAdapter.ItemClickCallback {

    public final ResultCallback callback;

    @Override
    public void onItemClick(String item) {
        // Closes the quality dialog before reporting, so onResult always runs after the dismiss
        // call.
        DownloadDialogs.qualityDialog.dismiss();
        callback.onResult(item);
    }

    public FileNameCallback(final ResultCallback callback) {
        this.callback = callback;
    }
}
