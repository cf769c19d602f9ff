package app.core;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * A fresh device id, for a device that has none stored yet.
 */
public final class DeviceIdGenerator {
    @NotNull
    public final String generate() {
        return UUID.randomUUID().toString();
    }
}
