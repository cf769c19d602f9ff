/*
 * Maps an ExtensionKey to a protobuf GeneratedExtension and offers two shared instances, each
 * published lazily through a volatile field. While instance is still null, getInstance stores the
 * static empty registry there and returns it. getFullInstance creates its registry once through
 * RegistryFactory.create and caches it. findExtension builds a key from the containing message and
 * field number and returns the matching extension, or null when none is mapped.
 */
package TelraLix;

import com.google.protobuf.GeneratedMessageLite.GeneratedExtension;
import com.google.protobuf.MessageLite;
import java.util.Collections;
import java.util.Map;

import app.core.ExtensionKey;
import app.core.RegistryFactory;

public class ew1 {

    public static final ew1 emptyRegistry;

    public static volatile ew1 fullInstance;

    public static volatile ew1 instance;

    public final Map<ExtensionKey, GeneratedExtension<?, ?>> extensionsByKey;

    static {
        // Built at class load, so getInstance always has a ready object to fall back on.
        emptyRegistry = new ew1(true);
    }

    public static ew1 getInstance() {
        ew1 instance;
        ew1 liteRegistry = ew1.instance;
        // Fast path with no lock once the volatile field is set; the second read inside the lock
        // stops two threads that both saw null from publishing different objects.
        if (liteRegistry != null) {
            return liteRegistry;
        }
        Class<ew1> cls = ew1.class;
        synchronized (cls) {
            synchronized (cls) {
                ew1 current = ew1.instance;
                if (current != null) {
                    instance = current;
                } else {
                    instance = emptyRegistry;
                    ew1.instance = instance;
                }
            }
            return instance;
        }
    }

    /**
     * The flag is ignored: every registry built by this constructor holds an immutable empty map,
     * so findExtension on it returns null for any key.
     */
    public ew1(boolean empty) {
        this.extensionsByKey = Collections.emptyMap();
    }

    public static ew1 getFullInstance() {
        Class<ew1> cls = ew1.class;
        ew1 extensionRegistry = fullInstance;
        if (extensionRegistry != null) {
            return extensionRegistry;
        }
        synchronized (cls) {
            synchronized (cls) {
                if (fullInstance != null) {
                    return fullInstance;
                }
                // Writing to the volatile field only after create returns means other threads
                // either see null and take the lock, or see the finished registry.
                fullInstance = RegistryFactory.create(ew1.class);
                return fullInstance;
            }
        }
    }

    public final <ContainingType extends MessageLite> GeneratedExtension<ContainingType, ?> findExtension(ContainingType parameterType, int number) {
        // A new key object is built for each call, so lookups depend on how ExtensionKey compares
        // keys, not on object identity.
        return (GeneratedExtension<ContainingType, ?>) this.extensionsByKey.get(new ExtensionKey(parameterType, number));
    }
}
