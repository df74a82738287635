/*
 * Turns the extras of a start intent into a single media job. An integer function type chooses
 * VideoCompressor, VideoTrimTask, AudioExtractTask or VideoConverter, and any other value chooses
 * AudioConverter. The chosen task is kept in exporter so that stopExport can cancel it. Every task
 * reports through the private listener, which passes progress and the final result to the bound
 * client's callback, then leaves the foreground and stops the service. A missing or empty output
 * path ends the request at once with onFinished(false, false) sent straight to callback, so
 * neither stopForeground nor stopSelf runs on that path.
 */
package com.alroren.bvr.services

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.util.Log
import app.convert.AudioConverter
import app.convert.AudioExtractTask
import app.convert.Cancellable
import app.convert.VideoCompressor
import app.convert.VideoConverter
import app.convert.VideoTrimTask
import app.task.TaskExecutor
import app.media.CompressConfiguration
import app.media.CompressQuality
import app.rating.Analytics
import app.debug.DebugFlags
import app.export.ExportError

class ExportVideoService : BaseExportService() {

    companion object {
        const val EXPORT_FUNCTION_TYPE = "export-function_type"
        const val EXPORT_INPUT_VIDEO_PATH_EXTRAS = "export-input-video-path-extras"
        const val EXPORT_INPUT_VIDEO_DURATION_EXTRAS = "export-input-video-duration-extras"
        const val EXPORT_OUTPUT_PATH_EXTRAS = "export-output-path-extras"
        const val EXPORT_COMPRESS_QUALITY_EXTRAS = "export-compress-quality-extras"
        const val EXPORT_VIDEO_W_EXTRAS = "export-video-w-extras"
        const val EXPORT_VIDEO_H_EXTRAS = "export-video-h-extras"
        const val EXPORT_COMPRESS_FACTOR_EXTRAS = "export-compress-factor-extras"
        const val EXPORT_START_TIME_EXTRAS = "export-start-time-extras"
        const val EXPORT_END_TIME_EXTRAS = "export-end-time-extras"
    }

    /**
     * The task of the latest start request; each start replaces it and stopExport clears it.
     */
    private var exporter: Cancellable? = null

    /**
     * Built on the first compression request and then reused by later compressions in this
     * instance; the other task types never touch it.
     */
    private val processorLazy = lazy {
        TaskExecutor()
    }

    /**
     * Handed to every task, so that the end of any job both tells the client and shuts the service
     * down.
     */
    private val listener = object : ExportCallback {
        override fun onProgress(progress: Int) {
            callback?.onProgress(progress)
        }

        override fun onFinished(success: Boolean, cancelled: Boolean, result: ExportError?) {
            callback?.onFinished(success = success, cancelled = cancelled, result = result)
            // Runs after the client is told, on success and failure alike, so every finished job
            // ends the service.
            stopForeground(true)
            stopSelf()
        }
    }

    override fun startExport(intent: Intent) {
        // A missing extra reads as 0, so an intent without a type is handled as a compression.
        val funcType = intent.getIntExtra(EXPORT_FUNCTION_TYPE, 0)
        when (funcType) {
            0 -> {
                isExportAudio.set(false)
                // A missing input path becomes an empty string and is passed on unchanged.
                val inputVideoPath = intent.getStringExtra(EXPORT_INPUT_VIDEO_PATH_EXTRAS) ?: ""
                var inputVideoDuration = intent.getLongExtra(EXPORT_INPUT_VIDEO_DURATION_EXTRAS, 0L)
                val outputVideoPath = intent.getStringExtra(EXPORT_OUTPUT_PATH_EXTRAS)
                val compressQuality = intent.getSerializableExtra(EXPORT_COMPRESS_QUALITY_EXTRAS) as CompressQuality
                val w = intent.getIntExtra(EXPORT_VIDEO_W_EXTRAS, -1)
                val h = intent.getIntExtra(EXPORT_VIDEO_H_EXTRAS, -1)
                // Defaults of -1 for the size and 1f for the factor go into CompressConfiguration
                // unchanged when those extras are absent.
                val compressFactor = intent.getFloatExtra(EXPORT_COMPRESS_FACTOR_EXTRAS, 1f)

                if (outputVideoPath.isNullOrEmpty()) {
                    callback?.onFinished(false, false)
                    return
                }

                // A duration of 0, whether sent or defaulted, is read from the file's metadata in
                // milliseconds; if that fails or the key is absent, it stays 0.
                if (inputVideoDuration == 0L) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(inputVideoPath)
                        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        inputVideoDuration = time?.toLong() ?: 0L
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        // Releases the retriever in every case, including when setDataSource
                        // throws.
                        retriever.release()
                    }
                }
                exporter = VideoCompressor(
                    this,
                    processorLazy.value,
                    inputVideoPath,
                    inputVideoDuration,
                    outputVideoPath,
                    CompressConfiguration(compressQuality, w, h, compressFactor),
                    listener
                )
                (exporter as VideoCompressor).startCompression()
            }

            1 -> {
                isExportAudio.set(false)
                val inputVideoPath = intent.getStringExtra(EXPORT_INPUT_VIDEO_PATH_EXTRAS) ?: ""
                val inputVideoDuration = intent.getLongExtra(EXPORT_INPUT_VIDEO_DURATION_EXTRAS, 0L)
                val outputVideoPath = intent.getStringExtra(EXPORT_OUTPUT_PATH_EXTRAS)
                val startTime = intent.getLongExtra(EXPORT_START_TIME_EXTRAS, 0L)
                val endTime = intent.getLongExtra(EXPORT_END_TIME_EXTRAS, 0L)
                if (outputVideoPath.isNullOrEmpty()) {
                    callback?.onFinished(false, false)
                    return
                }
                // The task gets a length rather than an end time; for example, start 2000 and end
                // 5000 give 3000. When neither extra is given, both default to 0 and the length is
                // 0.
                exporter = VideoTrimTask(
                    this,
                    inputVideoPath,
                    startTime,
                    endTime - startTime,
                    outputVideoPath,
                    listener
                )
                (exporter as VideoTrimTask).execute()
            }

            2 -> {
                // This is the only numbered type that sets the audio flag; the fallback branch
                // sets it as well.
                isExportAudio.set(true)
                val inputVideoPath = intent.getStringExtra(EXPORT_INPUT_VIDEO_PATH_EXTRAS) ?: ""
                val inputVideoDuration = intent.getLongExtra(EXPORT_INPUT_VIDEO_DURATION_EXTRAS, 0L)
                val outputVideoPath = intent.getStringExtra(EXPORT_OUTPUT_PATH_EXTRAS)
                val startTime = intent.getLongExtra(EXPORT_START_TIME_EXTRAS, 0L)
                val endTime = intent.getLongExtra(EXPORT_END_TIME_EXTRAS, 0L)
                if (outputVideoPath.isNullOrEmpty()) {
                    callback?.onFinished(false, false)
                    return
                }
                // Unlike the trim task, this one also receives the input duration, together with
                // the start time and the length computed the same way.
                exporter = AudioExtractTask(
                    this,
                    inputVideoPath,
                    inputVideoDuration,
                    startTime,
                    endTime - startTime,
                    outputVideoPath,
                    listener
                )
                (exporter as AudioExtractTask).execute()
            }

            3 -> {
                isExportAudio.set(false)
                val inputVideoPath = intent.getStringExtra(EXPORT_INPUT_VIDEO_PATH_EXTRAS) ?: ""
                val inputVideoDuration = intent.getLongExtra(EXPORT_INPUT_VIDEO_DURATION_EXTRAS, 0L)
                val outputVideoPath = intent.getStringExtra(EXPORT_OUTPUT_PATH_EXTRAS)
                if (outputVideoPath.isNullOrEmpty()) {
                    callback?.onFinished(false, false)
                    return
                }
                // Gets no time range, so the whole input is converted.
                exporter =
                    VideoConverter(this, inputVideoPath, inputVideoDuration, outputVideoPath, listener)
                (exporter as VideoConverter).convert()
            }

            else -> {
                // Every value other than 0 to 3, negative ones included, ends up here.
                isExportAudio.set(true)
                val inputVideoPath = intent.getStringExtra(EXPORT_INPUT_VIDEO_PATH_EXTRAS) ?: ""
                val inputVideoDuration = intent.getLongExtra(EXPORT_INPUT_VIDEO_DURATION_EXTRAS, 0L)
                val outputVideoPath = intent.getStringExtra(EXPORT_OUTPUT_PATH_EXTRAS)
                if (outputVideoPath.isNullOrEmpty()) {
                    callback?.onFinished(false, false)
                    return
                }
                exporter =
                    AudioConverter(this, inputVideoPath, inputVideoDuration, outputVideoPath, listener)
                (exporter as AudioConverter).convert()
            }
        }
    }

    /**
     * Called by the base class on a stop action; because exporter is nulled after the cancel, a
     * repeated stop only logs the event again.
     */
    override fun stopExport() {
        exporter?.cancel()
        exporter = null
        Analytics.AnalyticsHolder.INSTANCE.analytics?.logEvent("stop_export_file", null)
        // Writes the local log line only while the debug flag is on; the analytics event above is
        // sent either way.
        if (DebugFlags.loggingEnabled.get()) {
            Log.i("tttt", "firebase logEvent stop_export_file")
        }
    }

}
