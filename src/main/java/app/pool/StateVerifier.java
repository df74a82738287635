/*
 * Tracks whether a pooled object has been released; volatile makes a flag change on one thread
 * visible to checks on another.
 */
package app.pool;

public abstract class StateVerifier {

    public static final class ReleaseStateVerifier extends StateVerifier {
        public volatile boolean isReleased;

        public final void throwIfRecycled() {
            if (this.isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
