package app.ble;

import app.scale.ble.listener.WeightMessageHandler;

/**
 * Writes the frames WeightMessageHandler sends through the scale's GATT link.
 */
public final class BleWriteCallback implements WeightMessageHandler.BleWriter {

    public void writeCharacteristic(byte[] data) {
        if (ScaleBleManager.bleConnection != null) {
            ScaleBleManager.bleConnection.write(data);
        }
    }
}
