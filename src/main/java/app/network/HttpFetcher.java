/*
 * Opens a GET connection to a URL and wraps it in an HttpResponseReader, whose close disconnects
 * it.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {

    @NonNull
    public HttpResponseReader open(@NonNull String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpResponseReader(connection);
    }

}
