package media.mp4;

import media.playback.core.engine.util.SearchUtil;

/** Sample table for a track. */
public final class SampleTable {

    /**
     * The format.
     */
    public final TrackFormat format;

    /**
     * The number of samples.
     */
    public final int sampleCount;
    /**
     * Sample offsets.
     */
    public final long[] offsets;
    /**
     * Sample sizes.
     */
    public final int[] sizes;
    /**
     * Maximum size of a sample in the table.
     */
    public final int maximumSize;
    /**
     * Sample timestamps.
     */
    public final long[] timestamps;
    /**
     * Sample flags.
     */
    public final int[] flags;
    /**
     * Duration of the track.
     */
    public final long durationUs;

    /**
     * @param format The format.
     * @param offsets Sample offsets.
     * @param sizes Sample sizes.
     * @param maximumSize The maximum size of a sample in the table.
     * @param timestamps Sample timestamps.
     * @param flags Sample flags.
     * @param durationUs The duration of the track.
     */
    public SampleTable(
            TrackFormat format,
            long[] offsets,
            int[] sizes,
            int maximumSize,
            long[] timestamps,
            int[] flags,
            long durationUs) {
        // All four arrays must have one entry per sample.
        support.media.player.shared.util.Checks.checkArgument(sizes.length == timestamps.length);
        support.media.player.shared.util.Checks.checkArgument(offsets.length == timestamps.length);
        support.media.player.shared.util.Checks.checkArgument(flags.length == timestamps.length);

        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;

        // Taken from offsets, which the checks above tie to every other array length.
        sampleCount = offsets.length;

        // The flags array is stored as given, so this bit is also set in the caller's array. An
        // empty table has no sample to mark.
        if (flags.length > 0) {
            // Mark the last sample.
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    /**
     * Returns the sample index of the closest synchronization sample at or before the given
     * timestamp, if one is available.
     *
     * @param timeUs A timestamp.
     * @return The index of the closest synchronization sample before or at {@code timeUs}, or -1 if
     *     no such sample is available.
     */
    public int findSyncSampleBefore(long timeUs) {
        // Timestamps must be in ascending order for the binary search.
        int index = SearchUtil.binarySearchFloor(timestamps, timeUs, true, false);
        // Walks back to the nearest sample whose flags have bit 1 set. A negative start index
        // skips the loop and returns -1.
        for (int i = index; i >= 0; i--) {
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the sample index of the closest synchronization sample at or after the given
     * timestamp, if one is available.
     *
     * @param timeUs A timestamp.
     * @return The index of the closest synchronization sample after or at {@code timeUs}, or -1 if
     *     no such sample is available.
     */
    public int findSyncSampleAfter(long timeUs) {
        int index = SearchUtil.binarySearchCeil(timestamps, timeUs, true, false);
        // Walks forward to the nearest sample whose flags have bit 1 set. A start index at or past
        // the end skips the loop and returns -1.
        for (int i = index; i < timestamps.length; i++) {
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

}
