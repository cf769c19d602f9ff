package app.core;

import java.io.IOException;

public final class ProviderInfoEncoder implements ValueEncoder<SignalInfo> {
    /**
     * Shared stateless instance. Writes the name, code and address fields.
     */
    public static final ProviderInfoEncoder INSTANCE = new ProviderInfoEncoder();

    @Override
    public void encode(SignalInfo signal, EncoderContext context) throws IOException {
        context.add("name", signal.getName());
        context.add("code", signal.getCode());
        context.addValue("address", signal.getAddress());
    }
}
