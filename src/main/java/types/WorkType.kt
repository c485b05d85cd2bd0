package types

/**
 * Kinds of free text about extra work on a job that are sent for scoring.
 */
enum class WorkType {
    ADDITIONAL_WORK
}
