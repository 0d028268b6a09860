/*
 * Callbacks for a VAST flow: an error with its exception and event info, plain success, and
 * logging of event info.
 */
package com.garleno.sdk.net.model;

import android.support.annotation.NonNull;

import com.garleno.sdk.utils.VastEventInfo;

public interface VastEventListener {

    void onVastError(@NonNull final Exception e,
                     @NonNull final VastEventInfo vastEvent);

    void onVastSuccess();

    void logEvent(@NonNull final VastEventInfo vastEvent);
}
