/*
 * Single-method callback that receives a PlayerCallback through onPayload.
 */
package app.core;

public interface PayloadCallback {
    void onPayload(PlayerCallback playerCallback);
}
