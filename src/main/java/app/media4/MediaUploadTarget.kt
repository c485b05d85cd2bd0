package app.media4

/**
 * Something that shows a job's media and takes upload status changes through its view model.
 */
interface MediaUploadTarget {
    val viewModel: MediaViewModel
}
