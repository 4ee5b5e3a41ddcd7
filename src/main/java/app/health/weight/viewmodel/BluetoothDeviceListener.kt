package app.health.weight.viewmodel

import android.bluetooth.BluetoothDevice
import bluetooth.scan.DeviceUpdateListener
import scale.data.ScaleUser

/**
 * Stores the device handed to onDeviceUpdated on the view model; the scaleUser parameter is not kept.
 */
class BluetoothDeviceListener(
    val viewModel: BasculeViewModel,
    scaleUser: ScaleUser
): DeviceUpdateListener {
    override fun onDeviceUpdated(bluetoothDevice: BluetoothDevice) {
        viewModel.connectedDevice = bluetoothDevice
    }
}
