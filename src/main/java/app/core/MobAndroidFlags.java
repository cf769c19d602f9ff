/*
 * Helpers over a feature-flag map keyed by name. One narrows the map to keys with the MOB_ANDROID_
 * prefix; the others look up a single flag and treat a missing key or a null value as false.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MobAndroidFlags {
    @Nullable
    public static final Map<String, Boolean> filterMobAndroidFlags(@Nullable Map<String, Boolean> $this$filterMobAndroidFlags) {
        // Returns null for a null map; otherwise builds a new LinkedHashMap in the source's
        // iteration order and leaves the source map unchanged.
        LinkedHashMap<String, Boolean> linkedHashMap;
        if ($this$filterMobAndroidFlags != null) {
            linkedHashMap = new LinkedHashMap<>();
            Iterator iterator = $this$filterMobAndroidFlags.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry it = (Map.Entry) iterator.next();
                if (((String) it.getKey()).startsWith("MOB_ANDROID_")) {
                    linkedHashMap.put((String) it.getKey(), (Boolean) it.getValue());
                }
            }
        } else {
            linkedHashMap = null;
        }
        return linkedHashMap;
    }

    public static final boolean isClassroomEnabled(@NotNull Map<String, Boolean> $this$isClassroomEnabled) {
        Intrinsics.checkNotNullParameter($this$isClassroomEnabled, "<this>");
        Boolean bool = $this$isClassroomEnabled.get("MOB_ANDROID_398_Classroom");
        // For example, a map that lacks the key or maps it to null yields false, and a map that
        // holds true for it yields true.
        return bool != null ? bool : false;
    }

    public static final boolean isCaptionsEnabled(@NotNull Map<String, Boolean> $this$isCaptionsEnabled) {
        Intrinsics.checkNotNullParameter($this$isCaptionsEnabled, "<this>");
        Boolean bool = $this$isCaptionsEnabled.get("MOB_ANDROID_441_captions");
        return bool != null ? bool : false;
    }
}
