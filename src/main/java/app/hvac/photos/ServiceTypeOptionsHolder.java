package app.hvac.photos;

import app.analytics.ApplianceInspectionItem;

import enums.EnumList;

public abstract class ServiceTypeOptionsHolder {
    public static final EnumList SERVICE_TYPES;

    static {
        // Same list as ServiceTypeOptions, built in a static block; both must change together.
        SERVICE_TYPES = com.bumptech.glide.f_2.m(ApplianceInspectionItem.values());
    }
}
