/*
 * Protobuf enum verifier that accepts a number only when ValueKind.fromNumber maps it to a
 * non-null value.
 */
package app.core;

import com.google.protobuf.Internal.EnumVerifier;

public final class ValidityChecker implements EnumVerifier {
  public static final EnumVerifier INSTANCE = new ValidityChecker();

  @Override
  public final boolean isInRange(int number) {
    return ValueKind.fromNumber(number) != null;
  }
}
