package selection;

import app.availability.model.Record;

/**
 * Callback of the fleet-user picker: a user tapped, a user confirmed, or confirm pressed with no
 * user picked.
 */
public abstract class ListUtils {
    public abstract void onUserConfirmed(Record record);

    public abstract void onNoUserSelected();

    public abstract void onUserSelected(Record record);
}
