/*
 * Titled list section whose int type decides which of its two LiveData slots takes a LiveData
 * supplied by the caller.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public final class Section {
    public final String title;
    public boolean visible;
    public MutableLiveData itemsLiveData;

    public MutableLiveData secondaryLiveData;
    public final int type;

    /**
     * Both slots start as LiveData holding empty lists. Type 2 replaces itemsLiveData, type 5
     * replaces secondaryLiveData, and any other type leaves both defaults.
     */
    public Section(int type, MutableLiveData liveData, String title) {
        this.itemsLiveData = new MutableLiveData(new ArrayList());
        this.secondaryLiveData = new MutableLiveData(new ArrayList());
        this.type = type;
        this.title = title;
        if (type == 2) {
            this.itemsLiveData = liveData;
        } else {
            if (type == 5) {
                this.secondaryLiveData = liveData;
            }
        }
    }

    /**
     * Sets only type and title; both LiveData slots hold empty lists.
     */
    public Section(int type, String title, ArrayList list) {
        this.itemsLiveData = new MutableLiveData(new ArrayList());
        this.secondaryLiveData = new MutableLiveData(new ArrayList());
        this.type = type;
        this.title = title;
    }
}
