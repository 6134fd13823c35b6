package app.ui.dialog;

import a.b.i.a.w;

public final class FileNameCallbackThree implements QualityListAdapter.ItemClickCallback {

    public final ResultCallback callback;

    @Override
    public void onItemClick(String item) {
        // Closes w.n before reporting, so onResult always runs after the dismiss call.
        w.n.dismiss();
        callback.onResult(item);
    }

    public FileNameCallbackThree(final ResultCallback callback) {
        this.callback = callback;
    }
}
