/*
 * Broadcast receiver for ACTION_AUDIO_BECOMING_NOISY. It reads the owner's registration flag and
 * audio attributes under owner.lock, then acts on the value of audioAttributes.b() outside the
 * lock: for USAGE_GAME it calls player.t0 with player.e0() times 0.2, for USAGE_MEDIA it calls
 * player.i0(), and any other value does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media2.player.MediaPlayer;

public class NoisyAudioReceiver extends BroadcastReceiver {
    public final AudioFocusHandler owner;

    public NoisyAudioReceiver(AudioFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            return;
        }
        int usage;
        // Only the reads happen under the lock; the player calls run after it is released, so they
        // never hold owner.lock.
        synchronized (owner.lock) {
            String message = "Received noisy intent, intent=" + intent + ", registered=" + owner.noisyIntentReceiverRegistered + ", attr=" + owner.audioAttributes;
            // A broadcast arriving after the receiver is marked unregistered, or after the
            // attributes were cleared, is ignored.
            if (!owner.noisyIntentReceiverRegistered || owner.audioAttributes == null) {
                return;
            }
            usage = owner.audioAttributes.b();
        }
        switch (usage) {
            case AudioAttributesCompat.USAGE_GAME:
                MediaPlayer p = owner.player;
                p.t0(p.e0() * 0.2f);
                return;
            case AudioAttributesCompat.USAGE_MEDIA:
                owner.player.i0();
                return;
            default:
                return;
        }
    }

}
