// Plain stand-in for Google Play services (com.google.android.gms), written from the app's calls.
// The app only declares a field of this type and never builds or connects a client.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
