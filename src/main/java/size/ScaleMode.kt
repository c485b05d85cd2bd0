package size

/**
 * How a source is scaled into a target: [Fill] covers the target, [MinBound] fits inside it.
 */
enum class ScaleMode {
    Fill,
    MinBound
}
