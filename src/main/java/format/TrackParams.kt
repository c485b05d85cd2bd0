package format

/**
 * Parameters that a registrar is bound to; implementations read what they need from their own
 * subtype.
 */
interface TrackParams
