/*
 * Filters a stream expected to hold expectedLength bytes. It counts the bytes read and throws an
 * IOException when end of stream arrives before that many were seen.
 */
package app.util;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
   public final long expectedLength;
   public int bytesRead;

   public LengthCheckingInputStream(@NonNull InputStream in, long expectedLength) {
      super(in);
      this.expectedLength = expectedLength;
   }

   public final int checkRead(int read) throws IOException {
      if (read >= 0) {
         this.bytesRead += read;
      } else if (this.expectedLength - (long)this.bytesRead > 0L) {
         throw new IOException(new StringBuilder("Failed to read all expected data, expected: ")
                 .append(this.expectedLength).append(", but read: ").append(this.bytesRead).toString());
      }

      return read;
   }

   public final synchronized int available() throws IOException {
      // Reports at least the remaining expected bytes, even if the wrapped stream currently offers
      // fewer.
      return (int)Math.max(this.expectedLength - (long)this.bytesRead, (long)this.in.available());
   }

   public final synchronized int read() throws IOException {
      int read = super.read();
      this.checkRead(read >= 0 ? 1 : -1);
      return read;
   }

   public final int read(byte[] b) throws IOException {
      return this.read(b, 0, b.length);
   }

   public final synchronized int read(byte[] b, int off, int len) throws IOException {
      int read = super.read(b, off, len);
      return this.checkRead(read);
   }
}
