/*
 * Supplies the delegate's value, computing it on the first get and reusing it afterwards.
 */
package app.util;

import java.util.Objects;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

public final class LazyMemoizer implements GlideSupplier<Object> {
   public final GlideSupplier delegate;
   public volatile Object value;

   public LazyMemoizer(GlideSupplier delegate) {
      this.delegate = delegate;
   }

   public final Object get() {
      if (this.value == null) {
         // Double-checked locking: the volatile field lets later calls skip the lock, and the
         // second check stops two threads from both calling the delegate.
         synchronized (this) {
            if (this.value == null) {
               Object result = this.delegate.get();
               // A null result throws and leaves value null, so the next get tries again.
               Objects.requireNonNull(result, "Argument must not be null");
               this.value = result;
            }
         }
      }

      return this.value;
   }
}
