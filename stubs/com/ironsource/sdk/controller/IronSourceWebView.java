package com.ironsource.sdk.controller;

/**
 * Stand-in for the IronSource SDK's web view controller: only the callback type through which
 * the SDK's web view hears the result of a native call (MoatBridge answers through it).
 */
public class IronSourceWebView {
    public static class c {
        public interface a_2 {
            void a(boolean success, String name, String message);
        }
    }
}
