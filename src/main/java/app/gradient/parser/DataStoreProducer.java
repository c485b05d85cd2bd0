package app.gradient.parser;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Produces the file that a data store keeps its data in, as a data store's produceFile does.
 */
public interface DataStoreProducer extends Function0<File> {
}
