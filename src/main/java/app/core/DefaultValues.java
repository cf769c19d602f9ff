/*
 * Holds constant defaults, set once in a static initializer: the int 1 and the array {1, 2}.
 */
package app.core;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE;
    public static final int[] DEFAULT_VALUES;

    static {
        DEFAULT_VALUE = 1;
        DEFAULT_VALUES = new int[]{1, 2};
    }
}
