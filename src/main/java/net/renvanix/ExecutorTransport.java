/*
 * Transport implementation holding an executor, an encoder, a session provider, a metadata writer
 * and a clock, each set once by the constructor.
 */
package net.renvanix;

import app.lambda.Estimate;
import clocks.Clock;
import encoding.Encoder;
import persistence.MetadataWriter;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorTransport implements Transport {
	/**
	 * The logger is named after TransportContext rather than this class, so its messages appear
	 * under that class's name.
	 */
	public static final Logger LOGGER = Logger.getLogger(TransportContext.class.getName());
	public final Executor executor;
	public final Encoder encoder;
	public final Estimate sessionProvider;
	public final MetadataWriter metadataWriter;
	public final Clock clock;

	public ExecutorTransport(Executor executor2, Encoder encoder2, Estimate sessionProvider2, MetadataWriter metadataWriter2, Clock clock2) {
		this.executor = executor2;
		this.encoder = encoder2;
		this.sessionProvider = sessionProvider2;
		this.metadataWriter = metadataWriter2;
		this.clock = clock2;
	}
}
