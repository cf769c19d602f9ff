/*
 * Converts animation progress into a fraction that respects unequal frame durations of an
 * AnimationDrawable. loadFrames runs from the constructor and can run again later. It copies each
 * frame's duration into frameDurations, optionally in reverse order, and sums them into
 * totalDuration. getInterpolation reads both fields to turn elapsed time into whole frames plus a
 * part of the current frame.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

public class AnimationFrameInterpolator implements TimeInterpolator {
    public int[] frameDurations;
    public int frameCount;
    public int totalDuration;

    public AnimationFrameInterpolator(AnimationDrawable animationDrawable, boolean reverse) {
        loadFrames(animationDrawable, reverse);
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public int loadFrames(AnimationDrawable animationDrawable, boolean reverse) {
        this.frameCount = animationDrawable.getNumberOfFrames();
        int[] durations = this.frameDurations;
        // The old array is kept when it is large enough, so it may be longer than frameCount; only
        // the first frameCount slots are read.
        if (durations == null || durations.length < this.frameCount) {
            this.frameDurations = new int[this.frameCount];
        }
        int[] newDurations = this.frameDurations;
        int total = 0;
        for (int frame = 0; frame < this.frameCount; frame++) {
            // With reverse set, slot 0 holds the last frame's duration and the last slot holds the
            // first frame's.
            int duration = animationDrawable.getDuration(reverse ? (this.frameCount - frame) - 1 : frame);
            newDurations[frame] = duration;
            total += duration;
        }
        this.totalDuration = total;
        return total;
    }

    @Override
    public float getInterpolation(float f) {
        int count = this.frameCount;
        int[] durations = this.frameDurations;
        // Example: durations 100 and 100 with f = 0.75 give remaining = 150. The loop consumes
        // frame 0 and leaves 50, so the result is 1/2 + 50/200 = 0.75.
        int remaining = (int) ((this.totalDuration * f) + 0.5f);
        int frame = 0;
        while (frame < this.frameCount && remaining >= durations[frame]) {
            remaining -= durations[frame];
            frame++;
        }
        // Completed frames plus the fraction of the current frame
        float result = (float) frame / count;
        if (frame < count) {
            result += (float) remaining / this.totalDuration;
        }
        return result;
    }
}
