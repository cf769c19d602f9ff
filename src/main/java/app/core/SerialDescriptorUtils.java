/*
 * Static Java entry point to the library's getElementDescriptors, returning a SerialDescriptor's
 * element descriptors as an Iterable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public abstract class SerialDescriptorUtils {
	@NotNull
	public static final Iterable<SerialDescriptor> iterateDescriptors(@NotNull SerialDescriptor serialDescriptor) {
		// A null descriptor throws NullPointerException, reported under the Kotlin receiver name
		// "<this>".
		Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
		return kotlinx.serialization.descriptors.SerialDescriptorKt.getElementDescriptors(serialDescriptor);
	}
}
