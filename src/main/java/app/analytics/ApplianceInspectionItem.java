/*
 * Lists the appliance inspection items, each bound to a fixed hyphenated key. toString returns
 * that key, so string use yields the key and not the constant name. A key need not echo its name:
 * BUILT_YEAR gives "appliance-age".
 */
package app.analytics;

public enum ApplianceInspectionItem {
    APPLIANCE_TYPE("appliance-type"),
    BUILT_YEAR("appliance-age"),
    SERIAL_IMAGE("serial-image"),
    CAN_UNIT_BE_TURNED_ON("can-unit-be-turned-on"),
    HEAT_KIT_POWER("heat-kit-power"),
    CONDENSATION_LINE_CLEAR("condensation-line-clear"),
    CABINET_WIDTH("cabinet-width"),
    INDOOR_UNIT_SERIAL_LABEL("indoor-unit-serial-label"),
    INDOOR_HVAC_WORKSPACE("indoor-hvac-workspace"),
    INDOOR_FILTERS("indoor-filters"),
    OUTDOOR_UNIT_SERIAL_LABEL("outdoor-unit-serial-label"),
    OUTDOOR_HVAC_WORKSPACE("outdoor-hvac-workspace"),
    ADDITIONAL_TEMP_GOING_IN("additional-temp-going-in"),
    ADDITIONAL_TEMP_GOING_OUT("additional-temp-going-out"),
    REFRIGERANT_PRESSURE_GAUGE("refrigerant-pressure-gauge");

    public final String key;

    ApplianceInspectionItem(String key) {
        this.key = key;
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
