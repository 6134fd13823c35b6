/*
 * Click listener that passes a fixed adapter position, captured when the listener is made, to the
 * row holder's selectItem.
 */
package app.download.list;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final InshortAdapter.ItemHolder owner;
    public final int position;

    public ActionClickListener(InshortAdapter.ItemHolder itemHolder, int i) {
        this.owner = itemHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        owner.selectItem(position);
    }
}
