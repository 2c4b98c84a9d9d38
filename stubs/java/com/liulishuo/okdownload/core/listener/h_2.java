// Stand-in for the network-report hook that a fork of OkDownload adds (upstream 1.0.7 has no such class; its
// obfuscated name is kept). The hook is fed from OkDownload's own DownloadMonitor: each finished download
// reports its URL, its error ("" when completed) and its start time; what the served library does not
// measure (peer IP, per-phase timings, response code and headers) is reported as "", 0 and null.
// The monitor is set when OkDownload's provider has started, as on a device before the Application
// starts; without it (Robolectric starts providers only on demand) OkDownload can't run and no hook is set.
package com.liulishuo.okdownload.core.listener;

import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function13;

public final class h_2 {
    private h_2() {
    }

    public static void D(Function13<String, String, String, Long, Long, Long, Long, Long, Long, Long, Integer, String, Long, Unit> reporter) {
        if (OkDownloadProvider.context == null) {
            return;
        }
        Map<Integer, Long> starts = new ConcurrentHashMap<>();
        OkDownload.with().setMonitor(new DownloadMonitor() {
            @Override public void taskStart(DownloadTask task) { starts.put(task.getId(), System.currentTimeMillis()); }
            @Override public void taskDownloadFromBreakpoint(DownloadTask task, BreakpointInfo info) { }
            @Override public void taskDownloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) { }
            @Override public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                Long start = starts.remove(task.getId());
                String error = cause == EndCause.COMPLETED ? "" : cause + (realCause == null ? "" : ": " + realCause);
                reporter.invoke(task.getUrl(), error, "", 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, null,
                        start == null ? 0L : start);
            }
        });
    }
}
