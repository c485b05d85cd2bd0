/*
 * Handles a tap on a row of a sort option popup. It dismisses the popup first and then passes the
 * tapped position to the owning sheet. Kind 0 reports a primary sort choice, and kind 1 and every
 * other value report a secondary choice. SortSheetFragment creates kind 0 for its primary popup
 * and kind 1 for its sort popup.
 */
package app.analytics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public final class SortItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final SortSheetFragment sheet;
    public final PopupWindow popup;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                SortSheetFragment sheet = this.sheet;
                sheet.getClass();
                PopupWindow popup = this.popup;
                popup.dismiss();
                // The position is the row index in the adapter, so it indexes the same options
                // list the popup was built from.
                sheet.onPrimarySortSelected(position);
                return;
            }
            case 1: {
                SortSheetFragment sheet = this.sheet;
                sheet.getClass();
                PopupWindow popup = this.popup;
                popup.dismiss();
                sheet.onSecondarySortSelected(position);
                return;
            }
            default: {
                SortSheetFragment sheet = this.sheet;
                sheet.getClass();
                PopupWindow popup = this.popup;
                popup.dismiss();
                sheet.onSecondarySortSelected(position);
            }
        }
    }

    public SortItemClickListener(SortSheetFragment sheet, PopupWindow popup, int kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.popup = popup;
    }
}
