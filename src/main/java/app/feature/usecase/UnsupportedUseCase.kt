package app.feature.usecase

import androidx.camera.core.UseCase

/** Result naming a use case that is not supported. */
data class UnsupportedUseCase(
    @JvmField val unsupportedUseCase: UseCase,
) : FeatureCheck
