/*
 * Holds a list of groups beside a list of ScheduleAvailability items.
 */
package app.availability.model;

import java.util.ArrayList;

public final class ItemGroups {
    public ArrayList groups;
    public ArrayList<ScheduleAvailability> items;
}
