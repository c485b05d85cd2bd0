package app.feature.usecase

/**
 * The outcome of checking a feature group against the use cases that are bound: [SupportedFeature],
 * [UnsupportedUseCase] or [UseCaseMissing].
 */
interface FeatureCheck
