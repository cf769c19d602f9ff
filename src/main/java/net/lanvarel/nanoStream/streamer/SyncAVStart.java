/*
 * Records wall-clock start times for the audio and video tracks and reports the stream's start
 * time for the chosen stream type, alongside flags saying whether each track has data.
 * setStartTimeVideo keeps only its first timestamp until clearStartTime resets both times to 0,
 * while setStartTimeAudio overwrites on each call.
 */
package net.lanvarel.nanoStream.streamer;

import java.util.concurrent.locks.ReentrantLock;

public class SyncAVStart {

    public enum StreamType {
        AV(0),
        AudioOnly(1),
        VideoOnly(2);

        StreamType(int value) {}
    }

    private boolean audioDataAvailable = false;
    private boolean videoDataAvailable = false;

    private StreamType streamType = StreamType.AV;
    private long startTimeAudio = 0;
    private long startTimeVideo = 0;

    /**
     * Makes the video check-and-set and the two-field clear run one at a time.
     */
    private ReentrantLock lock = new ReentrantLock();

    public void clearStartTime() {
        lock.lock();
        try {
            this.startTimeAudio = 0;
            this.startTimeVideo = 0;
        } finally {
            lock.unlock();
        }
    }

    public long getStartTime() {
        switch (streamType) {
            case AudioOnly:
                return startTimeAudio;
            case VideoOnly:
                return startTimeVideo;
            default:
                // For AV the earlier time wins, so a still-zero track makes the result 0, e.g.
                // min(1500, 0) = 0.
                return Math.min(startTimeVideo, startTimeAudio);
        }
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public boolean isAudioDataAvailable() {
        return audioDataAvailable;
    }

    public boolean isVideoDataAvailable() {
        return videoDataAvailable;
    }

    public void setAudioDataAvailable(boolean audioDataAvailable) {
        this.audioDataAvailable = audioDataAvailable;
    }

    public void setStartTimeAudio()  {
        // Overwrites on every call, without checking for an earlier value or taking the lock.
        this.startTimeAudio = System.currentTimeMillis();
    }

    public void setStartTimeVideo()  {
        lock.lock();
        try {
            // Only the first call after construction or clearStartTime records a time.
            if (this.startTimeVideo == 0) {
                this.startTimeVideo = System.currentTimeMillis();
            }
        } finally {
            lock.unlock();
        }
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public void setVideoDataAvailable(boolean videoDataAvailable) {
        this.videoDataAvailable = videoDataAvailable;
    }
}
