/*
 * Animator listener that restores the saved layer type, runs one-shot start and end actions held
 * in info, and forwards each event to a ViewPropertyAnimatorListener stored as a view tag. started
 * limits end handling below API 16: onAnimationStart clears it and the first onAnimationEnd sets
 * it, so a second end before the next start is ignored there.
 */
package app.core;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewAnimatorListener implements ViewPropertyAnimatorListener {
    public boolean started;
    public ViewPropertyAnimatorCompat info;

    public ViewAnimatorListener(ViewPropertyAnimatorCompat info) {
        this.info = info;
    }

    @Override
    public void onAnimationCancel(View v) {
        // The view tag with this id holds the listener to forward to.
        final Object userData = v.getTag(2113929216);
        // A missing tag, or one holding another kind of object, gives null, and nothing is
        // forwarded.
        final ViewPropertyAnimatorListener ltn = userData instanceof ViewPropertyAnimatorListener ? (ViewPropertyAnimatorListener) userData : null;
        if (ltn != null) ltn.onAnimationCancel(v);
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(View v) {
        // A value above -1 means a layer type was saved; resetting it to -1 keeps a repeated end
        // from restoring it twice.
        if (info.mOldLayerType > -1) {
            v.setLayerType(info.mOldLayerType, null);
            info.mOldLayerType = -1;
        }
        if (Build.VERSION.SDK_INT >= 16 || !started) {
            if (info.mEndAction != null) {
                // The action is cleared before running, so it fires at most once even if running
                // it re-enters this listener.
                Runnable r = info.mEndAction;
                info.mEndAction = null;
                r.run();
            }
            final Object userData = v.getTag(2113929216);
            final ViewPropertyAnimatorListener ltn = userData instanceof ViewPropertyAnimatorListener ? (ViewPropertyAnimatorListener) userData : null;
            if (ltn != null) ltn.onAnimationEnd(v);
            started = true;
        }
    }
    @Override
    public void onAnimationStart(View v) {
        started = false;
        // While a layer type is saved, the view switches to layer type 2 for the animation;
        // onAnimationEnd puts the saved type back.
        if (info.mOldLayerType > -1) {
            v.setLayerType(2, null);
        }
        if (info.mStartAction != null) {
            Runnable r = info.mStartAction;
            info.mStartAction = null;
            r.run();
        }
        final Object userData = v.getTag(2113929216);
        final ViewPropertyAnimatorListener ltn = userData instanceof ViewPropertyAnimatorListener ? (ViewPropertyAnimatorListener) userData : null;
        if (ltn != null) ltn.onAnimationStart(v);
    }
}
