package app.availability.model;

/**
 * A party that a job status note refers to (the primary, secondary and tertiary slots of the
 * note); the note only keeps the reference.
 */
public final class NoteEntity {
}
