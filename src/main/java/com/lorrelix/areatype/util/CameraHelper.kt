/*
 * Prepares an empty JPEG file for a camera capture and turns it into a Uri that a camera app can
 * write to. The target directory is either passed in or created under the app's external pictures
 * folder, with internal storage as the fallback. takePhoto first checks that some app handles
 * ACTION_IMAGE_CAPTURE. It then creates a timestamped file, converts it to a content or file Uri,
 * and keeps that Uri for getImageUri. Failures show a toast and return null.
 */
package com.lorrelix.areatype.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.lorrelix.areatype.R
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import config.AppVariant
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helper to create a file for storing a camera image.
 * You can get the uri for saving the image.
 */

class CameraHelper(private val context: Context, directory: File? = null) {
    /**
     * Fixed at construction, so every file this instance creates lands in the same folder.
     */
    private val directory: File
    /**
     * Null until takePhoto succeeds; each later success overwrites it.
     */
    private var imageUri: Uri? = null

    init {
        this.directory = directory ?: createStorageDir()
    }

    private fun createStorageDir(): File {
        // getExternalFilesDir can return null when external storage is unavailable; the !! then
        // throws and the catch builds the same subpath under internal filesDir. The millisecond
        // suffix gives each instance its own folder.
        val imageStorageDir = try {
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                        "/customExpress/.nomedia/" + System.currentTimeMillis()
            ).apply {
                mkdirs()
            }
            file
        } catch (e: Exception) {
            File(
                context.filesDir.absolutePath +
                        "/customExpress/.nomedia/" + System.currentTimeMillis()
            ).apply {
                mkdirs()
            }
        }
        return imageStorageDir
    }

    private fun createImageFile(): File? {
        // Recreates a directory that was passed in missing or deleted since construction.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                ToastUtils.showToast(context, context.getString(R.string.opera_fail))
                return null
            }
        }
        // Names have one-second resolution, so two calls within the same second get the same name;
        // createNewFile then leaves the existing file in place and its false result is ignored.
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
        val fileName = "$timeStamp.jpg"
        return File(directory, fileName).apply {
            deleteOnExit()
            createNewFile()
        }
    }

    fun getDirectoryPath(): String {
        return directory.absolutePath
    }

    private fun toContentUri(file: File): Uri {
        return if (needsFileProvider()) {
            FileProvider.getUriForFile(context, "${context.packageName}.gif", file)
        } else {
            Uri.fromFile(file)
        }
    }

    private fun needsFileProvider(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                || AppVariant.getVariant() == 1
                || AppVariant.getVariant() == 2
    }

    fun getImageUri(): Uri? {
        return imageUri
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept implicit intents.
     */
    fun hasCameraApp(): Boolean {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        return context.packageManager.queryIntentActivities(
            cameraIntent, PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    fun takePhoto(): Uri? {
        if (!hasCameraApp()) {
            ToastUtils.showToast(context, context.getString(R.string.camera_not_found))
            return null
        }
        return try {
            val file = createImageFile() ?: return null
            imageUri = toContentUri(file)
            imageUri
        } catch (e: Exception) {
            ToastUtils.showToastRes(context, R.string.opera_fail)
            null
        }
    }
}
