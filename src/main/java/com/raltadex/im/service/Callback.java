package com.raltadex.im.service;

/** Receives the answer of a NetworkTask on the main thread: the server's JSON, or null when there is none. */
public interface Callback {
    void handle(String result);
}
