/*
 * Wraps an open HttpURLConnection, turns a failed response into a readable error message, and
 * disconnects on close.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpResponseReader implements Closeable {

    @NonNull
    public final HttpURLConnection connection;

    public HttpResponseReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Nullable
    public final String readErrorBody() {
        boolean isSuccess = false;
        try {
            // Integer division by 100 gives the status class: 204 yields 2 and counts as success,
            // while 404 yields 4 and leads to reading the error body. If the code cannot be read,
            // the response is treated as failed.
            isSuccess = connection.getResponseCode() / 100 == 2;
        } catch (IOException ignored) {
        }
        if (isSuccess) {
            return null;
        } else {
            try {
                // The message starts with the URL and status code, then adds each error-stream
                // line followed by a newline.
                String error = "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n";
                BufferedReader errorStream = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                try {
                    StringBuilder body = new StringBuilder();
                    String line;
                    while ((line = errorStream.readLine()) != null) {
                        body.append(line).append('\n');
                    }
                    error += body.toString();
                    return error;
                } finally {

                    try {
                        errorStream.close();
                    } catch (Exception e) {
                    }
                }
            } catch (IOException e) {
                Logger.warning("get error failed ", e);
                // If reading fails, the exception's message is returned instead, and that message
                // may itself be null.
                return e.getMessage();
            }
        }

    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
