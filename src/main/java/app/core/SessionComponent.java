package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * The application-wide values a session needs; the application (its DI graph) provides them.
 */
public interface SessionComponent {
    @NotNull
    IpAddressProvider ipAddressProvider();
}
