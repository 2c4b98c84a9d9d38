package happy.util

import android.content.Context
import com.lorrelix.api.ApiClient
import com.lorrelix.baselibrary.utils.HashUtils
import java.io.File

object FileUtil {
    /**
     * Downloads the URL into the app's cache (folder "download_<type>", named by the URL's hash) and
     * returns the file; a file already there is reused. Throws when the download fails.
     */
    @JvmStatic
    fun download(context: Context, url: String, type: Int): File {
        val dir = File(context.cacheDir, "download_$type")
        dir.mkdirs()
        val file = File(dir, HashUtils.getMD5String(url))
        if (file.exists() && file.length() > 0) return file
        val response = ApiClient.getService().downloadFile(url).execute()
        val body = response.body() ?: throw java.io.IOException("download failed: " + response.code())
        val tmp = File(dir, file.name + ".tmp")
        body.byteStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
        if (!tmp.renameTo(file)) throw java.io.IOException("cannot save $file")
        return file
    }
}
