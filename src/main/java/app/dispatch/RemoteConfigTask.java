/*
 * Bundles several unrelated jobs chosen by kind, casting owner and payload per job. As a registry
 * event it forwards one of five EventListener callbacks; as a SyncGuard block it checks a target
 * for pending events or records dropped-event counts; as a Mapper it hands two strings to
 * AppLovinAdImpl.b; as a Continuation it records a finished fetch task or handles a real-time
 * connection attempt. Constructor arguments must match the types that the chosen kind's method
 * casts to.
 */
package app.dispatch;

import android.util.Log;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.tl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import function.Mapper;
import metrics.DroppedEvent;
import remote.ConfigServerException;
import remote.ThrottledException;
import sync.SyncGuard;
import transport.TransportTarget;
import upload.UploadWorker;
import util.ListenerRegistry;

public final class RemoteConfigTask implements ListenerRegistry.Event, Mapper, SyncGuard.Block, Continuation {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RemoteConfigTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * The two-string constructor fixes kind at 5 and takes payload before owner; apply passes them
     * to AppLovinAdImpl.b in that same order.
     */
    public RemoteConfigTask(String payload, String owner) {
        this.kind = 5;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        return AppLovinAdImpl.b((String) this.payload, (String) this.owner, (tl) obj);
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 6:
                // Kind 6 asks the event store whether the target has pending events; every other
                // kind falls to the dropped-event branch.
                UploadWorker pendingWorker = (UploadWorker) this.owner;
                TransportTarget placementReportPayload = (TransportTarget) this.payload;
                return pendingWorker.eventStore.hasPendingEvents(placementReportPayload);
            default:
                UploadWorker worker = (UploadWorker) this.owner;
                // payload maps String keys to Integer counts, each recorded as that many dropped
                // events with reason INVALID_PAYLOD; a null owner throws before any entry is
                // recorded.
                Map map = (Map) this.payload;
                Objects.requireNonNull(worker);
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    worker.healthMetrics.recordDroppedEvents(((Integer) pair.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String) pair.getKey());
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EventListener) obj).onPlaybackParametersChanged();
                return;
            case 1:
                ((EventListener) obj).onMediaMetadataChanged();
                return;
            case 2:
                ((EventListener) obj).onTracksChanged();
                return;
            case 3:
                ((EventListener) obj).onCues();
                return;
            default:
                ((EventListener) obj).onMetadata();
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            // Kind 8 records a fetch outcome and returns the same task, so a chained continuation
            // still sees its result or failure.
            case 8:
                com.google.firebase.remoteconfig.internal.b_2 fetchHandler = (com.google.firebase.remoteconfig.internal.b_2) this.owner;
                Date date = (Date) this.payload;
                int[] fetchIntervals = com.google.firebase.remoteconfig.internal.b_2.k;
                Objects.requireNonNull(fetchHandler);
                // Each write runs while holding fetchHandler.h's b object: success stores
                // last_fetch_status -1 and the payload date's millis, a ThrottledException stores
                // 2, and any other exception stores 1; a failed task with no exception stores
                // nothing.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.c_2 databaseManager = fetchHandler.h;
                    synchronized (databaseManager.b) {
                        databaseManager.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exc = task.getException();
                    if (exc != null) {
                        if (exc instanceof ThrottledException) {
                            com.google.firebase.remoteconfig.internal.c_2 throttledMetadata = fetchHandler.h;
                            synchronized (throttledMetadata.b) {
                                throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.c_2 failedMetadata = fetchHandler.h;
                            synchronized (failedMetadata.b) {
                                failedMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            default:
                // Any other kind handles one real-time connection attempt, with payload as the
                // task that yields the HttpURLConnection.
                com.google.firebase.remoteconfig.internal.d_2 realtimeClient = (com.google.firebase.remoteconfig.internal.d_2) this.owner;
                Task<HttpURLConnection> task2 = (Task) this.payload;
                int[] retryIntervals = com.google.firebase.remoteconfig.internal.d_2.p;
                Objects.requireNonNull(realtimeClient);
                HttpURLConnection httpURLConnection = null;
                Integer responseCode = null;
                try {
                    // A failed task is rethrown as IOException, so it takes the same
                    // catch-and-finally path as a failed response-code read and leaves
                    // responseCode null.
                    if (!task2.isSuccessful()) {
                        throw new IOException(task2.getException());
                    }
                    realtimeClient.i(true);
                    httpURLConnection = task2.getResult();
                    responseCode = Integer.valueOf(httpURLConnection.getResponseCode());
                    // Only HTTP 200 sets c to 8 under the client's own monitor and runs the o and
                    // k calls; every code is then handled in finally.
                    if (responseCode.intValue() == 200) {
                        synchronized (realtimeClient) {
                            realtimeClient.c = 8;
                        }
                        realtimeClient.o.d(0, com.google.firebase.remoteconfig.internal.c_2.f);
                        realtimeClient.k(httpURLConnection).c();
                    }
                } catch (IOException e) {
                    // Only IOException is caught; other exceptions run finally and then propagate.
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                } finally {
                    // Always release the connection, then either retry or report the failed status
                    realtimeClient.b(httpURLConnection);
                    realtimeClient.i(false);
                    // shouldRetry is true whenever responseCode is null, which keeps the later
                    // intValue calls from unboxing null.
                    boolean shouldRetry = responseCode == null || realtimeClient.d(responseCode);
                    if (shouldRetry) {
                        realtimeClient.l(new Date(realtimeClient.n.currentTimeMillis()));
                    }
                    // Worked cases: with no code, l and then h run; with 200, h runs, after l too
                    // if d returns true; with another code, d true gives l and h, otherwise g gets
                    // a ConfigServerException.
                    if (shouldRetry || responseCode.intValue() == 200) {
                        realtimeClient.h();
                    } else {
                        String errorMessage = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        // For 403 the message is replaced by what f reads from the connection's
                        // error stream.
                        if (responseCode.intValue() == 403) {
                            errorMessage = realtimeClient.f(httpURLConnection.getErrorStream());
                        }
                        realtimeClient.g(new ConfigServerException(responseCode.intValue(), errorMessage, 2));
                    }
                }
                return Tasks.forResult(null);
        }
    }
}
