/*
 * Dynamite version policy that records the local version in cursor and the remote version in
 * start, then sets end to 0 when both are 0, -1 when local is at least remote, and 1 otherwise.
 */
package app.core;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy;
import android.content.Context;

public final class VersionChecker implements VersionPolicy {
  @Override
  public final PlaybackCounters compare(Context context, String name, IVersions versions) {
    PlaybackCounters counters = new PlaybackCounters();
    counters.cursor = versions.getLocalVersion(context, name);
    // The remote lookup's flag is true only when no local version exists.
    counters.start = counters.cursor != 0 ? versions.getRemoteVersion(context, name, false) : versions.getRemoteVersion(context, name, true);
    if (counters.cursor == 0 && counters.start == 0) {
      counters.end = 0;
    } else if (counters.cursor >= counters.start) {
      counters.end = -1;
    } else {
      counters.end = 1;
    }

    return counters;
  }
}
