package media

/** The state of the chat's media upload: [current] is the item being uploaded, null when none is. */
class UploadProgress(val current: Any?)
