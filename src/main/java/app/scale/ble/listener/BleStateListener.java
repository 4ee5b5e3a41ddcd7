/*
 * Scale Bluetooth callbacks for discovery, binding, connection and sleep/wake; every method
 * defaults to empty, so implementers override only what they need.
 */
package app.scale.ble.listener;

import android.bluetooth.BluetoothDevice;

/**
 * bluetooth state change listener.
 */
public interface BleStateListener {

    default void onDiscovered(BluetoothDevice device) {
    }

    default void onBindSuccess() {
    }

    default void onDeviceConnected() {
    }

    default void onScaleSleep() {
    }

    default void onScaleWake() {
    }

    default void onDisConnected() {
    }
}
