package app.core;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call.Factory;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collects image loader settings. Any component left null is filled with a default in build.
 */
public final class ComponentBuilder2 {
    @NotNull
    public final Context context;
    @NotNull
    public RequestDefaults defaults;
    @Nullable
    public Factory memoryCache;
    @Nullable
    public ListenerFactory diskCache;
    @Nullable
    public Components interceptors;
    @NotNull
    public LoaderOptions options;
    @Nullable
    public LogWriter listener;
    @Nullable
    public CacheBundle stats;
    public double memoryFraction;
    public double diskFraction;
    public boolean memoryEnabled;
    public boolean diskEnabled;

    public ComponentBuilder2(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, so the loader never holds an activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
        this.defaults = RequestDefaults.DEFAULT;
        this.memoryCache = null;
        this.diskCache = null;
        this.interceptors = null;
        this.options = new LoaderOptions(false, false, false, 7, null);
        this.listener = null;
        this.stats = null;
        SystemDefaults systemDefaults = SystemDefaults.INSTANCE;
        this.memoryFraction = systemDefaults.defaultMemoryFraction(this.context);
        this.diskFraction = systemDefaults.defaultPoolFraction();
        this.memoryEnabled = true;
        this.diskEnabled = true;
    }

    public static final Context getContext(ComponentBuilder2 $this) {
        return $this.context;
    }

    @NotNull
    public final ImageLoaderContract build() {
        // Each unset component is created here, and the caches are created at most once per build
        // call.
        CacheBundle stats = this.stats;
        if (stats == null) {
            stats = createSourceSet();
        }
        Factory memoryCache = this.memoryCache;
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        ListenerFactory diskCache = this.diskCache;
        if (diskCache == null) {
            // When unset, ListenerFactory.NONE is used.
            diskCache = ListenerFactory.NONE;
        }
        Components interceptors = this.interceptors;
        if (interceptors == null) {
            interceptors = new Components();
        }
        return new DefaultImageLoader(this.context, this.defaults, stats.getPool(), stats, memoryCache, diskCache, interceptors, this.options, this.listener);
    }

    public final Factory createMemoryCache() {
        // The memory cache factory is built lazily on first use, not during build.
        return LazyCalls.lazyCallFactory(new CallFactoryInitializer(this));
    }

    /**
     * Splits the cache size between the bitmap pool and the strong cache. With 100 MB and a
     * fraction of 0.25, the pool gets 25 MB and the strong cache 75 MB.
     */
    public final CacheBundle createSourceSet() {
        long cacheSize = SystemDefaults.INSTANCE.calculateCacheSize(this.context, this.memoryFraction);
        // When memoryEnabled is false the pool size is 0, and all of the cache size goes to the
        // strong cache. The cast truncates toward zero.
        int bitmapPoolSize = (int) ((this.memoryEnabled ? this.diskFraction : 0.0d) * cacheSize);
        int fragmentCacheSize = (int) (cacheSize - ((long) bitmapPoolSize));
        // A zero size gets the empty pool instead of an LRU pool.
        BitmapPoolBase bitmapPool = bitmapPoolSize == 0 ? new EmptyBitmapPool() : new LruBitmapPool(bitmapPoolSize, null, null, this.listener, 6, null);
        // With diskEnabled false, the no-op weak cache is used.
        WeakCache fetcher = this.diskEnabled ? new RealWeakCache(this.listener) : NoWeakCache.INSTANCE;
        RefCounter memoryCache = this.memoryEnabled ? new RealRefCounter(fetcher, bitmapPool, this.listener) : NoRefCounter.INSTANCE;
        return new CacheBundle(StrongCache.Companion.create(fetcher, memoryCache, fragmentCacheSize, this.listener), fetcher, memoryCache, bitmapPool);
    }
}
