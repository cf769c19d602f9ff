/*
 * Maps a player's track groups onto renderers before the subclass picks tracks. selectTracks asks
 * findBestRendererIndex for each group's renderer and records per-track support flags from
 * getFormatSupportFlags. It then sorts the groups into one bucket per renderer, plus one extra
 * bucket for groups no renderer supports, and packs the result into a MappedTrackInfo. That info,
 * the flags and the renderer track types from getRendererTrackTypes go to the abstract
 * selectTracksForRenderers, whose pair becomes the TrackSelectorResult. currentMappedInfo is
 * written only through setInfo, not by selectTracks.
 */
package app.core;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.Renderer;
import androidx.media2.exoplayer.external.RendererConfiguration;
import androidx.media2.exoplayer.external.trackselection.TrackSelection;
import androidx.media2.exoplayer.external.trackselection.TrackSelectionParameters;
import androidx.media2.exoplayer.external.trackselection.TrackSelector;
import androidx.media2.exoplayer.external.trackselection.TrackSelectorResult;
import androidx.media2.exoplayer.external.upstream.BandwidthMeter;
import android.util.Pair;

import androidx.media2.exoplayer.external.source.TrackGroup;
import androidx.media2.exoplayer.external.source.TrackGroupArray;
import androidx.media2.exoplayer.external.util.Util;
import androidx.media2.exoplayer.external.trackselection.MappingTrackSelector.MappedTrackInfo;

public abstract class AbstractTrackSelector extends TrackSelector {
    /**
     * Null by default; setInfo is its only writer in this class, and getMappedInfo returns it.
     */
    public MappedTrackInfo currentMappedInfo;

    // Returns rendererArr.length when no renderer supports the group
    public static int findBestRendererIndex(Renderer[] rendererArr, TrackGroup trackGroup) throws ExoPlaybackException {
        int length = rendererArr.length;
        int i = 0;
        for (int i3 = 0; i3 < rendererArr.length; i3++) {
            Renderer renderer = rendererArr[i3];
            for (int i4 = 0; i4 < trackGroup.length; i4++) {
                // The low three bits hold the support level. A renderer replaces the current
                // choice only with a strictly higher level, so on ties the earlier renderer keeps
                // the group. Example: level 3 on renderer 0 and level 3 on renderer 1 give 0, but
                // a 4 on renderer 1 returns 1 at once without checking later renderers.
                int formatSupport = renderer.getFormatSupport(trackGroup.getFormat(i4)) & 7;
                if (formatSupport > i) {
                    if (formatSupport == 4) {
                        return i3;
                    }
                    length = i3;
                    i = formatSupport;
                }
            }
        }
        return length;
    }

    public static int[] getFormatSupportFlags(Renderer renderer, TrackGroup trackGroup) throws ExoPlaybackException {
        int[] iArr = new int[trackGroup.length];
        for (int i = 0; i < trackGroup.length; i++) {
            // Unlike the search above, the full value is kept here without masking.
            iArr[i] = renderer.getFormatSupport(trackGroup.getFormat(i));
        }
        return iArr;
    }

    public static int[] getRendererTrackTypes(Renderer[] rendererArr) {
        int[] iArr = new int[rendererArr.length];
        for (int i = 0; i < iArr.length; i++) {
            iArr[i] = rendererArr[i].getTrackType();
        }
        return iArr;
    }

    public final MappedTrackInfo getMappedInfo() {
        return this.currentMappedInfo;
    }

    public abstract Pair<RendererConfiguration[], TrackSelection[]> selectTracksForRenderers(MappedTrackInfo mappedTrackInfo, int[][][] iArr, int[] iArr2);

    @Override // app.core.TrackSelector
    public final void setInfo(Object info) {
        this.currentMappedInfo = (MappedTrackInfo) info;
    }

    @Override // app.core.TrackSelector
    public final TrackSelectorResult selectTracks(Renderer[] rendererArr, TrackGroupArray trackGroupArray, TrackSelectionParameters trackSelectionParameters, BandwidthMeter bandwidthMeter) throws ExoPlaybackException {
        int length = rendererArr.length + 1;
        int[] iArr = new int[length];
        TrackGroup[][] trackGroupArr = new TrackGroup[rendererArr.length + 1][];
        // Each of these arrays has renderers + 1 rows; the last row collects groups that no
        // renderer supports.
        int[][][] iArr2 = new int[rendererArr.length + 1][][];
        for (int i = 0; i < length; i++) {
            int i2 = trackGroupArray.length;
            // Every bucket is sized to the total group count, the most it could ever hold; the
            // unused tail is trimmed after assignment.
            trackGroupArr[i] = new TrackGroup[i2];
            iArr2[i] = new int[i2][];
        }
        int[] rendererTrackTypes = getRendererTrackTypes(rendererArr);
        for (int i3 = 0; i3 < trackGroupArray.length; i3++) {
            TrackGroup group = trackGroupArray.get(i3);
            int findBestRendererIndex = findBestRendererIndex(rendererArr, group);
            // Unmapped groups get an all-zero flag array with one entry per track.
            int[] formatSupportFlags = findBestRendererIndex == rendererArr.length ? new int[group.length] : getFormatSupportFlags(rendererArr[findBestRendererIndex], group);
            // iArr counts groups per bucket and doubles as the next free slot. Example: with two
            // renderers and groups assigned to 1, unmapped, 1, the counts end as [0, 2, 1].
            int iArr3 = iArr[findBestRendererIndex];
            trackGroupArr[findBestRendererIndex][iArr3] = group;
            iArr2[findBestRendererIndex][iArr3] = formatSupportFlags;
            iArr[findBestRendererIndex] = iArr3 + 1;
        }
        TrackGroupArray[] trackGroupArrayArr = new TrackGroupArray[rendererArr.length];
        int[] iArr4 = new int[rendererArr.length];
        for (int i4 = 0; i4 < rendererArr.length; i4++) {
            int i5 = iArr[i4];
            // Copies only the filled prefix, so each TrackGroupArray holds exactly its assigned
            // groups in input order.
            trackGroupArrayArr[i4] = new TrackGroupArray(Util.nullSafeArrayCopy(trackGroupArr[i4], i5));
            iArr2[i4] = Util.nullSafeArrayCopy(iArr2[i4], i5);
            iArr4[i4] = rendererArr[i4].getAdaptiveSupport();
        }
        // The count in the extra slot sizes the array of unmapped groups.
        int i6 = iArr[rendererArr.length];
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(iArr4, trackGroupArrayArr, rendererTrackTypes, iArr2, new TrackGroupArray(Util.nullSafeArrayCopy(trackGroupArr[rendererArr.length], i6)));
        // The subclass gets the same flag table given to the MappedTrackInfo: renderer rows are
        // trimmed to their counts, while the last row stays at full length.
        Pair<RendererConfiguration[], TrackSelection[]> selectTracksForRenderers = selectTracksForRenderers(mappedTrackInfo, iArr2, rendererTrackTypes);
        return new TrackSelectorResult(selectTracksForRenderers.first, selectTracksForRenderers.second, mappedTrackInfo);
    }
}
