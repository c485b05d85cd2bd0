package parser;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleDecoder;

/**
 * Makes subtitle decoders for the subtitle formats it knows, and tells which formats those are.
 */
public interface SubtitleDecoderFactory {
    boolean isSubtitleMimeType(Format format);

    int getTrackType(Format format);

    SubtitleDecoder createDecoder(Format format);
}
