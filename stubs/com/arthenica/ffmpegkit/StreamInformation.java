// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.StreamInformation: one stream of ffprobe's JSON.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject jsonObject;

    public StreamInformation(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getAllProperties() {
        return jsonObject;
    }

    public String getStringProperty(String key) {
        return jsonObject.has(key) ? jsonObject.optString(key) : null;
    }

    public Long getNumberProperty(String key) {
        return jsonObject.has(key) ? jsonObject.optLong(key) : null;
    }

    public String getType() {
        return getStringProperty("codec_type");
    }

    public String getCodec() {
        return getStringProperty("codec_name");
    }

    public Long getWidth() {
        return getNumberProperty("width");
    }

    public Long getHeight() {
        return getNumberProperty("height");
    }

    public String getBitrate() {
        return getStringProperty("bit_rate");
    }
}
