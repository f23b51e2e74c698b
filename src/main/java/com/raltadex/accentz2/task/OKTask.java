package com.raltadex.accentz2.task;

/**
 * Names the wake lock that the study reminder takes while it shows its notification.
 */
public class OKTask {
}
