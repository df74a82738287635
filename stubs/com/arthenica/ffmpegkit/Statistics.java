// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.Statistics: the values of one progress line
// ffmpeg printed ("frame= .. fps= .. size= .. time= .. bitrate= .. speed= ..").
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, long size, double time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    /** Bytes written so far. */
    public long getSize() {
        return size;
    }

    /** Output time reached, in milliseconds. */
    public double getTime() {
        return time;
    }

    /** kbit/s. */
    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }

    /** Parses one ffmpeg progress line; null when the line holds no time= value. */
    static Statistics parse(long sessionId, String line) {
        // ffmpeg-kit receives statistics from its native layer; here they come only from printed
        // progress lines with a colon-form time=, so a line reading time=N/A gives none.
        if (!line.contains("time=")) return null;
        String time = field(line, "time=");
        if (time == null || !time.contains(":")) return null;
        double ms = 0;
        boolean negative = time.startsWith("-");
        if (negative) time = time.substring(1);
        for (String part : time.split(":")) {
            ms = ms * 60 + parseDouble(part);
        }
        ms *= 1000;
        if (negative) ms = -ms;
        long size = 0;
        String sizeText = field(line, "size=");
        if (sizeText != null) {
            String digits = sizeText.replaceAll("[^0-9.]", "");
            double value = parseDouble(digits);
            String unit = sizeText.substring(digits.length()).toLowerCase();
            if (unit.startsWith("k")) value *= 1024;
            else if (unit.startsWith("m")) value *= 1024 * 1024;
            else if (unit.startsWith("g")) value *= 1024L * 1024 * 1024;
            size = (long) value;
        }
        return new Statistics(sessionId, (int) parseDouble(field(line, "frame=")), (float) parseDouble(field(line, "fps=")),
                size, ms, parseDouble(stripUnit(field(line, "bitrate="))), parseDouble(stripUnit(field(line, "speed="))));
    }

    private static String field(String line, String key) {
        int i = line.indexOf(key);
        if (i < 0) return null;
        i += key.length();
        while (i < line.length() && line.charAt(i) == ' ') i++;
        int end = i;
        while (end < line.length() && line.charAt(end) != ' ') end++;
        return line.substring(i, end);
    }

    private static String stripUnit(String value) {
        return value == null ? null : value.replaceAll("[^0-9.]", "");
    }

    private static double parseDouble(String value) {
        if (value == null || value.isEmpty()) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
