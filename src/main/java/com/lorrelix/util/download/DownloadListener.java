package com.lorrelix.util.download;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/** An OkDownload listener told of the start, progress and end (completed, canceled or failed). */
public abstract class DownloadListener extends DownloadListener1 {

    protected void onStarted(@NonNull DownloadTask task) {
    }

    protected abstract void onCompleted(@NonNull DownloadTask task);

    public void onProgress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
    }

    protected abstract void onFailed(@NonNull DownloadTask task, @NonNull Exception e);

    protected void onCanceled(@NonNull DownloadTask task) {
    }

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        onStarted(task);
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        onProgress(task, currentOffset, totalLength);
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, Exception realCause,
                        @NonNull Listener1Assist.Listener1Model model) {
        if (cause == EndCause.COMPLETED) {
            onCompleted(task);
        } else if (cause == EndCause.CANCELED) {
            onCanceled(task);
        } else {
            onFailed(task, realCause != null ? realCause : new Exception(cause.name()));
        }
    }
}
