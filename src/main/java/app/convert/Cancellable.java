package app.convert;

/** An export task that can be stopped while it runs. */
public interface Cancellable {
    void cancel();
}
