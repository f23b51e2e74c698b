// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
package com.easemob.chat;

/** Base type of what {@link EMMessage#getBody()} returns. */
public abstract class MessageBody {
}
