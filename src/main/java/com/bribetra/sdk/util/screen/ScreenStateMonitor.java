package com.bribetra.sdk.util.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.AdUnitRef;
import unnamed.ErrorReporter;
import unnamed.SecondaryAdUnitRef;

/**
 * Tells its listener when the screen turns on or off, between start and stop.
 */
public final class ScreenStateMonitor {

    /**
     * Read on each broadcast, so it may be set or replaced after start. While it is null, events
     * are dropped.
     */
    public ScreenStateListener onScreenStateChangedListener = null;

    private final Context context;
    private final AdUnitRef adUnit;
    private final SecondaryAdUnitRef secondaryAdUnit;
    private boolean registered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ScreenStateListener listener = ScreenStateMonitor.this.onScreenStateChangedListener;
                if (listener != null) {
                    // With this filter, any action other than SCREEN_ON is SCREEN_OFF and reports
                    // false.
                    listener.onScreenStateChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                }
            } catch (Throwable t) {
                ErrorReporter.report("ScreenStateMonitor.onReceive", adUnit, secondaryAdUnit, t);
            }
        }
    };

    public ScreenStateMonitor(Context context, AdUnitRef adUnit, SecondaryAdUnitRef secondaryAdUnit) {
        this.context = context;
        this.adUnit = adUnit;
        this.secondaryAdUnit = secondaryAdUnit;
    }

    /**
     * The flag keeps a second start from registering the receiver again; it is synchronized with
     * stop.
     */
    public synchronized void start() {
        if (!registered) {
            // Screen on and off broadcasts reach only receivers registered at run time.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public synchronized void stop() {
        // Unregistering a receiver that is not registered throws, so the flag guards it.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean screenOn);
    }
}
