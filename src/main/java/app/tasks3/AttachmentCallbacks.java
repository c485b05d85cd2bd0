package app.tasks3;

/**
 * Marker interface AttachmentTaskFragment requires of its host.
 */
public interface AttachmentCallbacks {
}
