/*
 * Exposes every ApplianceInspectionItem constant, in declaration order, as a static Kotlin
 * EnumEntries list.
 */
package app.hvac.photos;

import app.analytics.ApplianceInspectionItem;

import kotlin.enums.EnumEntries;

public abstract class ServiceTypeOptions {
    public static final EnumEntries SERVICE_TYPES = kotlin.enums.EnumEntriesKt.enumEntries(ApplianceInspectionItem.values());

}
