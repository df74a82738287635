/*
 * Copies a downloaded stream into the cache directory of a Lottie cache provider, naming the file
 * after the URL and file type. cacheDir makes sure the directory exists before writeToCache opens
 * its file there.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

public final class CacheFileStore {
    public static String cacheFileName(String url, FileType type, boolean temp) {
        StringBuilder append = new StringBuilder().append("lottie_cache_").append(url.replaceAll("\\W+", ""));
        return append.append(temp ? ("." + "temp" + type.toString()) : type.toString()).toString();

    }

    @NonNull
    public final LottieNetworkCacheProvider owner;

    public CacheFileStore(@NonNull LottieNetworkCacheProvider owner) {
        this.owner = owner;
    }

    @NonNull
    public File cacheDir() {
        File cacheDir = owner.getCacheDir();
        // A regular file at the cache path would block mkdirs, so it is deleted first; neither
        // call's result is checked.
        if (cacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return cacheDir;

    }
    @NonNull
    public File writeToCache(@NonNull String url, @NonNull InputStream input, @NonNull FileType type) throws IOException {
        // Always writes under the temporary name, never under the final one.
        String name = cacheFileName(url, type, true);
        File file = new File(this.cacheDir(), name);

        OutputStream output;
        try {
            output = new FileOutputStream(file);

            try {
                byte[] buffer = new byte[1024];

                int read;

                while((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();

            } finally {

                output.close();

            }

        } finally {

            // Runs even when opening the output fails, so the input is closed on every path.
            input.close();

        }

        return file;
    }
}
