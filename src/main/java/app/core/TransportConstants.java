/*
 * Static accessors for fixed transport settings: an events package name string,
 * SchemaVersion.CURRENT and Encoding.DEFAULT.
 */
package app.core;

public abstract class TransportConstants {
    public static String getEventsPackage() {
        return "com.google.android.datatransport.events";
    }

    public static int getSchemaVersion() {
        return SchemaVersion.CURRENT;
    }

    public static Encoding getDefaultEncoding() {
        return Encoding.DEFAULT;
    }
}
