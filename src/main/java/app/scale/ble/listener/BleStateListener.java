package app.scale.ble.listener;

/**
 * bluetooth state change listener.
 */
public interface BleStateListener {
}
