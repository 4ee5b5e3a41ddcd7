package app.ble;

import app.scale.ble.listener.WeightMessageHandler;

/**
 * Adds no members; everything it offers comes from BleWriter itself.
 */
public final class BleWriteCallback implements WeightMessageHandler.BleWriter {
}
