package app.jobs;

import android.view.View;

import android.os.Message;
import android.widget.CheckedTextView;
import androidx.media3.ui.TrackSelectionView;
import app.alert.ButtonMessages;
import app.collections.IndexUtil;
import app.media.TrackGroupEntry;
import app.media.TrackGroupKey;
import app.media.TrackOverride;
import app.tracks.TrackInfo;
import com.google.android.gms.appinvite.PreviewActivity;
import com.google.android.material.datepicker.m;
import java.util.ArrayList;
import java.util.HashMap;

import com.pelnelor.lulaprovider.R;

/**
 * Library-only cases cut out of ActionClickListener.onClick unchanged: Material date picker's mode
 * toggle (2), media3 TrackSelectionView's track row clicks (3), appcompat AlertController's button
 * handler (9) and the appinvite preview's close button (21); the served libraries do these.
 */
final class ActionClickListenerLibraryCases {
    public final Object target;
    public final int kind;

    ActionClickListenerLibraryCases(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(final View view) {
        final Object target = this.target;
        switch (this.kind) {
            case 2: {
                final m picker = (m)target;
                final int mode = picker.t0;
                // Toggles between the two picker modes: 2 switches to 1 and 1 switches to 2. Any
                // other mode is left unchanged.
                if (mode == 2) {
                    picker.j(1);
                    picker.w0.announceForAccessibility(picker.getString(R.string.mtrl_picker_toggled_to_day_selection));
                    break;
                }
                if (mode == 1) {
                    picker.j(2);
                    picker.v0.announceForAccessibility(picker.getString(R.string.mtrl_picker_toggled_to_year_selection));
                    break;
                }
                break;
            }
            case 3: {
                final TrackSelectionView trackSelectionView = (TrackSelectionView)target;
                final HashMap overrides = trackSelectionView.y0;
                // The first two buttons replace every per-group override with a global state. u0
                // sets D0 true and v0 sets it false, and both empty the map.
                if (view == trackSelectionView.u0) {
                    trackSelectionView.D0 = true;
                    overrides.clear();
                }
                else if (view == trackSelectionView.v0) {
                    trackSelectionView.D0 = false;
                    overrides.clear();
                }
                else {
                    trackSelectionView.D0 = false;
                    final Object tag = view.getTag();
                    // Acts as a null check on the tag. Every track row must carry a TrackInfo tag,
                    // or the cast fails.
                    tag.getClass();
                    final TrackInfo trackInfo = (TrackInfo)tag;
                    final TrackGroupEntry groupEntry = trackInfo.groupEntry;
                    final TrackGroupKey data = groupEntry.group;
                    final int b2 = trackInfo.trackIndex;
                    final TrackOverride override = (TrackOverride)overrides.get(data);
                    if (override == null) {
                        // With A0 false and other groups already overridden, selecting in a new
                        // group drops those others, so at most one group keeps an override.
                        if (!trackSelectionView.A0 && !overrides.isEmpty()) {
                            overrides.clear();
                        }
                        overrides.put(data, new TrackOverride(data, IndexUtil.singleton(b2)));
                    }
                    else {
                        // A fresh copy is made because TrackOverride is rebuilt rather than
                        // mutated. The old override's index list is never edited in place.
                        final ArrayList list3 = new ArrayList<>(override.trackIndices);
                        final boolean checked = ((CheckedTextView)view).isChecked();
                        // several tracks of one group may be selected together
                        final boolean multiSelect = trackSelectionView.z0 && groupEntry.adaptiveSupported;
                        // Deselecting is allowed only when several tracks can stay selected, or
                        // when A0 is set and x0 holds more than one entry. Otherwise a checked row
                        // stays checked.
                        final boolean canDeselect = multiSelect || trackSelectionView.A0 && trackSelectionView.x0.size() > 1;
                        if (checked && canDeselect) {
                            list3.remove(Integer.valueOf(b2));
                            // Removing the last selected index drops the group's override entirely
                            // instead of storing an empty list.
                            if (list3.isEmpty()) {
                                overrides.remove(data);
                            }
                            else {
                                overrides.put(data, new TrackOverride(data, list3));
                            }
                        }
                        else if (!checked) {
                            if (multiSelect) {
                                list3.add(Integer.valueOf(b2));
                                overrides.put(data, new TrackOverride(data, list3));
                            }
                            else {
                                // Without multi-select, checking a row replaces the group's
                                // selection with that single track.
                                overrides.put(data, new TrackOverride(data, IndexUtil.singleton(b2)));
                            }
                        }
                    }
                }
                // Refreshes the view from the updated D0 and override map. Every branch above
                // reaches this call.
                trackSelectionView.a();
                break;
            }
            case 9: {
                final ButtonMessages buttonMessages = (ButtonMessages)target;
                Message message = null;
                Object o;
                // Only the message for the button actually clicked is sent. A copy is taken with
                // Message.obtain so the stored template can be sent again on a later click.
                if (view == buttonMessages.positiveButton && (o = buttonMessages.positiveMessage) != null) {
                    message = Message.obtain((Message)o);
                }
                else if (view == buttonMessages.negativeButton && (o = buttonMessages.negativeMessage) != null) {
                    message = Message.obtain((Message)o);
                }
                else if (view == buttonMessages.neutralButton && (o = buttonMessages.neutralMessage) != null) {
                    message = Message.obtain((Message)o);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is always posted, even when the button had no
                // message of its own.
                buttonMessages.handler.obtainMessage(1, buttonMessages.dialog).sendToTarget();
                break;
            }
            case 21:
                ((PreviewActivity)target).finish();
                break;
        }
    }
}
