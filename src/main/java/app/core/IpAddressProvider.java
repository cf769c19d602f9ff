package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the video SDK's API key (the address sessions are opened with).
 */
public interface IpAddressProvider {
    @NotNull
    String getAddress();
}
