package app.util;

import app.task.TaskExecutor;

/** Hands a background task's result, or its error, to a (result, error) function on the main thread. */
public final class TaskCallback implements TaskExecutor.ResultCallback {
    private final kotlin.jvm.functions.Function2 onResult;

    public TaskCallback(kotlin.jvm.functions.Function2 onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onSuccess(Object result) {
        onResult.invoke(result, null);
    }

    @Override
    public void onFailure(Exception e) {
        onResult.invoke(null, e);
    }
}
