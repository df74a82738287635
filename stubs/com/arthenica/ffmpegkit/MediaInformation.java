// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.MediaInformation: ffprobe's JSON, with the
// "format" object as the media properties.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaInformation {
    private final JSONObject jsonObject;
    private final List<StreamInformation> streams = new ArrayList<>();

    public MediaInformation(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        JSONArray array = jsonObject.optJSONArray("streams");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject stream = array.optJSONObject(i);
                if (stream != null) streams.add(new StreamInformation(stream));
            }
        }
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public JSONObject getMediaProperties() {
        return jsonObject.optJSONObject("format");
    }

    public JSONObject getAllProperties() {
        return jsonObject;
    }

    public String getStringProperty(String key) {
        JSONObject format = getMediaProperties();
        return format == null || !format.has(key) ? null : format.optString(key);
    }

    public Long getNumberProperty(String key) {
        JSONObject format = getMediaProperties();
        return format == null || !format.has(key) ? null : format.optLong(key);
    }

    public String getFilename() {
        return getStringProperty("filename");
    }

    public String getFormat() {
        return getStringProperty("format_name");
    }

    /** Seconds, as ffprobe prints it. */
    public String getDuration() {
        return getStringProperty("duration");
    }

    public String getSize() {
        return getStringProperty("size");
    }

    public String getBitrate() {
        return getStringProperty("bit_rate");
    }
}
