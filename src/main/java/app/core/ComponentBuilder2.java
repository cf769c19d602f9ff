/*
 * Collects settings for an image loader and turns them into a RealImageLoader. Callers may set the
 * nullable component fields first; build fills every one still null with a default, and the
 * in-memory caches and bitmap pool are sized from memoryFraction and diskFraction. The three
 * Boolean arguments and the masks passed to the option and pool constructors are kept exactly as
 * they stand.
 */
package app.core;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.bitmap.BitmapReferenceCounter;
import coil.bitmap.RealBitmapPool;
import coil.bitmap.RealBitmapReferenceCounter;
import coil.memory.RealWeakMemoryCache;
import coil.memory.WeakMemoryCache;
import coil.request.DefaultRequestOptions;
import coil.util.ImageLoaderOptions;
import coil.util.Logger;
import coil.util.Utils;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call.Factory;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import coil.bitmap.EmptyBitmapPool;
import coil.memory.RealMemoryCache;
import coil.RealImageLoader;
import coil.memory.StrongMemoryCache;

public final class ComponentBuilder2 {
    @NotNull
    public final Context context;
    @NotNull
    public DefaultRequestOptions defaults;
    @Nullable
    public Factory memoryCache;
    @Nullable
    public coil.EventListener.Factory diskCache;
    @Nullable
    public ComponentRegistry interceptors;
    @NotNull
    public ImageLoaderOptions options;
    @Nullable
    public Logger listener;
    @Nullable
    public RealMemoryCache stats;
    public double memoryFraction;
    public double diskFraction;
    public boolean memoryEnabled;
    public boolean diskEnabled;

    public ComponentBuilder2(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, so neither the builder nor the loader it builds
        // holds the Context passed in.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
        this.defaults = DefaultRequestOptions.DEFAULT;
        this.memoryCache = null;
        this.diskCache = null;
        this.interceptors = null;
        this.options = new ImageLoaderOptions(false, false, false, 7, null);
        this.listener = null;
        this.stats = null;
        Utils systemDefaults = Utils.INSTANCE;
        // Both fractions start at the defaults from Utils and can be changed before build;
        // createSourceSet reads them.
        this.memoryFraction = systemDefaults.defaultMemoryFraction(this.context);
        this.diskFraction = systemDefaults.defaultPoolFraction();
        this.memoryEnabled = true;
        this.diskEnabled = true;
    }

    public static final Context getContext(ComponentBuilder2 $this) {
        return $this.context;
    }

    @NotNull
    public final ImageLoader build() {
        // An unset stats is replaced by freshly sized caches; an unset diskCache becomes
        // EventListener.Factory.NONE, and an unset interceptors becomes an empty
        // ComponentRegistry.
        RealMemoryCache stats = this.stats;
        if (stats == null) {
            stats = createSourceSet();
        }
        Factory memoryCache = this.memoryCache;
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        coil.EventListener.Factory diskCache = this.diskCache;
        if (diskCache == null) {
            diskCache = coil.EventListener.Factory.NONE;
        }
        ComponentRegistry interceptors = this.interceptors;
        if (interceptors == null) {
            interceptors = new ComponentRegistry();
        }
        // The bitmap pool handed to the loader is the one inside stats, so the pool and the caches
        // share a single instance.
        return new RealImageLoader(this.context, this.defaults, stats.getPool(), stats, memoryCache, diskCache, interceptors, this.options, this.listener);
    }

    /**
     * Returns the Call.Factory that LazyCalls.lazyCallFactory builds around a
     * CallFactoryInitializer bound to this builder.
     */
    public final Factory createMemoryCache() {
        return LazyCalls.lazyCallFactory(new CallFactoryInitializer(this));
    }

    public final RealMemoryCache createSourceSet() {
        // Total cache bytes come from the context and memoryFraction.
        long cacheSize = Utils.INSTANCE.calculateCacheSize(this.context, this.memoryFraction);
        // With memoryEnabled false the pool gets nothing. Example: a cacheSize of 100,000,000 and
        // a diskFraction of 0.25 give a pool of 25,000,000 and leave 75,000,000 for the strong
        // cache.
        int bitmapPoolSize = (int) ((this.memoryEnabled ? this.diskFraction : 0.0d) * cacheSize);
        int fragmentCacheSize = (int) (cacheSize - ((long) bitmapPoolSize));
        // A zero pool size selects EmptyBitmapPool, so no real pool is created with zero capacity.
        BitmapPool bitmapPool = bitmapPoolSize == 0 ? new EmptyBitmapPool() : new RealBitmapPool(bitmapPoolSize, null, null, this.listener, 6, null);
        // diskEnabled selects a real weak cache or NoWeakCache.INSTANCE.
        WeakMemoryCache fetcher = this.diskEnabled ? new RealWeakMemoryCache(this.listener) : NoWeakCache.INSTANCE;
        BitmapReferenceCounter memoryCache = this.memoryEnabled ? new RealBitmapReferenceCounter(fetcher, bitmapPool, this.listener) : NoRefCounter.INSTANCE;
        // The strong cache gets whatever the pool did not take, and it shares the weak cache,
        // reference counter and listener with the rest.
        return new RealMemoryCache(StrongMemoryCache.Companion.invoke(fetcher, memoryCache, fragmentCacheSize, this.listener), fetcher, memoryCache, bitmapPool);
    }
}
