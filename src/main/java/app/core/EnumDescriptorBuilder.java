/*
 * One-argument function that fills a class descriptor builder for an enum. For each enum constant
 * returned by EnumSerializer.getValues, it builds a leaf descriptor of kind ObjectKind with no
 * type parameters and adds it as an element named after the constant.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;
import kotlinx.serialization.internal.EnumSerializer;

public final class EnumDescriptorBuilder extends Lambda implements Function1 {
    public final EnumSerializer owner;
    public final String serialName;

    public EnumDescriptorBuilder(EnumSerializer serializer, String serialName) {
        super(1);
        this.owner = serializer;
        this.serialName = serialName;
    }

    public final void buildEnumDescriptor(@NotNull ClassSerialDescriptorBuilder $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$buildSerialDescriptor");
        for (Enum entry : EnumSerializer.getValues(this.owner)) {
            // The element descriptor's name joins the serial name and the constant with a dot; for
            // example, serialName "Color" and constant RED give "Color.RED".
            SerialDescriptor descriptor = DescriptorFactory.buildDescriptorWithDefaults(this.serialName + "." + entry.name(), ObjectKind.INSTANCE, new SerialDescriptor[0], null, 8, null);
            // The element is registered under the bare constant name, "RED" in that example, and
            // elements are added in the order getValues returns them.
            ClassSerialDescriptorBuilder.addElement($receiver, entry.name(), descriptor, null, false, 12, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        buildEnumDescriptor((ClassSerialDescriptorBuilder) obj);
        return Unit.INSTANCE;
    }
}
