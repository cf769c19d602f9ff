/*
 * Encodes a SignalInfo into an encoder context as name, code and address fields, shared through
 * the single INSTANCE.
 */
package app.core;

import java.io.IOException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProviderInfoEncoder implements ObjectEncoder<SignalInfo> {
    public static final ProviderInfoEncoder INSTANCE = new ProviderInfoEncoder();

    @Override
    public void encode(SignalInfo signal, ObjectEncoderContext context) throws IOException {
        context.add("name", signal.getName());
        context.add("code", signal.getCode());
        context.addValue("address", signal.getAddress());
    }
}
