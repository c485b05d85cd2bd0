package helpers

/*
 * Library-only members of [Format], moved aside unchanged. Not compiled (on left-out.txt).
 * - appendExceptionLabel repeats RecyclerView's own exception label (RecyclerView.exceptionLabel,
 *   package-private in the served androidx.recyclerview), which RecyclerView appends itself.
 * - submitMediaInfo hands a media info event to a track output of the media extractor internals;
 *   the served media library does this itself and no app code calls it.

import androidx.recyclerview.widget.RecyclerView
import mediainfo.MediaInfo
import mediainfo.MediaInfoEvent
import tracks.TrackOutput

        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.B())
            return builder.toString()
        }

        @JvmStatic
        fun submitMediaInfo(info: MediaInfo, output: TrackOutput) {
            output.add(MediaInfoEvent(info))
        }
 */
