package app.hvac.photos;

import app.analytics.ApplianceInspectionItem;

import enums.EnumList;

public abstract class ServiceTypeOptions {
    /**
     * Built once when the class initializes, with one entry per ApplianceInspectionItem value.
     */
    public static final EnumList SERVICE_TYPES = com.bumptech.glide.f_2.m(ApplianceInspectionItem.values());

}
