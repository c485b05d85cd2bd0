package scaling

/**
 * How content is placed in its target: [FitCenter] fits inside it, centred; [CenterCrop] fills it,
 * centred, cropping what overflows.
 */
enum class ScaleType {
    FitCenter,
    CenterCrop
}
