/*
 * Downloads the body returned by ApiClient's downloadFile call for url into a named file under
 * rootDir, running on the IO dispatcher. Callers must set fileName, and may set timeoutMillis and
 * progressListener, before calling download(). A missing name aborts before any request is made.
 * Bytes move from the response stream through an okio Buffer into a buffered file sink, with
 * progress reported along the way. Any failure, including cancellation or timeout, closes the
 * streams and deletes the partial file before rethrowing.
 */
package com.lorrelix.ime.lang

import com.lorrelix.api.ApiClient
import com.lorrelix.baselibrary.utils.IoUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import retrofit2.awaitResponse

class Downloader(private val url: String, private val rootDir: File) {

    /**
     * Zero or negative disables the timeout. The deadline is fixed when download() starts, so
     * 30000 means about 30 seconds from that moment for the whole transfer.
     */
    var timeoutMillis = 0L
    /**
     * Called with (bytes written so far, total length). It fires at most once per 250 ms during
     * the copy, and once more with (total, total) after success.
     */
    var progressListener: ((Long, Long) -> Unit)? = null
    /**
     * Must be non-empty before download(), otherwise download() throws DownloadException with
     * TYPE_FILENAME_NULL.
     */
    var fileName: String? = null

    suspend fun download(): File {
        return withContext(Dispatchers.IO) {
            val end = System.currentTimeMillis() + timeoutMillis
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            if (fileName.isNullOrEmpty()) {
                throw DownloadException("TYPE_FILENAME_NULL")
            }
            val file = File(rootDir, fileName!!)
            // An existing file with this name is replaced before the request, so its earlier
            // contents are lost even if this download fails.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            val resp = ApiClient.getService().downloadFile(url).awaitResponse()
            val body = resp.body() ?: throw DownloadException("TYPE_BODY_NULL")
            // OkHttp returns -1 when the length is unknown, and that value is passed to the
            // listener as total unchanged.
            val total = body.contentLength()
            val source = body.byteStream()
            val buffer = Buffer()
            var read = 0L
            val stSource = source.source().buffer()
            val stSink = file.sink().buffer()
            var lastNotify = 0L
            try {
                while (stSource.read(buffer, 8 * 1024) != -1L) {
                    // isActive follows the calling coroutine's job, so cancelling the caller stops
                    // the copy at the next chunk, and the catch then deletes the file.
                    if (!isActive) {
                        throw DownloadException("TYPE_CANCEL")
                    }
                    // Only complete segments are written inside the loop; the rest is flushed after it
                    val l = buffer.completeSegmentByteCount()
                    if (l > 0) {
                        read += l
                        stSink.write(buffer, l)
                        progressListener?.let {
                            val cur = System.currentTimeMillis()
                            // The first written chunk always notifies because lastNotify starts at
                            // 0. After that, notifications come at most once per 250 ms.
                            if (cur - lastNotify > 250) {
                                lastNotify = cur
                                it.invoke(read, total)
                            }
                        }
                    }
                    // The timeout is only checked after a read returns, so a stalled read is not cut
                    // short.
                    // The catch below closes the streams and deletes the partial file.
                    if (timeoutMillis > 0 && System.currentTimeMillis() > end) {
                        throw DownloadException("TYPE_TIME_OUT")
                    }
                }
                // Bytes from a final partial segment are written here, so read ends up equal to
                // everything received.
                if (buffer.size > 0) {
                    read += buffer.size
                    stSink.write(buffer, buffer.size)
                    progressListener?.let {
                        val cur = System.currentTimeMillis()
                        if (cur - lastNotify > 250) {
                            lastNotify = cur
                            it.invoke(read, total)
                        }
                    }

                }
                stSink.flush()
            } catch (e: Throwable) {
                IoUtils.closeQuietly(stSink)
                IoUtils.closeQuietly(stSource)
                IoUtils.closeQuietly(buffer)
                file.delete()
                throw e
            }
            // Reports completion even when the last throttled update was skipped or total was -1.
            progressListener?.invoke(total, total)
            IoUtils.closeQuietly(stSink)
            IoUtils.closeQuietly(stSource)
            IoUtils.closeQuietly(buffer)
            file
        }
    }
}
