/*
 * Lists three lifecycle states. getEntries returns one list, built once from values() when the
 * enum class initialises.
 */
package io.intercom.android.sdk.models;

import com.bumptech.glide.f_2;

import entries.EnumEntryList;

public enum AppLifecycleState {
    UNINITIALIZED,
    FOREGROUND,
    BACKGROUND;

    private static final EnumEntryList $ENTRIES = f_2.m(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

}
