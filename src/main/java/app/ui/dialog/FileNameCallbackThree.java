package app.ui.dialog;

public final class FileNameCallbackThree implements QualityListAdapter.ItemClickCallback {

    public final ResultCallback callback;

    @Override
    public void onItemClick(String item) {
        // Closes the quality dialog before reporting, so onResult always runs after the dismiss call.
        DownloadDialogs.qualityDialog.dismiss();
        callback.onResult(item);
    }

    public FileNameCallbackThree(final ResultCallback callback) {
        this.callback = callback;
    }
}
