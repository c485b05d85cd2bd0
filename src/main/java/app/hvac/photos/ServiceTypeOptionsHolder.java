/*
 * Holds every ApplianceInspectionItem constant as a Kotlin EnumEntries list, assigned in a static
 * initializer when the class is first initialized.
 */
package app.hvac.photos;

import app.analytics.ApplianceInspectionItem;

import kotlin.enums.EnumEntries;

public abstract class ServiceTypeOptionsHolder {
    public static final EnumEntries SERVICE_TYPES;

    static {
        SERVICE_TYPES = kotlin.enums.EnumEntriesKt.enumEntries(ApplianceInspectionItem.values());
    }
}
