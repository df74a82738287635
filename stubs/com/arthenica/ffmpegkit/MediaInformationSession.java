// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.MediaInformationSession: one ffprobe run.
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation mediaInformation;
    private final ReturnCode returnCode;
    private final String output;

    MediaInformationSession(MediaInformation mediaInformation, ReturnCode returnCode, String output) {
        this.mediaInformation = mediaInformation;
        this.returnCode = returnCode;
        this.output = output;
    }

    /** Null when ffprobe could not read the file. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }
}
