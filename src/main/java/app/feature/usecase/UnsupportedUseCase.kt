package app.feature.usecase

/** Result naming a use case that is not supported. */
data class UnsupportedUseCase(
    @JvmField val unsupportedUseCase: UseCase,
) : FeatureCheck
