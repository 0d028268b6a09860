/*
 * Maps the event name strings used in VAST tracking data to a fixed set of enum constants.
 * toSdkEvent finds a constant by exact, case-sensitive match on its string. toSdkEventsMap uses it
 * to re-key a string-keyed map of URL lists and drops keys that match no constant.
 */
package com.garleno.sdk.net.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SdkEvent {
    Start("start"),
    FirstQuartile("firstQuartile"),
    MidPoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    CreativeView("creativeView"),
    Mute("mute"),
    UnMute("unmute"),
    Resume("resume"),
    Pause("pause"),
    Close("close"),
    Click("click"),
    Skip("skip"),
    Impression("impression"),
    ClickThrough("ClickThrough"),
    Error("error");




    @NonNull
    private String event;

    SdkEvent(@NonNull String event) {
        this.event = event;
    }

    /**
     * Scans every constant in turn. A null or unknown name matches none of them and yields null,
     * so "clickthrough" in lower case does not map to ClickThrough.
     */
    @Nullable
    public static SdkEvent toSdkEvent(@Nullable String event) {
        for (SdkEvent sdkEvent : SdkEvent.values()) {
            if (sdkEvent.getEvent().equals(event)) {
                return sdkEvent;
            }
        }
        return null;
    }

    /**
     * Each constant has a distinct string, so each appears at most once in the result. The value
     * lists are put in as given.
     */
    @NonNull
    public static HashMap<SdkEvent, List<String>> toSdkEventsMap(@NonNull Map<String, List<String>> vastEvents) {
        HashMap<SdkEvent, List<String>> eventsMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : vastEvents.entrySet()) {
            SdkEvent event = toSdkEvent(entry.getKey());
            if (event != null) {
                eventsMap.put(event, entry.getValue());
            }
        }
        return eventsMap;
    }

    @NonNull
    public String getEvent() {
        return event;
    }
}
