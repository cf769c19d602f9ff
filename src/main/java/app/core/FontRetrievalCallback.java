/*
 * Font callback for a text drawable helper. When a font arrives, or fails to load, it marks the
 * owner's text width stale. It then tells the delegate, if still referenced, that the text size
 * changed.
 */
package app.core;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;
import android.graphics.Typeface;

public class FontRetrievalCallback extends TextAppearanceFontCallback {
    public final TextDrawableHelper owner;

    public FontRetrievalCallback(TextDrawableHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasRetrievedOffUiThread) {
        // A font retrieved off the UI thread triggers no update here.
        if (!fontWasRetrievedOffUiThread) {
            TextDrawableHelper.setTextWidthDirty(this.owner, true);
            // The referenced delegate may be gone, so it is checked for null before use.
            TextDrawableDelegate callback = (TextDrawableDelegate) TextDrawableHelper.getDelegateRef(this.owner).get();
            if (callback != null) {
                callback.onTextSizeChange();
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        TextDrawableHelper.setTextWidthDirty(this.owner, true);
        TextDrawableDelegate callback = (TextDrawableDelegate) TextDrawableHelper.getDelegateRef(this.owner).get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }
}
