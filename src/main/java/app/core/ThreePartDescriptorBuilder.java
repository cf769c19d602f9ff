package app.core;

import org.jetbrains.annotations.NotNull;

public final class ThreePartDescriptorBuilder extends LambdaBase implements SingleArgFunction {
    public final ThreePartSerializer serializer;

    public ThreePartDescriptorBuilder(ThreePartSerializer threePartSerializer) {
        super(1);
        this.serializer = threePartSerializer;
    }

    public final void buildDescriptor(@NotNull DescriptorBuilder builder) {
        NullChecks.checkParameter(builder, "$this$buildClassSerialDescriptor");
        DescriptorBuilder.addElement(builder, "first", ThreePartSerializer.firstSerializer(this.serializer).getDescriptor(), null, false, 12, null);
        DescriptorBuilder.addElement(builder, "second", ThreePartSerializer.secondSerializer(this.serializer).getDescriptor(), null, false, 12, null);
        DescriptorBuilder.addElement(builder, "third", ThreePartSerializer.thirdSerializer(this.serializer).getDescriptor(), null, false, 12, null);
    }

    @Override
    public Object invoke(Object obj) {
        buildDescriptor((DescriptorBuilder) obj);
        return UnitValue.INSTANCE;
    }
}
