/*
 * An IOException whose message joins the given text and status code. For example, ("Not Found",
 * 404) gives "Not Found, status code: 404", and a null message prints as "null".
 */
package app.cache.key;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
  public HttpException(@Nullable String message, int statusCode, @Nullable Throwable cause) {
    super(message + ", status code: " + statusCode, cause);
  }
}
