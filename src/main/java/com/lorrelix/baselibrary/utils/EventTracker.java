package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorrelix.reporterlibrary.ReporterManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one app event (a name and its parameters) and queues it for upload to the app's report
 * server through {@link ReporterManager}. Callers name the steps in several ways: the event name
 * is set by setEvent/event/setCategory/category/page/setPage/setTag, a parameter is added by
 * addParam/param/addArgument/put/attr/event(key, value), and send/report/track/commit queue it.
 */
public class EventTracker {

    private final Context context;
    private String event;
    private final JSONObject params = new JSONObject();

    public EventTracker(Context context) {
        this.context = context;
    }

    public EventTracker setEvent(String event) {
        this.event = event;
        return this;
    }

    public EventTracker event(String event) {
        return setEvent(event);
    }

    public EventTracker setCategory(String event) {
        return setEvent(event);
    }

    public EventTracker category(String event) {
        return setEvent(event);
    }

    public EventTracker page(String event) {
        return setEvent(event);
    }

    public EventTracker setPage(String event) {
        return setEvent(event);
    }

    public EventTracker setTag(String event) {
        return setEvent(event);
    }

    public EventTracker addParam(String key, Object value) {
        if (key != null) {
            try {
                params.put(key, value == null ? "" : String.valueOf(value));
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    public EventTracker param(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker addArgument(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker put(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker attr(String key, Object value) {
        return addParam(key, value);
    }

    public EventTracker event(String key, Object value) {
        return addParam(key, value);
    }

    /** Queues the event; an event without a name is dropped. */
    public void send() {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ReporterManager.getInstance().track(event, params);
    }

    public void report() {
        send();
    }

    public void track() {
        send();
    }

    public void commit() {
        send();
    }

    /** A property of this user, sent with the events that follow. */
    public void sendProperty(String key, Object value) {
        ReporterManager.getInstance().setUserProperty(key, value);
    }
}
