/*
 * A marker interface that adds nothing to OpenTok's SubscriberKit.SubscriberListener.
 */
package app.core;

import com.opentok.android.SubscriberKit;

public interface SubscriberStateListener extends SubscriberKit.SubscriberListener {
}
