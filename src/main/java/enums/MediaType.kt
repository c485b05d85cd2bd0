package enums

/**
 * Which uploads a media progress view follows: every pending upload, those of one job, or those
 * added while closing a job.
 */
enum class MediaType {
    ALL_MEDIA,
    JOB_MEDIA,
    JOB_CLOSE_MEDIA
}
