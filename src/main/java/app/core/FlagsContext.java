/*
 * Immutable value object pairing an Android Context with a supplier of optional override
 * resolvers, exposed through the ContextProvider getters. The constructor accepts only a non-null
 * context, while the supplier may be null. equals and hashCode treat both fields as the identity,
 * and equals accepts any ContextProvider, so it compares by getter values rather than by concrete
 * class.
 */
package app.core;

import com.google.common.base.Supplier;
import android.content.Context;

public final class FlagsContext extends ContextProvider {
    public final Context context;
    public final Supplier<com.google.common.base.Optional<UriParamResolver>> hermeticFileOverrides;

    public FlagsContext(Context context, Supplier<com.google.common.base.Optional<UriParamResolver>> overrides) {
        // A null context is rejected before any field is set; the overrides supplier is stored
        // unchecked and may be null.
        if (context != null) {
            this.context = context;
            this.hermeticFileOverrides = overrides;
            return;
        }
        throw new NullPointerException("Null context");
    }

    @Override // app.core.ContextProvider
    public final Context getContext() {
        return this.context;
    }

    @Override // app.core.ContextProvider
    public final Supplier<com.google.common.base.Optional<UriParamResolver>> getStates() {
        return this.hermeticFileOverrides;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContextProvider)) {
            return false;
        }
        ContextProvider contextProvider = (ContextProvider) obj;
        // context is never null here, so only the supplier needs a null-aware comparison; two
        // providers that both return null suppliers are equal.
        return this.context.equals(contextProvider.getContext()) && (this.hermeticFileOverrides != null ? this.hermeticFileOverrides.equals(contextProvider.getStates()) : contextProvider.getStates() == null);
    }

    public final int hashCode() {
        // Mixes the two field hashes with the 1000003 multiplier; a null supplier contributes 0,
        // so such instances hash on context alone.
        return ((this.context.hashCode() ^ 1000003) * 1000003) ^ (this.hermeticFileOverrides == null ? 0 : this.hermeticFileOverrides.hashCode());
    }

    public final String toString() {
        String valueOf = String.valueOf(this.context);
        String valueOf2 = String.valueOf(this.hermeticFileOverrides);
        int length = valueOf.length();
        // 46 is the total length of the fixed text: 21 for the opening label, 24 for the middle
        // separator and 1 for the closing brace, so the builder never has to grow.
        StringBuilder sb = new StringBuilder(length + 46 + valueOf2.length());
        sb.append("FlagsContext{context=");
        sb.append(valueOf);
        sb.append(", hermeticFileOverrides=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
