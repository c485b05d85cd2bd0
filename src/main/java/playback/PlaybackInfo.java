/*
 * Snapshot of player state. Each copyWith method builds a new PlaybackInfo that reuses every field
 * except the ones it replaces, and createDummy gives an empty starting state. The four volatile
 * position and buffering fields are the only non-final ones. getCurrentPositionUs extrapolates the
 * playing position from positionUs, the time it was stamped and the playback speed.
 */
package playback;

import android.os.SystemClock;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;

import app.worker.ImmutableArrayList;

import java.util.List;

import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

import app.subtitle.ConnectionState;
import androidx.media3.exoplayer.source.TrackGroupArray;

import util.Constants;

public final class PlaybackInfo {

    /**
     * One shared placeholder id, built around a new Object. createDummy uses it as both the
     * playing and the loading period id.
     */
    public static final ConnectionState DUMMY_MEDIA_PERIOD_ID =
            new ConnectionState(new Object());

    public final Timeline timeline;
    public final ConnectionState mediaPeriodId;
    /**
     * Only copyWithPeriodUpdate replaces this, using that method's requestedContentPositionUs
     * argument.
     */
    public final long requestedPositionUs;
    public final long durationUs;
    /**
     * isPlaying compares this against 3; createDummy starts it at 1.
     */
    public final int playbackState;
    /**
     * Null when there is no error, as in createDummy.
     */
    public final HomeScreen playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final List staticMetadata;
    /**
     * Kept apart from mediaPeriodId, so the period being loaded can differ from the one playing;
     * only copyWithLoadingMediaPeriodId changes it.
     */
    public final ConnectionState loadingMediaPeriodId;

    /**
     * playWhenReady, playbackState and playWhenReadyChangeReason together decide isPlaying.
     * getCurrentPositionUs relies on isPlaying to choose between the stored and the extrapolated
     * position.
     */
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    public final int playWhenReadyChangeReason;
    public final PlaybackParameters playbackParameters;
    public final boolean isSleeping;
    
    /**
     * Declared volatile, so reads from other threads see the latest written value.
     * getCurrentPositionUs rereads positionUpdateTimeMs so that the pair it uses with positionUs
     * stays consistent.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUpdateTimeMs;
    public volatile long positionUs;

    /**
     * Argument order differs from field order at the end. The last five are bufferedPositionUs,
     * totalBufferedDurationUs, positionUs, positionUpdateTimeMs and isSleeping, so positionUs
     * comes before positionUpdateTimeMs here.
     */
    public PlaybackInfo(
            Timeline timeline,
            ConnectionState mediaPeriodId,
            long requestedPositionUs,
            long durationUs,
            int playbackState,
            HomeScreen playbackError,
            boolean isLoading,
            TrackGroupArray trackGroups, 
            TrackSelectorResult trackSelectorResult,
            List staticMetadata,
            ConnectionState loadingMediaPeriodId,
            boolean playWhenReady,
            int playbackSuppressionReason,
            int playWhenReadyChangeReason,
            PlaybackParameters playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            long positionUpdateTimeMs,
            boolean isSleeping) {
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.isSleeping = isSleeping;
    }

    /**
     * Only the track selector result is supplied. Everything else is an empty timeline, empty
     * track groups and metadata, default parameters, state 1, no error, zero durations and
     * positions, and the placeholder ids. The requested position is Long.MIN_VALUE + 1.
     */
    public static PlaybackInfo createDummy(TrackSelectorResult emptyTrackSelectorResult) {
        Timeline emptyTimeline = Timeline.EMPTY;
        TrackGroupArray emptyTrackGroupArray = TrackGroupArray.EMPTY;
        ImmutableArrayList emptyStaticMetadata = ImmutableArrayList.EMPTY;
        PlaybackParameters defaultPlaybackParameters = PlaybackParameters.DEFAULT;
        // isPlaying is false for this state because playbackState is 1 rather than 3 and
        // playWhenReady is false, so getCurrentPositionUs returns the stored 0.
        return new PlaybackInfo(
                emptyTimeline,
                DUMMY_MEDIA_PERIOD_ID,
                /* requestedContentPositionUs= */ -9223372036854775807L,
                /* durationUs= */ 0,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                emptyTrackGroupArray,
                emptyTrackSelectorResult,
                emptyStaticMetadata,
                DUMMY_MEDIA_PERIOD_ID,
                /* playWhenReady= */ false,
                /* playbackSuppressionReason= */ 1,
                /* playWhenReadyChangeReason= */ 0,
                defaultPlaybackParameters,
                /* bufferedPositionUs= */ 0,
                /* totalBufferedDurationUs= */ 0,
                /* positionUs= */ 0,
                /* positionUpdateTimeMs= */ 0,
                /* isSleeping= */ false);
    }

    /**
     * Copies playback info with new playing position.
     *
     * @return Copied playback info with new playing position.
     */
    public PlaybackInfo copyWithPositionUpdate() {
        // Freezes the extrapolated position: positionUs becomes getCurrentPositionUs() and
        // positionUpdateTimeMs becomes the current elapsed realtime, so later extrapolation starts
        // from this moment. When not playing, the position stays the same and only the timestamp
        // moves.
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                getCurrentPositionUs(),
                SystemClock.elapsedRealtime(),
                isSleeping);
    }

    /**
     * Copies playback info with `isLoading`.
     *
     * @param isLoading The new `isLoading` to be set.
     * @return Copied playback info with new `isLoading`.
     */
    public PlaybackInfo copyWithLoading(boolean isLoading) {
        // Only isLoading changes. The position timestamp is kept, so extrapolation continues from
        // the earlier stamp.
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Replaces only the id of the period being loaded; the playing period id is left alone.
     */
    public PlaybackInfo copyWithLoadingMediaPeriodId(ConnectionState loadingMediaPeriodId) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Copies playback info with a period update.
     *
     * @param mediaPeriodId The new media period id to be set.
     * @param positionUs The new position to be set.
     * @param requestedContentPositionUs The new content position to be set.
     * @param durationUs The new duration to be set.
     * @param totalBufferedDurationUs The new buffered duration to be set.
     * @param trackGroups The new track groups to be set.
     * @param trackSelectorResult The new track selection result to be set.
     * @param staticMetadata The new static metadata to be set.
     * @return Copied playback info with new playing position.
     */
    public PlaybackInfo copyWithPeriodUpdate(
            ConnectionState mediaPeriodId,
            long positionUs,
            long requestedContentPositionUs,
            long durationUs,
            long totalBufferedDurationUs,
            TrackGroupArray trackGroups,
            TrackSelectorResult trackSelectorResult,
            List staticMetadata) {
        // Unlike most copies, this one restamps positionUpdateTimeMs with the current elapsed
        // realtime, because positionUs is replaced. Timeline, state, error, play flags and
        // bufferedPositionUs keep their old values.
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedContentPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                /* positionUpdateTimeMs= */ SystemClock.elapsedRealtime(),
                isSleeping);
    }

    /**
     * Parameter order is suppression reason, playWhenReady, then change reason, unlike the
     * constructor's order. All other fields, including the position stamp, are kept.
     */
    public PlaybackInfo copyWithPlayWhenReady(
            int playbackSuppressionReason, boolean playWhenReady, int playWhenReadyChangeReason) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Replaces only the error; passing null clears it.
     */
    public PlaybackInfo copyWithPlaybackError(HomeScreen playbackError) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * The new speed also changes how fast getCurrentPositionUs advances from the existing stamp,
     * since it multiplies elapsed time by the speed current at read time.
     */
    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Replaces only playbackState. This can switch isPlaying, and with it whether
     * getCurrentPositionUs extrapolates.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Replaces only isSleeping, which no other method here reads.
     */
    public PlaybackInfo copyWithIsSleeping(boolean isSleeping) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Replaces only the timeline; both period ids are kept as they are.
     */
    public PlaybackInfo copyWithTimeline(Timeline timeline) {
        return new PlaybackInfo(
                timeline,
                mediaPeriodId,
                requestedPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                isSleeping);
    }

    /**
     * Returns the stored position when not playing. When playing, it reads positionUpdateTimeMs
     * and then positionUs, repeating until the stamp is unchanged, so both values come from one
     * update.
     */
    public long getCurrentPositionUs() {
        if (!isPlaying()) {
            return positionUs;
        }
        long currentPositionUs;
        long positionUpdateTimeMs;
        do {
            positionUpdateTimeMs = this.positionUpdateTimeMs;
            currentPositionUs = this.positionUs;
        } while (positionUpdateTimeMs != this.positionUpdateTimeMs);
        // The position is converted to milliseconds, elapsed milliseconds times the speed are
        // added, and the sum is converted back to microseconds. Example: 500 ms elapsed at speed
        // 1.5 adds 750 ms, while 333 ms at 1.5 gives 499.5, which the cast truncates to 499.
        long elapsedTimeMs = SystemClock.elapsedRealtime() - positionUpdateTimeMs;
        return Constants.msToUs(
                Constants.usToMs(currentPositionUs)
                        + (long) (elapsedTimeMs * playbackParameters.speed));
    }

    /**
     * True only when playbackState is 3, playWhenReady is set and playWhenReadyChangeReason is 0;
     * playbackSuppressionReason is not consulted.
     */
    public boolean isPlaying() {
        return playbackState == 3
                && playWhenReady
                && playWhenReadyChangeReason == 0;
    }
}
