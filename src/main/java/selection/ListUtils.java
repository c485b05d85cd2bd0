package selection;

import app.availability.model.Record;

/**
 * Callback of the fleet-user picker. The popup delivers a confirmed user through onMediaResult
 * and a done tap with no user through onFinished; a tap on a row reports onUserSelected.
 */
public abstract class ListUtils {
    public abstract void onUserConfirmed(Record record);

    public abstract void onNoUserSelected();

    public abstract void onUserSelected(Record record);

    /**
     * The popup closed with this user picked.
     */
    public void onMediaResult(Record record) {
        onUserConfirmed(record);
    }

    /**
     * Done was tapped with no user picked; the popup stays open.
     */
    public void onFinished() {
        onNoUserSelected();
    }
}
