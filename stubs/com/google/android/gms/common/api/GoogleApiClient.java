// Stand-in for Play services' GoogleApiClient: a client on a Context, connected between connect() and disconnect().
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public final Context context;
    private volatile boolean connected;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
