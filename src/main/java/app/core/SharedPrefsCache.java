/*
 * Per-name cache of SharedPreferences contents. getInstance hands out one shared instance per
 * name, and getValue loads the whole file into memory on the first read. The change listener drops
 * that snapshot on any change and then runs the registered actions. On direct-boot-aware devices,
 * names prefixed direct_boot: open device-protected storage, and other names yield null until the
 * user unlocks. clearInstances unregisters every listener and empties the registry.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.collection.ArrayMap;
import androidx.core.os.UserManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SharedPrefsCache implements ValueSource {
  /**
   * The registry is keyed by the full name, including any direct_boot: prefix, and is guarded by
   * the class monitor.
   */
  public static final Map<String, SharedPrefsCache> instances = new ArrayMap<>();
  public final SharedPreferences prefs;
  /**
   * Invalidation takes the same lock that getValue loads under, so a load and a clear never
   * interleave. The actions then run under the instance monitor.
   */
  public final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
      (prefs, key) -> {
        synchronized (this.lock) {
          cachedValues = null;
          CacheUtils.clearCache();
        }

        synchronized (SharedPrefsCache.this) {
          for (Action listener : this.listeners) {
            listener.perform();
          }
        }
      };
  public final Object lock = new Object();
  /**
   * Null means the file is not yet loaded or has been invalidated. The field is volatile so that
   * getValue's unlocked first read sees a snapshot published by another thread.
   */
  public volatile Map<String, ?> cachedValues;
  public final List<Action> listeners = new ArrayList<>();

  public static SharedPrefsCache getInstance(Context context, String name) {
    // Before the user unlocks, only a direct_boot: file can be opened.
    if (DeviceUtils.isDirectBootAware() && !name.startsWith("direct_boot:")
        && !UserManagerCompat.isUserUnlocked(context)) {
      // Nothing is cached in this case, so a later call made after the user unlocks creates the
      // instance normally.
      return null;
    }

    synchronized (SharedPrefsCache.class) {
      SharedPrefsCache instance = instances.get(name);
      if (instance == null) {
        // The constructor registers the change listener, so a cached instance keeps listening
        // until clearInstances runs.
        instance = new SharedPrefsCache(openPreferences(context, name));
        instances.put(name, instance);
      }

      return instance;
    }
  }

  public static synchronized void clearInstances() {
    for (SharedPrefsCache instance : instances.values()) {
      instance.prefs.unregisterOnSharedPreferenceChangeListener(instance.changeListener);
    }

    instances.clear();
  }

  public SharedPrefsCache(SharedPreferences prefs) {
    this.prefs = prefs;
    prefs.registerOnSharedPreferenceChangeListener(changeListener);
  }

  public static SharedPreferences openPreferences(Context context, String name) {
    // Disk reads are allowed on this thread only while the file is opened, and the previous policy
    // is restored in finally even if opening throws.
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
    try {
      if (!name.startsWith("direct_boot:")) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
      }

      // For example, direct_boot:settings opens the file named settings.
      String realName = name.substring("direct_boot:".length());
      // On devices that are not direct-boot aware, the prefix is only stripped and normal storage
      // is used.
      if (DeviceUtils.isDirectBootAware()) {
        context = context.createDeviceProtectedStorageContext();
      }
      return context.getSharedPreferences(realName, Context.MODE_PRIVATE);
    } finally {
      StrictMode.setThreadPolicy(policy);
    }
  }

  @Override
  public final Object getValue(String name) {
    // Double-checked load: the field is read once without locking and again under the lock, so
    // only one thread calls getAll per invalidation.
    Map<String, ?> values = cachedValues;
    if (values == null) {
      synchronized (lock) {
        values = cachedValues;
        if (values == null) {
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          try {
            values = cachedValues = prefs.getAll();
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
        }
      }
    }

    // Values come from the in-memory snapshot, and a missing key yields null.
    return values != null ? values.get(name) : null;
  }
}
