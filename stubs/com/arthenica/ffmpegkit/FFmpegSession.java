// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegSession: one run of /usr/bin/ffmpeg
// with the caller's arguments, its output lines, statistics and exit code.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    private final long sessionId = NEXT_ID.incrementAndGet();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final List<Log> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Statistics> statistics = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    /**
     * Holds only the exception's toString(), unlike ffmpeg-kit, whose failed sessions keep the
     * full stack trace text.
     */
    private volatile String failStackTrace;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    String executable() {
        return "/usr/bin/ffmpeg";
    }

    /** Runs the process to its end on the calling thread, then calls the complete callback. */
    void run() {
        List<String> command = new ArrayList<>();
        command.add(executable());
        Collections.addAll(command, arguments);
        try {
            synchronized (this) {
                if (cancelled) throw new IOException("cancelled before start");
                state = SessionState.RUNNING;
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
            }
            process.getOutputStream().close();
            readOutput(process.getInputStream());
            int exit = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exit);
            state = SessionState.COMPLETED;
        } catch (Exception e) {
            failStackTrace = e.toString();
            returnCode = cancelled ? new ReturnCode(ReturnCode.CANCEL) : null;
            state = SessionState.FAILED;
        } finally {
            FFmpegKitConfig.sessionEnded(this);
            done.countDown();
        }
        // The complete callback runs on the thread that ran the session, after the session has
        // left the registry; this stub has no global complete callback, which ffmpeg-kit also
        // offers.
        if (completeCallback != null) completeCallback.apply(this);
    }

    /** ffmpeg ends progress lines with '\r' and other lines with '\n'. */
    private void readOutput(InputStream in) throws IOException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\r' || c == '\n') {
                if (line.length() > 0) onLine(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) onLine(line.toString());
    }

    private void onLine(String text) {
        Log log = new Log(sessionId, text);
        logs.add(log);
        if (logCallback != null) logCallback.apply(log);
        LogCallback globalLog = FFmpegKitConfig.globalLogCallback;
        if (globalLog != null) globalLog.apply(log);
        Statistics s = Statistics.parse(sessionId, text);
        if (s != null) {
            statistics.add(s);
            if (statisticsCallback != null) statisticsCallback.apply(s);
            StatisticsCallback globalStatistics = FFmpegKitConfig.globalStatisticsCallback;
            if (globalStatistics != null) globalStatistics.apply(s);
        }
    }

    /** Stops the running process, as the native cancel does. */
    synchronized void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null && p.isAlive()) {
            p.destroy();
            try {
                if (!p.waitFor(2, java.util.concurrent.TimeUnit.SECONDS)) p.destroyForcibly();
            } catch (InterruptedException e) {
                p.destroyForcibly();
            }
        }
    }

    /** Waits until the session has ended. */
    public void waitForCompletion(long timeoutMs) throws InterruptedException {
        done.await(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public List<Log> getAllLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public String getAllLogsAsString() {
        StringBuilder sb = new StringBuilder();
        for (Log log : getAllLogs()) sb.append(log.getMessage()).append('\n');
        return sb.toString();
    }

    public String getOutput() {
        return getAllLogsAsString();
    }

    public List<Statistics> getAllStatistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    public Statistics getLastReceivedStatistics() {
        synchronized (statistics) {
            return statistics.isEmpty() ? null : statistics.get(statistics.size() - 1);
        }
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }
}
