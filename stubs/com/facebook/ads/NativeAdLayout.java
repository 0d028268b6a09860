// Stand-in for the Audience Network SDK's NativeAdLayout, the layout that hosts a native ad,
// written from this SDK's Facebook native adapter: only the type of AdOptionsView's third
// argument, which the adapter leaves null.
package com.facebook.ads;

public class NativeAdLayout {
}
