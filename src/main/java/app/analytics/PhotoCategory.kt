package app.analytics

/**
 * The kinds of HVAC photos a technician takes, by the slug the API names them with.
 */
enum class PhotoCategory(val slug: String) {
    INDOOR_UNIT_SERIAL_LABEL("indoor-unit-serial-label"),
    INDOOR_FILTERS("indoor-filters"),
    INDOOR_HVAC_WORKSPACE("indoor-hvac-workspace"),
    OUTDOOR_UNIT_SERIAL_LABEL("outdoor-unit-serial-label"),
    OUTDOOR_HVAC_WORKSPACE("outdoor-hvac-workspace")
}
