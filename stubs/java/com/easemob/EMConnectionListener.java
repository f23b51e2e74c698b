// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
