package com.lorrelix.skin.download

import android.content.Context
import com.lorrelix.api.ApiClient
import com.lorrelix.api.ApiConfig
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * Fetches a skin's shader package ("id.vN.fx", served as a zip of the package's files) from the API
 * server and unpacks it into the folder of that name in the shader folder (the form the shader loader
 * reads), reporting the progress in percent; a shader already there counts as fetched.
 */
class ShaderPackageDownloader(private val context: Context) {

    fun downloadShader(shaderId: String, progress: (Int) -> Unit): Completable = Completable.fromAction {
        val name = "$shaderId.v${FilamentKeyboardEffectController.SHADER_VERSION}.fx"
        val target = File(FileUtils.getShaderDir(context), name)
        if (!target.exists()) {
            val body = ApiClient.getService().downloadFile(ApiConfig.BASE_URL + "api/skin/shader/$name").execute().body()
                ?: throw IOException("no shader $name")
            val total = body.contentLength()
            val part = File(target.path + ".part")
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) progress((done * 100 / total).toInt())
                    }
                }
            }
            val unpacked = ZipUtils.unzip(part.path, target.path + ".dir") && File(target.path + ".dir").renameTo(target)
            part.delete()
            if (!unpacked) throw IOException("can't keep $name")
        }
        progress(100)
    }.subscribeOn(Schedulers.io())
}
