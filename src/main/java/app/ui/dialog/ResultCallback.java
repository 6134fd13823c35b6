/*
 * Receives the outcome of a dialog: onResult gets the chosen string, and onDismissed reports that
 * the dialog closed.
 */
package app.ui.dialog;

public interface ResultCallback {

    public void onResult(String result);

    public void onDismissed();
}
