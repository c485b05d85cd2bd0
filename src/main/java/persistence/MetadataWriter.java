package persistence;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * The store that events are written to and wait in until they are sent.
 */
public interface MetadataWriter extends EventStore {
}
