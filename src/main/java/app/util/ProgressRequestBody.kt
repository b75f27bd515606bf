package app.util

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

/**
 * An upload body over a picked image file that reports, as it is written, how much of the file has
 * gone out (0..100). OkHttp writes on its own thread, so the listener is called on the main thread.
 */
class ProgressRequestBody(private val file: File, private val listener: ProgressListener) : RequestBody() {

    interface ProgressListener {
        fun onUploadProgress(progress: Int)
    }

    override fun contentType(): MediaType? = MediaType.parse("image/*")

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(2048)
        val handler = Handler(Looper.getMainLooper())
        var uploaded = 0L
        FileInputStream(file).use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                uploaded += read
                val progress = (100 * uploaded / total).toInt()
                handler.post { listener.onUploadProgress(progress) }
                sink.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }
    }
}
