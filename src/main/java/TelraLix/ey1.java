/*
 * Holds two MapFieldSchema singletons that are fixed at class load: a full schema loaded by
 * reflection, which is null when that class cannot be instantiated, and a lite schema built
 * directly.
 */
package TelraLix;

import com.google.protobuf.MapFieldSchema;
import com.google.protobuf.MapFieldSchemaLite;

public abstract class ey1 {

    public static final MapFieldSchema fullSchema;

    public static final MapFieldSchema liteSchema;

    public static MapFieldSchema getFullSchema() {
        return fullSchema;
    }

    public static MapFieldSchema getLiteSchema() {
        return liteSchema;
    }

    static {
        MapFieldSchema full = loadFullSchema();
        fullSchema = full;
        liteSchema = new MapFieldSchemaLite();
    }

    // Returns null when the full protobuf runtime is not on the classpath
    public static MapFieldSchema loadFullSchema() {
        try {
            // Loading by name means the full class need not be present when this code is built;
            // any exception at all, not only ClassNotFoundException, yields null.
            return (MapFieldSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
