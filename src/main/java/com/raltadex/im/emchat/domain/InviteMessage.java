/*
 * Holds one friend request or its answer: sender, time, reason and status, set through setters.
 */
package com.raltadex.im.emchat.domain;

/** A friend request or its answer, from another chat user. */
public class InviteMessage {

    /**
     * BEINVITEED marks a request received, BEAGREED an accepted one.
     */
    public enum InviteMesageStatus {
        BEINVITEED,
        BEAGREED
    }

    private String from;
    private long time;
    private String reason;
    private InviteMesageStatus status;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
