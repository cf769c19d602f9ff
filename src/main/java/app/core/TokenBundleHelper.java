/*
 * Reads and removes the "token" string entry of an arguments Bundle.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class TokenBundleHelper {

  public TokenBundleHelper() {
  }

  public TokenBundleHelper(DefaultConstructorMarker marker) {
    this();
  }

  public final void removeToken(@NotNull Bundle args) {
    Intrinsics.checkNotNullParameter(args, "args");
    args.remove("token");
  }

  @NotNull
  public final TokenArgs readToken(@NotNull Bundle args) {
    Intrinsics.checkNotNullParameter(args, "args");
    String token = null;
    // A missing key yields null, which is passed into TokenArgs unchanged.
    token = args.getString("token");
    return new TokenArgs(token, null);
  }
}
