/*
 * Wraps another InputStream and forwards every call to delegate. Reads and skips that throw
 * IOException store it in exception before rethrowing, so the failure stays readable even if
 * whoever called read swallowed it. delegate must be assigned before any call, because the
 * implicit constructor leaves it null.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorTrackingInputStream extends InputStream {
   public static final ArrayDeque POOL;
   public InputStream delegate;
   /**
    * Holds the latest read or skip failure. It is not cleared here, so a later successful read
    * leaves it in place.
    */
   public IOException exception;

   static {
      POOL = new ArrayDeque(0);
   }

   public final int available() throws IOException {
      return this.delegate.available();
   }

   public final void close() throws IOException {
      this.delegate.close();
   }

   public final void mark(int readLimit) {
      this.delegate.mark(readLimit);
   }

   public final boolean markSupported() {
      return this.delegate.markSupported();
   }

   public final int read() throws IOException {
      try {
         return this.delegate.read();
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   public final int read(byte[] buffer) throws IOException {
      try {
         return this.delegate.read(buffer);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   public final int read(byte[] buffer, int offset, int length) throws IOException {
      try {
         return this.delegate.read(buffer, offset, length);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   public final synchronized void reset() throws IOException {
      this.delegate.reset();
   }

   public final long skip(long count) throws IOException {
      try {
         return this.delegate.skip(count);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }
}
