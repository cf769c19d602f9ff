/*
 * Builds the MFA screen's argument holder from a Bundle and fails at once when its parcelable is
 * absent.
 */
package app.core;

import android.os.Bundle;

import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/** Reads the MFA screen's arguments (MfaFragmentArgs) from its bundle: the required "mfaParams". */
public final class MfaArgsCompanion {
    public MfaArgsCompanion(DefaultConstructorMarker marker) {
    }

    @NotNull
    public final MfaFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // Unparcelling needs a class loader that knows the app's parcelable classes.
        bundle.setClassLoader(MfaFragmentArgs.class.getClassLoader());
        ModelMfaScreenParams params = bundle.getParcelable("mfaParams");
        // This is null both when the key is missing and when null was stored.
        if (params == null) {
            throw new IllegalArgumentException("Argument \"mfaParams\" is missing or null");
        }
        return new MfaFragmentArgs(params);
    }
}
