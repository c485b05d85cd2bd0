/*
 * Bridges photo-tab events to the AudioRouteHolder listener for one ApplianceAttribute held in a
 * Selection. onSelected opens the photo viewer at the tapped position with the attribute's slug
 * and attachment list, and skips the call when the attribute or its list is null. onCleared always
 * calls onUploadClicked, with the slug or with null when the attribute is missing.
 */
package app.ui.handlers;

import java.util.ArrayList;

import api.converter.AudioRouteHolder;
import app.availability.model.ApplianceAttribute;
import app.availability.model.Selection;
import photos.SelectionListener;

public final class TabListCallback implements SelectionListener {
    /**
     * kind 0 maps to left, kind 1 to right, and any other value to middle. So kind 2 reads
     * tabs.middle, which is not a left-to-right order.
     */
    public final int kind;
    public final AudioRouteHolder listener;
    /**
     * Tab fields are read on each callback, so the attribute present at event time is the one
     * used.
     */
    public final Selection tabs;

    public TabListCallback(AudioRouteHolder listener, int unused, Selection tabs,
                           int kind) {
        this.kind = kind;
        this.listener = listener;
        this.tabs = tabs;
    }

    @Override
    public final void onSelected(int position)
    {
        switch (kind) {
            case 0: {
                ApplianceAttribute apt = tabs.left;
                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String label = null;
                        if (apt != null) {
                            label = apt.slug;
                        }

                        // position is passed unchanged and is expected to index into this
                        // attribute's attachment list.
                        listener.openPhotoViewer(position, label, data);
                    }
                }

                break;
            }
            case 1: {
                ApplianceAttribute apt = tabs.right;

                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String label = null;
                        if (apt != null) {
                            label = apt.slug;
                        }

                        listener.openPhotoViewer(position, label, data);
                    }
                }
                break;
            }
            default: {
                ApplianceAttribute apt = tabs.middle;
                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String label = null;
                        if (apt != null) {
                            label = apt.slug;
                        }

                        listener.openPhotoViewer(position, label, data);
                    }
                }

                break;
            }
        }
    }

    @Override
    public final void onCleared()
    {
        switch (kind) {
            case 0: {
                ApplianceAttribute apt = tabs.left;
                String slug = null;
                if (apt != null) {
                    slug = apt.slug;
                }

                // The upload callback fires even for a missing tab, receiving a null slug.
                listener.onUploadClicked(slug);
                break;
            }
            case 1: {
                ApplianceAttribute apt = tabs.right;
                String slug = null;
                if (apt != null) {
                    slug = apt.slug;
                }

                listener.onUploadClicked(slug);
                break;
            }
            default: {
                ApplianceAttribute apt = tabs.middle;
                String slug = null;
                if (apt != null) {
                    slug = apt.slug;
                }

                listener.onUploadClicked(slug);
                break;
            }
        }
    }
}
