/*
 * Launches the system camera app so it writes a photo into a new file inside a directory the
 * caller supplies. startCamera first checks that some activity handles the image-capture intent.
 * It then creates an empty target file, wraps it in a content Uri or a file Uri depending on
 * variant and SDK, and starts the activity for a result. photoFile is the shared state:
 * createImageFile sets it, the caller reads it through getFile once the result arrives, and
 * setFile can replace it.
 */
package com.lorrelix.areatype.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.lorrelix.areatype.R;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import config.AppVariant;

public class CameraCapture {

    /**
     * Request code passed to startActivityForResult; the caller matches it in onActivityResult
     * before reading getFile.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 234;
    /**
     * Names have one-second resolution, so two captures in the same second map to the same file,
     * and the older one is deleted before reuse.
     */
    private static final String DATE_PATTERN = "yyyy_MM_dd_HH_mm_ss";


    private File directory;
    /**
     * Target of the current capture. It is null when the directory is null or file creation
     * failed, and startCamera treats that as a failed start.
     */
    private File photoFile;
    private Activity activity;
    private String fileName;


    public CameraCapture(Activity activity, File dir) {
        this.activity = activity;
        this.directory = dir;
    }


    /**
     * 创建图片文件
     */
    private void createImageFile() {
        // A null directory makes no file and leaves photoFile null, which startCamera then reports
        // as a failed start.
        File dir = this.directory;
        if (dir != null) {
            if (!dir.exists()) {
                // The mkdirs result is not checked; if it fails, createNewFile below throws and
                // photoFile ends up null.
                dir.mkdirs();
            }
            if (TextUtils.isEmpty(fileName)) {
                String timeStamp = new SimpleDateFormat(DATE_PATTERN).format(new Date());
                photoFile = new File(dir, timeStamp + ".jpg");
            } else {
                photoFile = new File(dir, fileName + ".jpg");
            }
            // 如果已经存在删掉
            if (photoFile.exists()) {
                // Deleting first lets createNewFile make a fresh empty file, since createNewFile
                // returns false and leaves an existing file untouched.
                photoFile.delete();
            }
            try {
                photoFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing on failure makes startCamera refuse to launch instead of handing the
                // camera an unusable path.
                photoFile = null;
            }
        } else {
            photoFile = null;
            ToastUtils.showText(activity, activity.getString(R.string.opera_fail));
        }
    }

    /**
     * Returns true only after the camera activity has been started; every false path shows a toast
     * first. Exceptions, including those from FileProvider, land in the catch below.
     */
    public boolean startCamera() {
        if (hasCameraApp()) {
            try {
                createImageFile();
                if (photoFile != null) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri photoUri;
                    if (needsFileProvider()) {
                        // The authority is the package name plus a fixed suffix. FileProvider
                        // throws IllegalArgumentException if no provider with that authority
                        // covers the file, and the catch turns that into a false return.
                        photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".gif", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    return true;
                } else {
                    ToastUtils.showText(activity, activity.getString(R.string.camera_open_fail));
                    return false;
                }
            } catch (Exception e) {
                ToastUtils.showTextRes(activity, R.string.opera_fail);
                return false;
            }

        } else {
            ToastUtils.showText(activity, activity.getString(R.string.camera_not_found));
            return false;
        }
    }

    public File getFile() {
        return photoFile;
    }

    public void setFile(File file) {
        // Replaces the tracked file; getFile returns whatever was set last.
        photoFile = file;
    }


    public boolean hasCameraApp() {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // True if at least one activity resolves for the default-category capture intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public boolean needsFileProvider() {
        return AppVariant.getVariant() != 1
                && AppVariant.getVariant() != 2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


}
