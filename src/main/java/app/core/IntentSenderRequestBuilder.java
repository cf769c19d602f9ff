/*
 * Mutable builder for an androidx IntentSenderRequest; the fill-in intent stays null and both
 * flags stay 0 unless set.
 */
package app.core;

import androidx.activity.result.IntentSenderRequest;
import android.content.Intent;
import android.content.IntentSender;

public final class IntentSenderRequestBuilder {
    public Intent intent;
    public int flagsMask;
    public int flagValues;
    public IntentSender intentSender;

    public IntentSenderRequestBuilder(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    public IntentSenderRequest build() {
        // The constructor takes the mask before the values, the reverse of setFlags' parameter
        // order.
        return new IntentSenderRequest(this.intentSender, this.intent, this.flagsMask, this.flagValues);
    }

    public IntentSenderRequestBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * The flag values come first and the mask second, so setFlags(a, b) stores a as values and b
     * as mask.
     */
    public IntentSenderRequestBuilder setFlags(int flagValues, int flagsMask) {
        this.flagValues = flagValues;
        this.flagsMask = flagsMask;
        return this;
    }
}
