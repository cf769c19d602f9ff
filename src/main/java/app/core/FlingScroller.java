/*
 * Produces per-frame scroll deltas for a two-phase motion: a ramp-up after start and a ramp-down
 * after markReleasing. interpolate maps time to a value rising from 0 to 0.5 during ramp-up and up
 * to 1 during ramp-down, and easeOut turns that into a speed multiplier. update must follow start.
 */
package app.core;

import android.view.animation.AnimationUtils;

public class FlingScroller {
    public int duration;
    public long startTime = Long.MIN_VALUE;
    /**
     * Negative means markReleasing has not run since the last start.
     */
    public long releaseTime = -1L;

    // Ramp value reached at the moment the release started.
    public float startFraction;

    public int decayDuration;

    public int maxDuration;

    public long lastUpdateTime = 0L;
    public int currX = 0;
    public int currY = 0;
    public float velocityX;
    public float velocityY;

    public void update() {
        if (this.lastUpdateTime == 0) {
            throw new RuntimeException("Cannot compute scroll delta before calling start()");
        }

        long time = AnimationUtils.currentAnimationTimeMillis();
        float ratio = easeOut(interpolate(time));

        long elapsed = time - lastUpdateTime;

        this.lastUpdateTime = time;

        // currX and currY hold the delta for this frame only, not a running total.
        float scale = elapsed * ratio;
        currX = (int) (velocityX * scale);
        currY = (int) (scale * velocityY);
    }

    /**
     * Computes 4f - 4f²: inputs 0 and 1 map to 0, and 0.5 maps to 1, so speed peaks at full
     * ramp-up and returns to 0 at the end of ramp-down.
     */
    public final float easeOut(float f) {
        return (f * -4.0f * f) + (f * 4.0f);
    }

    public final float interpolate(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (releaseTime < 0 || currentTime < releaseTime) {
            return ScrollMath.clampFloat((float) (currentTime - startTime) / duration,
                    0.0f, 1f) * 0.5f;
        }
        final float releaseFraction = (float) (currentTime - releaseTime) / decayDuration;
        return 1f - startFraction + startFraction * ScrollMath.clampFloat(releaseFraction,
                0.0f, 1f);
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }

    public int getDirX() {
        // Yields the sign of the velocity; zero velocity gives NaN, which the int cast turns into
        // 0.
        return (int) (velocityX / Math.abs(velocityX));
    }

    public int getDirY() {
        return (int) (velocityY / Math.abs(velocityY));
    }

    public boolean isFinished() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        return releaseTime > 0 && now > (releaseTime + decayDuration);
    }

    public void markReleasing() {
        final long now = AnimationUtils.currentAnimationTimeMillis();

        // Ramp-down lasts as long as ramp-up ran, capped at maxDuration: a release 200 ms after
        // start with maxDuration 500 gives 200 ms.
        decayDuration = ScrollMath.clampInt((int) (now - startTime), 0, maxDuration);
        // Sampled before releaseTime is set, so interpolate still takes the ramp-up branch.
        startFraction = interpolate(now);
        releaseTime = now;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVelocity(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public void start() {
        currX = 0;
        currY = 0;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        releaseTime = -1;
        lastUpdateTime = startTime;
        startFraction = 0.5f;
    }
}
