/*
 * A Kotlin lambda that fills a class serial descriptor for a TripleSerializer. invoke casts its
 * argument to ClassSerialDescriptorBuilder and returns Unit. buildDescriptor adds elements named
 * first, second and third, each using the descriptor of the matching component serializer.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.TripleSerializer;
import org.jetbrains.annotations.NotNull;

public final class ThreePartDescriptorBuilder extends Lambda implements Function1 {
    public final TripleSerializer serializer;

    public ThreePartDescriptorBuilder(TripleSerializer threePartSerializer) {
        super(1);
        this.serializer = threePartSerializer;
    }

    public final void buildDescriptor(@NotNull ClassSerialDescriptorBuilder builder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$buildClassSerialDescriptor");
        // The order of the addElement calls fixes the element indices at 0, 1 and 2, so anything
        // using this descriptor sees first, second and third in that order.
        ClassSerialDescriptorBuilder.addElement(builder, "first", TripleSerializer.firstSerializer(this.serializer).getDescriptor(), null, false, 12, null);
        ClassSerialDescriptorBuilder.addElement(builder, "second", TripleSerializer.secondSerializer(this.serializer).getDescriptor(), null, false, 12, null);
        ClassSerialDescriptorBuilder.addElement(builder, "third", TripleSerializer.thirdSerializer(this.serializer).getDescriptor(), null, false, 12, null);
    }

    @Override
    public Object invoke(Object obj) {
        buildDescriptor((ClassSerialDescriptorBuilder) obj);
        return Unit.INSTANCE;
    }
}
