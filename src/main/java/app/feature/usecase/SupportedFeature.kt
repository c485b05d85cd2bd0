package app.feature.usecase

import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup as FeatureGroup

/** Result for a feature group that could be resolved. */
data class SupportedFeature(
    @JvmField val resolvedFeatureGroup: FeatureGroup,
) : FeatureCheck {
    /**
     * The text uses the "Supported" label, not the class name.
     */
    override fun toString(): String = "Supported(resolvedFeatureGroup=$resolvedFeatureGroup)"
}
