package jobsearch2;

/*
 * Library-only case cut out of JobSearchItemClickListener.onItemClick unchanged (with the imports only
 * it uses): the default kind repeats Material's MaterialAutoCompleteTextView dropdown item click
 * (sets the picked text, forwards the click and dismisses the ListPopupWindow); the served Material
 * library does this. Kept out of the build (left-out.txt).
 *
import androidx.appcompat.widget.ListPopupWindow;
import dropdown.DropdownTextView;

            default:
                {
                    DropdownTextView textView = (DropdownTextView) this.target;
                    ListPopupWindow popup = textView.popup;
                    // A negative position means the current popup selection is used
                    textView.setText(DropdownTextView.selectionText(textView,
                            i < 0 ? !popup.mPopup.isShowing() ? null : popup.mDropDownList.getSelectedItem() : textView.getAdapter().getItem(i)),
                            false);
                    AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        // With no view or a negative position, the values forwarded come from the
                        // popup's current selection: -1 and Long.MIN_VALUE when it is closed.
                        if (view == null || i < 0) {
                            if (!popup.mPopup.isShowing()) {
                                view = null;
                            } else {
                                view = popup.mDropDownList.getSelectedView();
                            }
                            i = !popup.mPopup.isShowing() ? -1 : popup.mDropDownList.getSelectedItemPosition();
                            if (!popup.mPopup.isShowing()) {
                                j = Long.MIN_VALUE;
                            } else {
                                j = popup.mDropDownList.getSelectedItemId();
                            }
                        }
                        onItemClickListener.onItemClick(popup.mDropDownList, view, i, j);
                    }
                    // The popup is dismissed only after the listener is called, since the values
                    // above are read from it while it is still open.
                    popup.dismiss();
                    return;
                }
 */
final class JobSearchItemClickListenerLibraryCases {
}
