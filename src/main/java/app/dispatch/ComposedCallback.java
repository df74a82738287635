/*
 * Holds two untyped slots, owner and extra, plus a type code, and each of its four roles casts the
 * slots differently: a pull-to-refresh handler for an AudioFragment and its permissions, a factory
 * for video track entries under viewport limits, a block that loads stored events for a transport
 * target, and a registry event picked by type. An instance works only in the role its constructor
 * arguments fit; any other call fails with a ClassCastException.
 */
package app.dispatch;

import android.graphics.Point;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Arrays;
import java.util.List;

import app.binding.RefreshListBinding;
import collect.FrozenCollection;
import collect.FrozenList;
import collect.SortOrder;
import helper.IntentHelper;
import lang.Checks;
import media.FormatGroup;
import media.PlaybackError;
import media.TrackFormat;
import precond.ArgumentChecks;
import selection.TrackChooser;
import source.MediaLoadInfo;
import sync.SyncGuard;
import transport.TransportTarget;
import ui.AudioFragment;
import upload.UploadWorker;
import util.ListenerRegistry;
import util.PlatformInfo;

public final class ComposedCallback implements ListenerRegistry.Event, TrackChooser.TrackEntry.Factory, SwipeRefreshLayout.OnRefreshListener, SyncGuard.Block {
    public final int type;
    public final Object extra;
    public final Object owner;

    public ComposedCallback(Object owner, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onRefresh() {
        AudioFragment this_apply = (AudioFragment) this.owner;
        String[] permission = (String[]) this.extra;
        int noFlags = AudioFragment.NO_FLAGS;
        Checks.checkParameterNotNull(this_apply, "this$0");
        Checks.checkParameterNotNull(permission, "$permission");
        // The folder reloads only when hasPermissions accepts the permissions in extra; the check
        // receives a copy of the array.
        if (IntentHelper.hasPermissions(this_apply.requireContext(), Arrays.copyOf(permission, permission.length))) {
            this_apply.loadAudioFolder();
        }
        RefreshListBinding refreshListBinding = (RefreshListBinding) this_apply.getBinding();
        // The refresh indicator is cleared every time, whether or not the folder was reloaded.
        refreshListBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public final List create(int rendererIndex, FormatGroup trackGroup, int[] formatSupports) {
        TrackChooser.Constraints constraints = (TrackChooser.Constraints) this.owner;
        int[] rendererSupports = (int[]) this.extra;
        SortOrder<Integer> ordering = TrackChooser.ORDERING;
        // rendererSupports is indexed by renderer, while formatSupports runs in step with
        // trackGroup's formats.
        int rendererSupport = rendererSupports[rendererIndex];
        int viewportWidth = constraints.viewportWidth;
        int viewportHeight = constraints.viewportHeight;
        boolean orientationMayChange = constraints.viewportOrientationMayChange;
        // maxPixels stays Integer.MAX_VALUE, meaning no cap, when a viewport side is unbounded or
        // no sized format reaches 98% of its fitted size.
        int maxPixels = Integer.MAX_VALUE;
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            for (int i8 = 0; i8 < trackGroup.length; i8++) {
                TrackFormat format = trackGroup.formats[i8];
                int width = format.width;
                int height;
                if (width > 0 && (height = format.height) > 0) {
                    int maxWidth;
                    int maxHeight;
                    // Swap the viewport when the format's orientation differs and rotation is allowed
                    if (orientationMayChange && ((width > height) != (viewportWidth > viewportHeight))) {
                        // Example: a portrait 1080x1920 viewport with a 1920x1080 format gives
                        // maxWidth 1920 and maxHeight 1080.
                        maxHeight = viewportWidth;
                        maxWidth = viewportHeight;
                    } else {
                        maxWidth = viewportWidth;
                        maxHeight = viewportHeight;
                    }
                    // Cross products compare aspect ratios without division: 1280x720 in 1920x1080
                    // gives 1382400 on both sides, so the point is 1920 by (1382400+1279)/1280 =
                    // 1080.
                    int widthScaled = width * maxHeight;
                    int heightScaled = height * maxWidth;
                    Point point;
                    // Largest size with the format's aspect ratio that fits the viewport, rounded up
                    if (widthScaled >= heightScaled) {
                        int sdkLevel = PlatformInfo.SDK_LEVEL;
                        int fittedHeight = (heightScaled + width - 1) / width;
                        point = new Point(maxWidth, fittedHeight);
                    } else {
                        int sdkLevel = PlatformInfo.SDK_LEVEL;
                        int fittedWidth = (widthScaled + height - 1) / height;
                        point = new Point(fittedWidth, maxHeight);
                    }
                    int i10 = format.width;
                    int i11 = format.height;
                    int i12 = i10 * i11;
                    // The cap becomes the smallest pixel count among formats reaching 98% of both
                    // fitted sides: in 1920x1080, 3840x2160 qualifies (3840 ≥ 1881, 2160 ≥ 1058)
                    // and sets 8294400, while 1280x720 does not.
                    if (i10 >= ((int) (point.x * 0.98f)) && i11 >= ((int) (point.y * 0.98f)) && i12 < maxPixels) {
                        maxPixels = i12;
                    }
                }
            }
        }
        FrozenList.EmptyIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        Object[] arr = new Object[4];
        int i5 = 0;
        for (int i3 = 0; i3 < trackGroup.length; i3++) {
            TrackFormat format2 = trackGroup.formats[i3];
            int i6 = format2.width;
            int pixelCount = -1;
            int height2;
            // pixelCount stays -1 when a dimension is unknown, so such a format counts as within
            // the viewport only when there is no cap.
            if (i6 != -1 && (height2 = format2.height) != -1) {
                pixelCount = i6 * height2;
            }
            // With the 8294400 cap, both 1280x720 and 3840x2160 are flagged within the viewport,
            // and any larger format is not.
            boolean bool = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
            int formatSupport = formatSupports[i3];
            TrackChooser.VideoTrackEntry entry = new TrackChooser.VideoTrackEntry(rendererIndex, trackGroup, i3, constraints, formatSupport, rendererSupport, bool);
            // The buffer starts at four slots and grows through expandedCapacity; the returned
            // list holds one entry per format, in group order.
            int newSize = i5 + 1;
            if (arr.length < newSize) {
                arr = Arrays.copyOf(arr, FrozenCollection.Builder.expandedCapacity(arr.length, newSize));
            }
            arr[i5] = entry;
            i5 = newSize;
        }
        return FrozenList.fromArray(arr, i5);
    }

    @Override
    public final Object execute() {
        UploadWorker uploadWorker = (UploadWorker) this.owner;
        TransportTarget target = (TransportTarget) this.extra;
        // Returns what eventStore loads for the target held in extra.
        return uploadWorker.eventStore.loadEvents(target);
    }

    @Override
    public final void invoke(Object obj) {
        // Cases 1 and 3 read neither slot, case 2 reads only extra, and case 0 reads both.
        switch (type) {
            case 0:
                EventListener.EventTime eventTime = (EventListener.EventTime) this.owner;
                MediaLoadInfo mediaLoadData = (MediaLoadInfo) this.extra;
                ((EventListener) obj).onDownstreamFormatChanged(eventTime, mediaLoadData);
                return;
            case 1:
                ((EventListener) obj).onVideoSizeChanged();
                return;
            case 2:
                PlaybackError playbackException = (PlaybackError) this.extra;
                ((EventListener) obj).onPlayerError(playbackException);
                return;
            default:
                ((EventListener) obj).onSurfaceSizeChanged();
                return;
        }
    }
}
