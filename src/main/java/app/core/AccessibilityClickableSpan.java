package app.core;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * {@link ClickableSpan} that forwards a click to its host as an accessibility action whose
 * arguments carry the span ID.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final int actionId;
    public final AccessibilityNodeInfoCompat host;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        Bundle spanArgs = new Bundle();
        spanArgs.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, spanArgs);
    }
}
