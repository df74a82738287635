package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import concurrent.WorkerFuture;

/** Hands the inner work's future to the tracking worker, or asks for a retry when its constraints went unmet. */
public final class ConstrainedWorkRunnable implements Runnable {
    public final WorkerFuture future;
    public final ConstraintTrackingWorker worker;

    public ConstrainedWorkRunnable(
            ConstraintTrackingWorker worker,
            WorkerFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final void run() {
        // The check and the handoff share the worker's lock, so a change to the unmet flag cannot
        // land between reading it and setting the future.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(future);
            }
        }
    }
}
