package common

/**
 * An input mask: [mask] shows where [separator] goes (e.g. "##/##/####" with '/'), and the
 * length of [template] is the most characters the input keeps.
 */
class MaskSpec(val mask: String, val separator: Char, val template: String)
