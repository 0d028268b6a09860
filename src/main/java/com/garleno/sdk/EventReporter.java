package com.garleno.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garleno.sdk.net.model.AdItem;
import com.garleno.sdk.net.model.SdkEvent;
import com.garleno.sdk.utils.VastEventInfo;

import unnamed.ErrorReporter;
import unnamed.Logger;

/**
 * Reports an ad item's events. An Error event goes to the error report with its VAST error,
 * message and exception; any other event is logged.
 */
public class EventReporter {

    /**
     * Context and item are unused; the info's error fields are read only for Error events.
     */
    public void reportEvent(@NonNull Context context,
                            @NonNull SdkEvent event,
                            @NonNull VastEventInfo info,
                            int position,
                            @NonNull AdItem item) {
        if (event == SdkEvent.Error) {
            ErrorReporter.report("EventReporter.reportEvent", info.getError(), info.getMessage(),
                    info.getException());
        } else {
            Logger.info("Garleno event %s at %d", event.getEvent(), position);
        }
    }
}
