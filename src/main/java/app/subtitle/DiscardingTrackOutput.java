/*
 * Routes one track's sample data, buffers and metadata to the output chosen by activeOutput, while
 * formats always take the upstream path. The switch to discarding happens inside sampleMetadata.
 * Once the state has been set from outside to DISCARD_AFTER_NEXT_SAMPLE_METADATA, one more
 * metadata call still reaches the passthrough output. Only then is that output reset and the state
 * moved to DISCARDING.
 */
package app.subtitle;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput.CryptoData;
import extractor.SampleQueue;
import extractor.TrackOutput;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Track output that forwards sample data to the upstream output, or to a discarding output once
 * its state is {@link EventLog#DISCARDING}. Formats always go to the upstream output.
 */
public final class DiscardingTrackOutput implements TrackOutput {

    public final ActionDispatcher upstream;
    /**
     * Same object as upstream; the two names refer to one dispatcher.
     */
    public final ActionDispatcher passthroughOutput;
    public final SampleQueue discardOutput;
    /**
     * Starts at PASS_THROUGH. The only transition made here is DISCARD_AFTER_NEXT_SAMPLE_METADATA
     * to DISCARDING.
     */
    public final AtomicReference<EventLog> state;

    public DiscardingTrackOutput(ActionDispatcher upstream) {
        this.upstream = upstream;
        passthroughOutput = upstream;
        discardOutput = new SampleQueue();
        state = new AtomicReference<>(EventLog.PASS_THROUGH);
    }

    // TrackOutput implementation

    @Override
    public int appendFromReader(DataReader dataReader, int length, boolean allowEndOfInput) {
        return activeOutput().appendFromReader(dataReader, length, allowEndOfInput);
    }

    @Override
    public int readSampleData(DataReader dataReader, int length, boolean allowEndOfInput) {
        return activeOutput().readSampleData(dataReader, length, allowEndOfInput);
    }

    /**
     * The duration is dropped and reaches neither output.
     */
    @Override
    public void setDurationUs(long durationUs) {}

    @Override
    public void appendSampleBuffer(int length, ParsableByteArray overflowBuffer) {
        activeOutput().appendSampleBuffer(length, overflowBuffer);
    }

    @Override
    public void appendBuffer(ParsableByteArray buffer, int length, int overflowBufferBehaviour) {
        activeOutput().appendBuffer(buffer, length, overflowBufferBehaviour);
    }

    @Override
    public void addFormat(Format format) {
        upstream.addFormat(format);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // Written before the state check, so the closing sample's metadata still goes to the
        // passthrough output.
        activeOutput().sampleMetadata(timeUs, flags, size, offset, cryptoData);

        if (state.get() == EventLog.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            passthroughOutput.reset(false);
            state.set(EventLog.DISCARDING);
        }
    }

    // Internal methods.

    public TrackOutput activeOutput() {
        // Every state except DISCARDING, including DISCARD_AFTER_NEXT_SAMPLE_METADATA, selects the
        // passthrough output.
        return state.get() == EventLog.DISCARDING ? discardOutput : passthroughOutput;
    }
}
