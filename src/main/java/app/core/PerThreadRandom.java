/*
 * Gives each thread its own Random, created when that thread first reads it.
 */
package app.core;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class PerThreadRandom extends java.lang.ThreadLocal<java.util.Random> {

    @Override
    @NotNull
    public Random initialValue() {
        return new Random();
    }

}
