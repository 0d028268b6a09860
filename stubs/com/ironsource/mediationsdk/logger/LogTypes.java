package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the IronSource SDK's log types: the categories a message is logged under.
 */
public final class LogTypes {
    public enum LogCategory {
        CALLBACK
    }

    private LogTypes() {
    }
}
