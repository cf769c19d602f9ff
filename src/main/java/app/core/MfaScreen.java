/*
 * AuthScreen destination that carries the parameters for the MFA step. The constructor rejects
 * null params and passes null to the AuthScreen constructor.
 */
package app.core;

import com.lorvotix.interprefy.authorization.data.ModelMfaScreenParams;

import org.jetbrains.annotations.NotNull;

public final class MfaScreen extends AuthScreen {
    @NotNull
    public final ModelMfaScreenParams params;

    public MfaScreen(@NotNull ModelMfaScreenParams modelMfaScreenParams) {
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelMfaScreenParams, "params");
        this.params = modelMfaScreenParams;
    }

    @NotNull
    public final ModelMfaScreenParams getParams() {
        return this.params;
    }
}
