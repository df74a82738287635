/*
 * Builds object pools that create new instances on demand and track whether each pooled object is
 * currently released. A FactoryPool wraps a bounded Pool: acquire takes a stored instance or asks
 * the Factory for a new one, and release resets the object before handing it back. Poolable
 * objects get their ReleaseStateVerifier flag set on release and cleared on acquire, so code
 * holding a stale reference can detect reuse.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class FactoryPools {

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final boolean release(@NonNull T t) {
            // The cast requires every Poolable's verifier to be a ReleaseStateVerifier; any other
            // kind fails with ClassCastException.
            if (t instanceof Poolable) {
                ((StateVerifier.ReleaseStateVerifier) ((Poolable) t).getStateVerifier()).isReleased = true;
            }
            // Reset runs after the flag is set and before storing, so the pool only holds reset
            // objects.
            this.resetter.reset(t);
            return this.pool.release(t);
        }

        @Override
        public final T acquire() {
            T acquire = this.pool.acquire();
            // An empty pool falls back to the factory, so acquire never returns null as long as
            // the factory does not.
            if (acquire == null) {
                acquire = this.factory.create();
                // Level 2 is Log.VERBOSE; the class name is built only when verbose logging is on.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder builder = new StringBuilder("Created new ");
                    builder.append(acquire.getClass());
                    Log.v("FactoryPools", builder.toString());
                }
            }
            // Cleared for both reused and new objects, so a freshly acquired object never reads as
            // released.
            if (acquire instanceof Poolable) {
                ((StateVerifier.ReleaseStateVerifier) ((Poolable) acquire).getStateVerifier()).isReleased = false;
            }
            return acquire;
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    // Leaves released objects unchanged
    public static final Resetter<Object> NO_OP_LISTENER = new Resetter<Object>() {
        @Override
        public final void reset(@NonNull Object obj) {
        }
    };

    @NonNull
    public static <T extends Poolable> Pool<T> create(int poolSize, @NonNull Factory<T> factory) {
        return new FactoryPool(new SimplePool<T>(poolSize), factory, (Resetter) NO_OP_LISTENER);
    }
}
