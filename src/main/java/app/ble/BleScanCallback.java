/*
 * Implements the BleEventListener interface without declaring any members of its own.
 */
package app.ble;

import bluetooth.gatt.BleEventListener;

public final class BleScanCallback implements BleEventListener {
}
