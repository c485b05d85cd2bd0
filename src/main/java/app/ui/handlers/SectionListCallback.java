/*
 * Bridges photo-section events to the AudioRouteHolder listener for one of three
 * ApplianceAttribute slots in a Slots object: kind 0 uses first, 1 uses second, and any other
 * value uses third. onSelected opens the photo viewer at the tapped position with that attribute's
 * slug and attachment list. It does nothing when the attribute or its attachments are null.
 * onCleared forwards the slug to onUploadClicked, passing null when the slot is empty.
 */
package app.ui.handlers;

import java.util.ArrayList;

import api.converter.AudioRouteHolder;
import app.availability.model.ApplianceAttribute;
import app.availability.model.Slots;
import photos.SelectionListener;

public final class SectionListCallback implements SelectionListener
{
    /**
     * Fixed at construction. Values other than 0 and 1 all map to the third slot, so kind 2 or
     * kind 5 both read sections.third.
     */
    public final int kind;
    public final AudioRouteHolder listener;
    /**
     * Slot fields are read on each callback rather than cached, so the attribute current at event
     * time is used.
     */
    public final Slots sections;

    public SectionListCallback(AudioRouteHolder listener, int unused, Slots sections,
                               int kind)
    {
        this.kind = kind;
        this.listener = listener;
        this.sections = sections;
    }

    @Override
    public final void onSelected(int position)
    {
        switch (kind) {
            case 0: {
                ApplianceAttribute apt = sections.first;
                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String slug;
                        slug = null;
                        if (apt != null) {
                            slug = apt.slug;
                        }

                        // The viewer receives the attribute's own attachment list, so position is
                        // expected to index into apt.attachments.
                        listener.openPhotoViewer(position, slug, data);
                    }
                }

                break;
            }
            case 1: {
                ApplianceAttribute apt = sections.second;
                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String slug;
                        slug = null;
                        if (apt != null) {
                            slug = apt.slug;
                        }

                        listener.openPhotoViewer(position, slug, data);
                    }
                }

                break;
            }
            default: {
                ApplianceAttribute apt = sections.third;
                if (apt != null) {
                    ArrayList data = apt.attachments;
                    if (data != null) {
                        String slug;
                        slug = null;
                        if (apt != null) {
                            slug = apt.slug;
                        }

                        listener.openPhotoViewer(position, slug, data);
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
                ApplianceAttribute aApi = sections.first;
                String slug = null;

                if (aApi != null) {
                    slug = aApi.slug;
                }

                // Called even when the slot is empty, in which case slug is null.
                listener.onUploadClicked(slug);
                break;
            }
            case 1: {
                ApplianceAttribute apt = sections.second;
                String slug = null;

                if (apt != null) {
                    slug = apt.slug;
                }

                listener.onUploadClicked(slug);
                break;
            }
            default: {
                ApplianceAttribute apt = sections.third;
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
