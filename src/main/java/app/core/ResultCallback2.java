/*
 * Callback reporting success or failure, the failure carrying an integer code.
 */
package app.core;

public interface ResultCallback2 {
    void onError(int i);

    void onSuccess();
}
