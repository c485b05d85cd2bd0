@file:OptIn(androidx.camera.core.ExperimentalSessionConfig::class)

package app.feature.usecase

import androidx.camera.core.featuregroup.GroupableFeature as FeatureRequirement

/**
 * Result naming the use cases a feature requires that are missing.
 */
data class UseCaseMissing(
    @JvmField val requiredUseCases: String,
    @JvmField val featureRequiring: FeatureRequirement,
) : FeatureCheck
