/*
 * Zero-argument Kotlin lambda that builds a new NetworkFlipperPlugin on each invoke. Because the
 * lambda holds no state, the single INSTANCE can be shared.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import org.jetbrains.annotations.NotNull;

public final class NetworkPluginFactory extends Lambda<NetworkFlipperPlugin> implements Function0<NetworkFlipperPlugin> {
	public static final NetworkPluginFactory INSTANCE = new NetworkPluginFactory();

	public NetworkPluginFactory() {
		// 0 is the arity that Lambda records for this function.
		super(0);
	}

	@Override
	@NotNull
	public final NetworkFlipperPlugin invoke() {
		return new NetworkFlipperPlugin();
	}
}
