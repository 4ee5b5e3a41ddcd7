package app.health.weight.viewmodel

import android.bluetooth.BluetoothDevice

/**
 * Stores the device handed to h on the view model; the scaleUser parameter is not kept.
 */
class BluetoothDeviceListener(
    val viewModel: BasculeViewModel,
    scaleUser: f.g.a.h.d
): f.g.a.f.a.j.b {
    override fun h(bluetoothDevice: BluetoothDevice) {
        viewModel.connectedDevice = bluetoothDevice
    }
}
