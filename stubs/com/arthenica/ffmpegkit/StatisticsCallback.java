// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.StatisticsCallback (not served here).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
