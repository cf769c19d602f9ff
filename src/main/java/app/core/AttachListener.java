package app.core;

import android.view.View;

public class AttachListener implements View.OnAttachStateChangeListener {

    public final ViewOwner owner;
    public final View view;

    public AttachListener(ViewOwner activity, View view) {
        this.owner = activity;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removes itself on the first attach, so onAttached runs once. It uses the stored view,
        // not the argument.
        this.view.removeOnAttachStateChangeListener(this);
        ViewHelper.onAttached(this.view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        //do nothing
    }
}
