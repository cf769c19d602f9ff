package app.core;

import android.graphics.Typeface;

public class FontRetrievalCallback extends CallbackWithHandler {
    public final TextDrawableTracker owner;

    public FontRetrievalCallback(TextDrawableTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasRetrievedOffUiThread) {
        // Only on-thread results mark the width dirty and notify; a font fetched off the UI thread
        // changes nothing here.
        if (!fontWasRetrievedOffUiThread) {
            TextDrawableTracker.setTextWidthDirty(this.owner, true);
            TextSizeDelegate callback = (TextSizeDelegate) TextDrawableTracker.getDelegateRef(this.owner).get();
            if (callback != null) {
                callback.onTextSizeChange();
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // A failure also marks the width dirty; the delegate may be gone, hence the null check.
        TextDrawableTracker.setTextWidthDirty(this.owner, true);
        TextSizeDelegate callback = (TextSizeDelegate) TextDrawableTracker.getDelegateRef(this.owner).get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }
}
