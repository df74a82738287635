package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a Callable on a background thread and posts its result or error to the main thread. */
public final class TaskExecutor {

    public interface ResultCallback {
        void onSuccess(Object result);

        void onFailure(Exception e);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void execute(Callable<T> callable, ResultCallback callback) {
        executor.execute(() -> {
            try {
                T result = callable.call();
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
