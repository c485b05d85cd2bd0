/*
 * Shared empty Record with all three fields null, plus a mutable cached slot that starts as null.
 */
package app.coroutines.core;

import app.records.Record;

public abstract class SharedRecords {

    public static final Record EMPTY = new Record(null, null, null);

    public static Record cached;

}
