/*
 * Holds one SharedObject created when the class is initialised; getInstance always returns that
 * same object.
 */
package app.core;

public abstract class SharedInstance {
    public static final SharedObject instance = new SharedObject();

    public static SharedObject getInstance() {
        return instance;
    }
}
