/*
 * Navigation request made of a destination, an argument bundle, two flags and a rank. Its ordering
 * puts requests with primaryFlag, then requests with arguments, then larger bundles, then
 * secondaryFlag and finally higher rank above the others.
 */
package app.core;

import androidx.navigation.NavDestination;
import android.os.Bundle;

public class QueuedRequest implements Comparable<QueuedRequest> {

    public final NavDestination descriptor;
    public final Bundle arguments;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int rank;

    public QueuedRequest(NavDestination descriptor, Bundle bundle, boolean primaryFlag, boolean secondaryFlag, int rank) {
        this.descriptor = descriptor;
        this.arguments = bundle;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.rank = rank;
    }

    @Override
    public int compareTo(QueuedRequest other) {
        // Each test decides the order only when the two requests differ on it; a tie falls through
        // to the next test.
        if (this.primaryFlag && !other.primaryFlag) {
            return 1;
        }
        if (!this.primaryFlag && other.primaryFlag) {
            return -1;
        }
        if (this.arguments != null && other.arguments == null) {
            return 1;
        }
        if (this.arguments == null && other.arguments != null) {
            return -1;
        }
        // Both bundles are non-null here, because the two null cases above already returned.
        if (this.arguments != null) {
            int diff = this.arguments.size() - other.arguments.size();
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
        }
        if (this.secondaryFlag && !other.secondaryFlag) {
            return 1;
        }
        // Reached when both flags are equal, or when this request lacks the flag and the other has
        // it, which gives -1. Example: ranks 5 and 3 return 2, so this request sorts after the
        // other.
        if (this.secondaryFlag || !other.secondaryFlag) {
            return this.rank - other.rank;
        }
        return -1;
    }

    public NavDestination getDescriptor() {
        return this.descriptor;
    }

    public Bundle getArguments() {
        return this.arguments;
    }
}
