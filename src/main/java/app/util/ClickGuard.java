package app.util;

/** The time of the last accepted click; list and record clicks within a second of it are ignored. */
public final class ClickGuard {
    public static long lastClickTime;

    private ClickGuard() {
    }
}
