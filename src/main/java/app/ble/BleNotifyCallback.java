/*
 * Implements WeightMessageHandler's scale settings listener interface without declaring any
 * members.
 */
package app.ble;

import app.scale.ble.listener.WeightMessageHandler;

public final class BleNotifyCallback implements WeightMessageHandler.ScaleSettingsListener {
}
