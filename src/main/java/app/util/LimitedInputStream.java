/*
 * Caps reads after mark so the caller cannot go past the read limit it marked with. markLimit
 * holds the bytes still allowed, or Integer.MIN_VALUE when no mark is active. getAllowedBytes
 * shrinks each read or skip to that budget, consumeBytes lowers the budget, and reset lifts the
 * cap.
 */
package app.util;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
   public int markLimit;

   public LimitedInputStream(@NonNull InputStream in) {
      super(in);
      this.markLimit = Integer.MIN_VALUE;
   }

   public final long getAllowedBytes(long desired) {
      int limit = this.markLimit;
      if (limit == 0) {
         return -1L;
      } else {
         return limit == Integer.MIN_VALUE || desired <= (long)limit ? desired : (long)limit;
      }
   }

   public final int available() throws IOException {
      int limit = this.markLimit;
      int available;
      if (limit == Integer.MIN_VALUE) {
         available = super.available();
      } else {
         available = Math.min(limit, super.available());
      }

      return available;
   }

   public final void consumeBytes(long byteCount) {
      int limit = this.markLimit;
      // A -1 from a read at end of stream is not subtracted, so end of stream leaves the budget
      // unchanged.
      if (limit != Integer.MIN_VALUE && byteCount != -1L) {
         this.markLimit = (int)((long)limit - byteCount);
      }

   }

   public final synchronized void mark(int readLimit) {
      super.mark(readLimit);
      this.markLimit = readLimit;
   }

   public final int read() throws IOException {
      int result;
      if (this.getAllowedBytes(1L) == -1L) {
         result = -1;
      } else {
         result = super.read();
         this.consumeBytes(1L);
      }

      return result;
   }

   public final int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
      // Example: after mark(10), read(buf, 0, 16) is trimmed to 10 bytes. If all 10 arrive,
      // markLimit drops to 0, the next read returns -1 and skip returns 0.
      int allowed = (int)this.getAllowedBytes((long)byteCount);
      int read;
      if (allowed == -1) {
         read = -1;
      } else {
         read = super.read(buffer, byteOffset, allowed);
         this.consumeBytes((long)read);
      }

      return read;
   }

   public final synchronized void reset() throws IOException {
      super.reset();
      // After reset the stream can be read freely until the next mark.
      this.markLimit = Integer.MIN_VALUE;
   }

   public final long skip(long n) throws IOException {
      long allowed = this.getAllowedBytes(n);
      long skipped;
      if (allowed == -1L) {
         skipped = 0L;
      } else {
         skipped = super.skip(allowed);
         this.consumeBytes(skipped);
      }

      return skipped;
   }
}
