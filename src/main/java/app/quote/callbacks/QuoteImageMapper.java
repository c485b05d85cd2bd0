/*
 * Maps a media upload record to its mediaUUID as a java.util.function.Function.
 */
package app.quote.callbacks;

import app.db.entities.MediaUploadData;
import java.util.function.Function;

public final class QuoteImageMapper implements Function<MediaUploadData, String> {
  @Override public final String apply(MediaUploadData media) { return media.mediaUUID; }
}
