/*
 * Selects the captured adapter position in the row holder on click, the same way
 * ActionClickListener does.
 */
package app.download.list;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final InshortAdapter.ItemHolder owner;
    public final int position;

    public ItemClickListener(InshortAdapter.ItemHolder itemHolder, int position) {
        this.owner = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectItem(position);
    }


}
