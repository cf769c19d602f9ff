/*
 * Three connection outcomes: connected, disconnected, or ended in an error.
 */
package com.opentok.android;

public enum ConnectionState {
    Connected,
    Disconnected,
    Error
}
