package app.core;

import com.lorvotix.interprefy.metadata.rest.ActiveLanguages;
import com.lorvotix.interprefy.metadata.rest.Metadata;

import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The connection metadata that RequestSetConnectionInfo carries as a JSON string: who connects
 * (name, login token, device id), in which role, and which way (incoming or outgoing). The plain
 * metadata is a speaker's, the alternate one an interpreter's.
 */
public final class ConnectionMetadataFactory {

    /** The channel the app connects through. */
    private static final String CHANNEL_TYPE = "audio";

    private ConnectionMetadataFactory() {
    }

    @NotNull
    public static String buildMetadata(@NotNull String authToken, @NotNull String name, @NotNull String deviceId,
            @Nullable ActiveLanguages activeLanguages, @NotNull ConnectionRole role) {
        return build(UiRole.UI_SPEAKER, authToken, name, deviceId, activeLanguages, role);
    }

    @NotNull
    public static String buildAlternateMetadata(@NotNull String authToken, @NotNull String name, @NotNull String deviceId,
            @Nullable ActiveLanguages activeLanguages, @NotNull ConnectionRole role) {
        return build(UiRole.UI_INTERPRETER, authToken, name, deviceId, activeLanguages, role);
    }

    private static String build(UiRole uiRole, String authToken, String name, String deviceId,
            ActiveLanguages activeLanguages, ConnectionRole role) {
        Metadata metadata = new Metadata(name, uiRole, authToken, deviceId, activeLanguages,
                role == ConnectionRole.INCOMING, role == ConnectionRole.OUTGOING, CHANNEL_TYPE, false, null, null, false);
        return Json.Default.encodeToString(Metadata.$serializer.INSTANCE, metadata);
    }
}
