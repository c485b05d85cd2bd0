package app.feature.usecase

/** Result for a feature group that could be resolved. */
data class SupportedFeature(
    @JvmField val resolvedFeatureGroup: FeatureGroup,
) : FeatureCheck {
    /**
     * The text uses the "Supported" label, not the class name.
     */
    override fun toString(): String = "Supported(resolvedFeatureGroup=$resolvedFeatureGroup)"
}
