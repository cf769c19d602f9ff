/*
 * Immutable holder for an OpenTok API key, which is null-checked at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class OpenTokConfig {
  @NotNull
  public final String apiKey;

  public OpenTokConfig(@NotNull String openTokeApiKey) {
    Intrinsics.checkNotNullParameter(openTokeApiKey, "openTokeApiKey");
    this.apiKey = openTokeApiKey;
  }

  @NotNull
  public final String getApiKey() {
    return this.apiKey;
  }
}
