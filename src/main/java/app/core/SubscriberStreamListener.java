/*
 * Marker interface extending the subscriber stream listener with no members of its own.
 */
package app.core;

import com.opentok.android.SubscriberKit;

public interface SubscriberStreamListener extends SubscriberKit.StreamListener {
}
