package TelraLix;

public abstract class ey1 {

    public static final by1 fullSchema;

    public static final by1 liteSchema;

    public static by1 getFullSchema() {
        return fullSchema;
    }

    public static by1 getLiteSchema() {
        return liteSchema;
    }

    static {
        // Any exception during loading, not just a missing class, leaves fullSchema null, so
        // getFullSchema callers must handle null. liteSchema is always set.
        by1 full = loadFullSchema();
        fullSchema = full;
        liteSchema = new fy1();
    }

    // Returns null when the full protobuf runtime is not on the classpath
    public static by1 loadFullSchema() {
        try {
            return (by1) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
