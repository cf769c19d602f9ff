/*
 * Creates one LiteInstance when the class initializes and returns that same object on every call
 * to getInstance.
 */
package app.core;

public abstract class InstanceHolder {

    public static final LiteInstance instance;

    public static LiteInstance getInstance() {
        return instance;
    }

    static {
        instance = new LiteInstance();
    }
}
