package app.scale.ble.listener;

/**
 * firmware upgrade listener.
 */
public interface FirmwareListener {
}
