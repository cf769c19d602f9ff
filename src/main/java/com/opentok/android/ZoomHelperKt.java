/*
 * Provides lazyField, which defers the reflective lookup of a named field on an object's runtime
 * class until the Lazy is first read.
 */
package com.opentok.android;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Field;

public final class ZoomHelperKt {
    /**
     * Kotlin's lazy without a mode argument synchronizes the first read, so a successful lookup
     * runs only once.
     */
    static final Lazy<Field> lazyField(final Object obj, final String fieldName) {
        // Looks the declared field up on first access and makes it accessible
        final class FieldLookup extends Lambda<Field> implements Function0<Field> {
            FieldLookup() {
                super(0);
            }

            @Override
            public final Field invoke() {
                try {
                    // getDeclaredField searches only the runtime class itself, not its
                    // superclasses.
                    Field field = obj.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field;
                } catch (Throwable thrown) {
                    // rethrow always throws; its return type only lets this line be a throw
                    // statement, and since the cast to T is erased the original exception
                    // propagates unwrapped.
                    throw rethrow(thrown);
                }
            }

            // Rethrows a checked exception without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return LazyKt.lazy(new FieldLookup());
    }
}
