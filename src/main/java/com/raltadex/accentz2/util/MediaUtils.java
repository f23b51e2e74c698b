/*
 * Plays raw sound resources through MediaPlayer. Spoken notices share one static player, so a new
 * notice stops the previous one. playMp3 starts an independent player each time, so its sounds may
 * overlap. Each player is released when it completes.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the short sounds and spoken notices bundled as raw resources. */
public class MediaUtils {

    /**
     * The notice now playing, or null; guarded by the class lock.
     */
    private static MediaPlayer noticePlayer;

    public static synchronized void playVoiceNotice(Context context, int rawId) {
        if (noticePlayer != null) {
            try {
                noticePlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            noticePlayer.release();
            noticePlayer = null;
        }
        final MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared, and the call then
        // plays nothing.
        if (player == null) {
            return;
        }
        noticePlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (MediaUtils.class) {
                    // The field is cleared only if it still holds this player, so a newer notice
                    // started meanwhile keeps its slot.
                    if (noticePlayer == mp) {
                        noticePlayer = null;
                    }
                }
                mp.release();
            }
        });
        player.start();
    }

    public static void playMp3(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
