/*
 * Forwards a tap on a folder row to the popup's listener, with the folder at that row.
 */
package com.pelvavik.dining.camean;

import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {

    final ImageFolderPopup popup;

    FolderClickListener(ImageFolderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a registered listener the tap does nothing.
        if (popup.listener != null)
        {
            popup.listener.onFolderSelected(popup.items.get(position));
        }
    }
}
