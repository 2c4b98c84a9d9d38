package com.lorrelix.reporterlibrary;

import android.content.Context;

import com.lorrelix.reporterlibrary.data.ReportCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues the app's event and ad-operation reports and hands them in batches to the
 * {@link ReportCallback} (the app's uploader), on a background thread. A batch leaves the queue
 * only when the callback returns without throwing. An event queue reaching flushBulkSize is
 * uploaded on its own; flush uploads everything now.
 */
public class ReporterManager {

    private static volatile ReporterManager instance;

    private final Map<EventType, List<JSONObject>> queues = new EnumMap<>(EventType.class);
    private final JSONObject userProperties = new JSONObject();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ReportCallback callback;
    private String eventServerUrl;
    private int flushBulkSize = 50;
    private int maxBatchSize = 200;
    private int eventReportMinCount = 10;
    private int adReportMinCount = 10;

    public static ReporterManager getInstance() {
        if (instance == null) {
            synchronized (ReporterManager.class) {
                if (instance == null) {
                    instance = new ReporterManager();
                }
            }
        }
        return instance;
    }

    private ReporterManager() {
        for (EventType type : EventType.values()) {
            queues.put(type, new ArrayList<>());
        }
    }

    /** Sets the uploader and the URL that event batches are posted to. */
    public void init(Context context, String eventServerUrl, ReportCallback callback) {
        this.eventServerUrl = eventServerUrl;
        this.callback = callback;
    }

    /** Queues an event; events named as ad reports go to the ad queue. */
    public void track(String event, JSONObject properties) {
        EventType type = "imeReporter".equals(event) ? EventType.AD_TRACK : EventType.TRACK;
        JSONObject item = new JSONObject();
        try {
            item.put("event", event);
            item.put("time", System.currentTimeMillis());
            item.put("properties", properties == null ? new JSONObject() : properties);
            synchronized (userProperties) {
                if (userProperties.length() > 0) {
                    item.put("user", new JSONObject(userProperties.toString()));
                }
            }
        } catch (JSONException e) {
            return;
        }
        int size;
        synchronized (queues) {
            List<JSONObject> queue = queues.get(type);
            queue.add(item);
            size = queue.size();
        }
        if (size >= flushBulkSize) {
            upload(type, true);
        }
    }

    /** A user property, sent with every later event. */
    public void setUserProperty(String key, Object value) {
        synchronized (userProperties) {
            try {
                userProperties.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    /** Uploads one queue when its size and timing rules allow. */
    public void report(EventType type) {
        upload(type, true);
    }

    /** Uploads every queue now, whatever its size. */
    public void flush() {
        for (EventType type : EventType.values()) {
            upload(type, false);
        }
    }

    /** The reports of a kind still waiting for upload, oldest first. */
    public List<JSONObject> pending(EventType type) {
        synchronized (queues) {
            return new ArrayList<>(queues.get(type));
        }
    }

    private void upload(EventType type, boolean limitSize) {
        executor.execute(() -> {
            ReportCallback cb = callback;
            if (cb == null) {
                return;
            }
            List<JSONObject> batch;
            synchronized (queues) {
                List<JSONObject> queue = queues.get(type);
                if (queue.isEmpty()) {
                    return;
                }
                batch = new ArrayList<>(queue.subList(0, Math.min(queue.size(), maxBatchSize)));
            }
            JSONArray content = new JSONArray();
            for (JSONObject item : batch) {
                content.put(item);
            }
            try {
                if (type == EventType.AD_TRACK) {
                    cb.reportImeAdOperate(content.toString(), limitSize);
                } else {
                    cb.reportEventOperate(eventServerUrl, content.toString(), type.eventType, limitSize);
                }
            } catch (Exception e) {
                cb.log(type.eventType, String.valueOf(e.getMessage()));
                return;
            }
            synchronized (queues) {
                Iterator<JSONObject> it = queues.get(type).iterator();
                for (int i = 0; i < batch.size() && it.hasNext(); i++) {
                    it.next();
                    it.remove();
                }
                if (!limitSize && !queues.get(type).isEmpty()) {
                    upload(type, false);
                }
            }
        });
    }

    /** A newly fetched remote config (saved in ReportConfigStore) lets the queued events go. */
    public void onRemoteConfigUpdated(Object config) {
        report(EventType.TRACK);
    }

    public int getFlushBulkSize() {
        return flushBulkSize;
    }

    public void setFlushBulkSize(int flushBulkSize) {
        if (flushBulkSize > 0) {
            this.flushBulkSize = flushBulkSize;
        }
    }

    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    public void setMaxBatchSize(int maxBatchSize) {
        if (maxBatchSize > 0) {
            this.maxBatchSize = maxBatchSize;
        }
    }

    public int getEventReportMinCount() {
        return eventReportMinCount;
    }

    public int getAdReportMinCount() {
        return adReportMinCount;
    }
}
