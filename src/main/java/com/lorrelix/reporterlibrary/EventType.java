package com.lorrelix.reporterlibrary;

/** The kinds of queued reports: app events and ad operations, each uploaded on its own. */
public enum EventType {
    TRACK("track"),
    AD_TRACK("ad_track");

    public final String eventType;

    EventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
