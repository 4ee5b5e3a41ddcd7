package bluetooth.gatt;

/**
 * Marker for the listeners the BLE layer reports to.
 */
public interface BleEventListener {
}
