// Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKitConfig: the session registry, the
// global callbacks, argument parsing and cancel (which kills the ffmpeg process).
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    private static final Map<Long, FFmpegSession> SESSIONS = new ConcurrentHashMap<>();
    /**
     * Unbounded pool of daemon threads, so any number of async sessions run at once, unlike
     * ffmpeg-kit, whose async executor is a fixed-size pool.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });
    static volatile LogCallback globalLogCallback;
    static volatile StatisticsCallback globalStatisticsCallback;

    public static void enableLogCallback(LogCallback logCallback) {
        globalLogCallback = logCallback;
    }

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        globalStatisticsCallback = statisticsCallback;
    }

    static void register(FFmpegSession session) {
        SESSIONS.put(session.getSessionId(), session);
    }

    static void sessionEnded(FFmpegSession session) {
        // Ended sessions are dropped, so cancel by id finds only running ones; ffmpeg-kit instead
        // keeps ended sessions in a bounded history.
        SESSIONS.remove(session.getSessionId());
    }

    static void asyncFFmpegExecute(FFmpegSession session) {
        register(session);
        EXECUTOR.execute(session::run);
    }

    /** Stops the session with this id; 0 stops all. An unknown id does nothing. */
    public static void nativeFFmpegCancel(long sessionId) {
        if (sessionId == 0) {
            for (FFmpegSession session : new ArrayList<>(SESSIONS.values())) session.cancel();
            return;
        }
        FFmpegSession session = SESSIONS.get(sessionId);
        if (session != null) session.cancel();
    }

    /** Splits a command line on spaces; single or double quotes keep a part whole and are dropped. */
    public static String[] parseArguments(String command) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inSingle = false, inDouble = false, hasToken = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '\'' && !inDouble) {
                inSingle = !inSingle;
                hasToken = true;
            } else if (c == '"' && !inSingle) {
                inDouble = !inDouble;
                hasToken = true;
            } else if (c == ' ' && !inSingle && !inDouble) {
                if (hasToken || current.length() > 0) list.add(current.toString());
                current.setLength(0);
                hasToken = false;
            } else {
                current.append(c);
            }
        }
        if (hasToken || current.length() > 0) list.add(current.toString());
        return list.toArray(new String[0]);
    }
}
