package app.analytics

/**
 * The kinds of storage a user can consent to.
 */
enum class Consent2 {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
