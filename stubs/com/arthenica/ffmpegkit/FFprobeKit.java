// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFprobeKit: runs Debian's /usr/bin/ffprobe
// with JSON output and parses it into MediaInformation.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class FFprobeKit {

    public static MediaInformationSession getMediaInformation(String path) {
        String[] command = {"/usr/bin/ffprobe", "-v", "error", "-hide_banner", "-print_format", "json",
                "-show_format", "-show_streams", "-show_chapters", "-i", path};
        MediaInformation info = null;
        String output = "";
        int exit = -1;
        try {
            // Unlike ffmpeg-kit, error text is not captured: stderr is neither merged nor read, so
            // the output holds only the JSON.
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            process.getOutputStream().close();
            output = readAll(process.getInputStream());
            exit = process.waitFor();
            if (exit == 0) info = new MediaInformation(new JSONObject(output));
        } catch (Exception e) {
            output = e.toString();
        }
        return new MediaInformationSession(info, new ReturnCode(exit), output);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
