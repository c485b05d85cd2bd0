package app.ui

/**
 * The tabs of the home screen, in their default order: job requests, claimed jobs, closed jobs,
 * quotes and profile.
 */
enum class HomeTabOption {
    REQUESTS,
    CLAIMED,
    CLOSED,
    QUOTED,
    PROFILE
}
