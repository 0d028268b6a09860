// Stand-in for the outside ad SDK's com.tappx.sdk.android.AdRequest: the app's targeting for an
// ad request, which the request chain passes on as it was given. Nothing in the project sets
// or reads its fields, so it has none.
package com.tappx.sdk.android;

public class AdRequest {
}
