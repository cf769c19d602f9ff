/*
 * Persists authentication strings and feature flags in the SharedPreferences supplied by a
 * PrefsProvider, which is asked for them again on every call. Each string getter and setter pair
 * shares one fixed key. Flags are the entries whose key starts with "MOB_ANDROID_". The flag
 * setter swaps the whole flag set in a single editor transaction.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthPrefsStore implements AuthStorage {
   @NotNull
   public final PrefsProvider prefs;

   public AuthPrefsStore(@NotNull PrefsProvider prefsProvider) {
      this.prefs = prefsProvider;
   }

   @Override
   @Nullable
   public String getAuthToken() {
      // Returns null when the key has never been written or was removed.
      return this.prefs.getPrefs().getString("PREFS_INTERPREFY_AUTH_TOKEN", null);
   }

   @Override
   @Nullable
   public String getName() {
      return this.prefs.getPrefs().getString("PREFS_INTERPREFY_NAME", null);
   }

   @Override
   @Nullable
   public String getToken() {
      return this.prefs.getPrefs().getString("PREFS_INTERPREFY_TOKEN", null);
   }

   @Override
   @Nullable
   public String getUuid() {
      return this.prefs.getPrefs().getString("PREFS_INTERPREFY_UUID", null);
   }

   /** Returns every stored entry whose key starts with "MOB_ANDROID_". */
   @Override
   @NotNull
   public Map<String, Boolean> getMobAndroidFlags() {
      // getAll gives a read-only snapshot, so filtering into a new map leaves stored data
      // untouched.
      Map all = this.prefs.getPrefs().getAll();
      Map flags = new LinkedHashMap();
      Iterator iterator = all.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = (String)entry.getKey();
         if (key.startsWith("MOB_ANDROID_")) {
            // Values are copied as stored; LinkedHashMap keeps the snapshot's iteration order.
            flags.put(entry.getKey(), entry.getValue());
         }
      }

      return flags;
   }

   @Override
   public void setAuthToken(@Nullable String token) {
      SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
      // Passing null to putString removes the key, so a later getAuthToken returns null.
      editor.putString("PREFS_INTERPREFY_AUTH_TOKEN", token);
      // apply updates memory at once and writes to disk in the background, so reads right after
      // see the new value.
      editor.apply();
   }

   @Override
   public void setName(@Nullable String name) {
      SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
      editor.putString("PREFS_INTERPREFY_NAME", name);
      editor.apply();
   }

   @Override
   public void setRefreshToken(@Nullable String token) {
      SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
      // Stored under its own key, separate from the value handled by setToken.
      editor.putString("PREFS_INTERPREFY_REFRESH_TOKEN", token);
      editor.apply();
   }

   @Override
   public void setToken(@Nullable String token) {
      SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
      editor.putString("PREFS_INTERPREFY_TOKEN", token);
      editor.apply();
   }

   @Override
   public void setUuid(@Nullable String uuid) {
      SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
      editor.putString("PREFS_INTERPREFY_UUID", uuid);
      editor.apply();
   }

   /** Replaces all stored "MOB_ANDROID_" flags with the given ones. */
   @Override
   public void setMobAndroidFlags(@NotNull Map<String, Boolean> map) {
      // Stale keys are gathered first so the editor is only changed after the scan of the snapshot
      // ends.
      Set keys = this.prefs.getPrefs().getAll().keySet();
      Collection staleKeys = new ArrayList();
      Iterator keyIterator = keys.iterator();

      while (keyIterator.hasNext()) {
         Object key = keyIterator.next();
         String keyName = (String)key;
         if (keyName.startsWith("MOB_ANDROID_")) {
            staleKeys.add(key);
         }
      }

      // Skips the edit entirely when there is nothing to remove or add.
      if (!staleKeys.isEmpty() || !map.isEmpty()) {
         SharedPreferences.Editor editor = this.prefs.getPrefs().edit();
         Iterator iterator;
         if (!staleKeys.isEmpty()) {
            iterator = staleKeys.iterator();

            while (iterator.hasNext()) {
               // Removals and puts share one editor, so a key in both ends up with the new value.
               // For example, with MOB_ANDROID_A and MOB_ANDROID_B stored and the map
               // {MOB_ANDROID_B=true}, A is removed and B becomes true.
               editor.remove((String)iterator.next());
            }
         }

         if (!map.isEmpty()) {
            iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
               Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>)iterator.next();
               // A null Boolean value throws NullPointerException here. Keys are not checked for
               // the prefix.
               editor.putBoolean(entry.getKey(), entry.getValue().booleanValue());
            }
         }

         editor.apply();
      }
   }
}
