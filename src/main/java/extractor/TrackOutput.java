package extractor;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput.CryptoData;

/**
 * Receives the samples of one track from an extractor: the track's format, the sample bytes
 * and, after each sample's bytes, the sample's metadata.
 */
public interface TrackOutput {
    void addFormat(Format format);

    int appendFromReader(DataReader dataReader, int length, boolean allowEndOfInput);

    int readSampleData(DataReader dataReader, int length, boolean allowEndOfInput);

    void appendSampleBuffer(int length, ParsableByteArray overflowBuffer);

    void appendBuffer(ParsableByteArray buffer, int length, int overflowBufferBehaviour);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    void setDurationUs(long durationUs);
}
