// Plain stand-in for the native courseware reader (com.raltadex.jni), written from the app's calls.
package com.raltadex.jni.model;

/** Licence data of a courseware package; the stand-in's lock check never fills it. */
public class LockInfo {
}
