package extractor;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.SeekMap;

import app.dispatch.ConverterCoroutine;

/**
 * Reads a media stream: gives a track output for each track it finds and the seek map of the
 * stream, lets samples be skipped or read into buffers, and drops what it holds on a flush.
 */
public interface Extractor {
    TrackOutput track(int id, int type);

    void setSeekMap(SeekMap seekMap);

    int skipData(long timeUs);

    int readSampleInfo(ConverterCoroutine converter, DecoderInputBuffer buffer, int readFlags);

    void flushAll();
}
