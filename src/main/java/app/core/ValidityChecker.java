package app.core;

public final class ValidityChecker implements IntValidator {
  public static final IntValidator INSTANCE = new ValidityChecker();

  /**
   * A number is valid exactly when ValueKind.fromNumber returns a non-null kind.
   */
  @Override
  public final boolean isValid(int number) {
    return ValueKind.fromNumber(number) != null;
  }
}
