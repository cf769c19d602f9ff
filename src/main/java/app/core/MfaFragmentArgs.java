/*
 * Navigation argument holder carrying one MFA screen parameter object. Building it from a bundle
 * is handed to the companion, and equality, hashing and the string form all go through the single
 * parameter.
 */
package app.core;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MfaFragmentArgs implements NavArgs {

    /**
     * The companion does the bundle parsing that fromBundle relies on.
     */
    @NotNull
    public static final MfaArgsCompanion Companion = new MfaArgsCompanion(null);

    @NotNull
    public final ModelMfaScreenParams mfaParams;

    @NotNull
    public static final MfaFragmentArgs fromBundle(@NotNull Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public MfaFragmentArgs(@NotNull ModelMfaScreenParams modelMfaScreenParams) {
        // A null parameter fails here, so getParams, equals and hashCode can rely on a non-null
        // value.
        Intrinsics.checkNotNullParameter(modelMfaScreenParams, "mfaParams");
        this.mfaParams = modelMfaScreenParams;
    }

    @NotNull
    public final ModelMfaScreenParams getParams() {
        return this.mfaParams;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof MfaFragmentArgs)) {
            return false;
        }

        MfaFragmentArgs mfaFragmentArgs = (MfaFragmentArgs) object;

        // Equality rests entirely on the parameter object's own equals.
        if (!Intrinsics.areEqual(this.mfaParams, mfaFragmentArgs.mfaParams)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash is the parameter's hash, unchanged.
        return this.mfaParams.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // The parameter object is printed through its own toString.
        return "FragmentMfaArgs(mfaParams=" + this.mfaParams + ")";
    }
}
