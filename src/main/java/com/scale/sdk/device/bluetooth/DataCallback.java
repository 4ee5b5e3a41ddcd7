package com.scale.sdk.device.bluetooth;

/**
 * Receives the frames a data handler sends to the scale.
 */
public interface DataCallback {

    /**
     * Called with each frame that is to go out to the scale.
     */
    void writeToDevice(byte[] data);
}
