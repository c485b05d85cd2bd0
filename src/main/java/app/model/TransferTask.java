/*
 * Configurable task entry whose maxItems value decides which LiveData slot or list a constructor
 * argument fills. Every constructor first calls reset(), which sets maxItems to 16, clears hidden
 * and title, and installs a new empty entries list and fresh empty-list LiveData for both list
 * slots. Each constructor then overwrites only the fields it takes. Because reset runs after the
 * field initializers, the initializer LiveData objects for the two list slots are always replaced.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;

import status.JobStatus;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TransferTask {
    public boolean hidden;

    /**
     * Tri-state: stays null unless a caller sets it.
     */
    public Boolean enabled;

    /**
     * Leaves priority, description, enabled, status and flagLiveData unchanged. Calling it on a
     * live object swaps in new LiveData instances, so observers attached to the old ones stop
     * receiving updates.
     */
    public final void reset() {
        maxItems = 16;
        hidden = false;
        title = "";
        entries = new ArrayList();
        new ArrayList();
        itemsLiveData = new MutableLiveData(new ArrayList());
        secondaryLiveData = new MutableLiveData(new ArrayList());
        new ArrayList();
        new ArrayList();
        new JSONArray();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    /**
     * maxItems 4–6 sends liveData to itemsLiveData, and 8–10 sends it to secondaryLiveData; any
     * other value keeps the empty-list defaults. Example: maxItems 9 with priority 2 sets
     * secondaryLiveData to liveData.
     */
    public TransferTask(int maxItems, MutableLiveData liveData, int priority) {
        this.reset();
        this.maxItems = maxItems;
        this.priority = priority;
        if (maxItems == 4 || maxItems == 5 || maxItems == 6) {
            this.itemsLiveData = liveData;
        } else {
            if (maxItems == 8 || maxItems == 9 || maxItems == 10) {
                this.secondaryLiveData = liveData;
            }
        }
    }

    public TransferTask(int maxItems, String title, String description) {
        this.reset();
        this.maxItems = maxItems;
        this.title = title;
        this.description = description;
    }

    /**
     * Only flagLiveData comes from the caller; both list slots keep their empty defaults.
     */
    public TransferTask(int maxItems, MutableLiveData flagLiveData) {
        this.reset();
        this.maxItems = maxItems;
        this.flagLiveData = flagLiveData;
    }

    public int maxItems;

    public int priority;

    public String title;

    public String description;

    public ArrayList entries;

    public MutableLiveData itemsLiveData = new MutableLiveData(new ArrayList());

    public MutableLiveData secondaryLiveData = new MutableLiveData(new ArrayList());

    /**
     * Starts false; reset() does not replace it, so only the two-argument constructor swaps it
     * out.
     */
    public MutableLiveData flagLiveData = new MutableLiveData(Boolean.FALSE);

    public JobStatus status = JobStatus.NOT_STARTED;

    public TransferTask(int maxItems) {
        this.reset();
        this.maxItems = maxItems;
    }

    public TransferTask(ArrayList entries, int maxItems, int priority) {
        this.reset();
        this.maxItems = maxItems;
        this.priority = priority;
        // entries is kept for maxItems 4–6 and 8–10; otherwise it stays the empty list from reset().
        if (maxItems == 4 || maxItems == 5 || maxItems == 6 || maxItems == 8 || maxItems == 9 || maxItems == 10) {
            this.entries = entries;
        }
    }
}
