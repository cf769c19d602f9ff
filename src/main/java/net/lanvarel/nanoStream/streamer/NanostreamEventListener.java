package net.lanvarel.nanoStream.streamer;

/**
 * Receives the status and statistics events of the native stream and of nanoStream.
 */
public interface NanostreamEventListener {
    void onNanostreamEvent(NanostreamEvent event);
}
