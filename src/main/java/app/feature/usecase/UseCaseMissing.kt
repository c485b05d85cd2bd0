package app.feature.usecase

/**
 * Result naming the use cases a feature requires that are missing.
 */
data class UseCaseMissing(
    @JvmField val requiredUseCases: String,
    @JvmField val featureRequiring: FeatureRequirement,
) : FeatureCheck
