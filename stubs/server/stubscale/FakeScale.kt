// Stand-in for the BLE body-fat scale: a Robolectric Bluetooth device that speaks WeightDataHandler's protocol.
package stubscale

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import bluetooth.handler.WeightDataHandler
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.util.Calendar

/**
 * A scale that advertises itself, accepts one GATT connection and answers the app's commands:
 * user data (0x99) -> list updated (0xB0), set clock (0x98) -> its clock, get version (0x9C) ->
 * versions; stepOn() sends wake, live weights and the fat result as the real device would.
 */
class FakeScale(private val app: Application, address: String = "C8:0F:10:5A:00:01") {
    val device: BluetoothDevice = ShadowBluetoothDevice.newInstance(address)
    var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private val notify = BluetoothGattCharacteristic(WeightDataHandler.NOTIFY_UUID,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
    private val write = BluetoothGattCharacteristic(WeightDataHandler.WRITE_UUID,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)

    /** Decoded commands received from the app, in order (cmd code -> payload). */
    val received = java.util.Collections.synchronizedList(ArrayList<Pair<Int, ByteArray>>())
    @Volatile var versionAsked = false
    @Volatile var fatAcks = 0

    fun install(): FakeScale {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(device).setName(WeightDataHandler.SCALE_NAME_PREFIX + " 01")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -48, SystemClock.elapsedRealtimeNanos()))
        shadowOf(device).setGattConnectionInterceptor { newGatt -> accept(newGatt) }
        return this
    }

    private fun accept(newGatt: BluetoothGatt) {
        val service = BluetoothGattService(WeightDataHandler.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(notify)
        service.addCharacteristic(write)
        val shadowGatt = shadowOf(newGatt)
        shadowGatt.addDiscoverableService(service)
        val callback = shadowGatt.gattCallback
        appCallback = callback
        gatt = newGatt
        // Sees every frame the app writes before the app hears the write completed.
        shadowGatt.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = callback.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = callback.onServicesDiscovered(g, status)
            @Suppress("DEPRECATION")
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = callback.onCharacteristicChanged(g, c)
            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                receive(c.value.clone())
                callback.onCharacteristicWrite(g, c, status)
            }
        })
        Handler(Looper.getMainLooper()).post {
            callback.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        }
    }

    private fun receive(frame: ByteArray) {
        if (frame.size < 3 || (frame[0].toInt() and 0xff) != 0xab) return
        val data = frame.clone()
        for (i in 3 until data.size) data[i] = (data[i].toInt() xor WeightDataHandler.XOR_KEY[(i - 3) % 6].toInt()).toByte()
        val cmd = data[2].toInt() and 0xff
        received.add(cmd to data.copyOfRange(3, data.size))
        when (cmd) {
            0x99 -> send(0xb0)
            0x98 -> send(0x98, *data.copyOfRange(3, 11).map { it.toInt() and 0xff }.toIntArray())
            0x9c -> { versionAsked = true; send(0x9c, 1, 0, 2, 0, 3, 0, 4, 0) }
            0x9e -> fatAcks++
        }
    }

    /** Sends one `0x8d len cmd payload` frame to the app. */
    fun send(cmd: Int, vararg payload: Int) {
        val frame = ByteArray(payload.size + 3)
        frame[0] = 0x8d.toByte(); frame[1] = payload.size.toByte(); frame[2] = cmd.toByte()
        payload.forEachIndexed { i, b -> frame[3 + i] = b.toByte() }
        sendRaw(frame)
    }

    /** Delivers any bytes as a notification, well-formed or not. */
    @Suppress("DEPRECATION")
    fun sendRaw(frame: ByteArray) {
        val g = gatt ?: return
        notify.value = frame
        appCallback?.onCharacteristicChanged(g, notify)
    }

    fun wake() = send(0x90)

    fun liveWeight(kg: Float) {
        val c = Calendar.getInstance()
        val w = Math.round(kg * 10)
        send(0x9f, 0, w and 0xff, w shr 8, c.get(Calendar.YEAR) and 0xff, c.get(Calendar.YEAR) shr 8,
            c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 1)
    }

    fun fatResult(kg: Float, fatPercent: Float, resistance: Int) {
        val c = Calendar.getInstance()
        val w = Math.round(kg * 10)
        val f = Math.round(fatPercent * 10)
        send(0x9e, 0, w and 0xff, w shr 8, f and 0xff, f shr 8, c.get(Calendar.YEAR) and 0xff, c.get(Calendar.YEAR) shr 8,
            c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 1,
            resistance and 0xff, resistance shr 8, 1)
    }

    /** The user steps on: the scale wakes, shows a few settling weights, then sends the fat result. */
    fun stepOn(kg: Float, fatPercent: Float, resistance: Int = 500) {
        wake()
        liveWeight(kg - 1.2f)
        liveWeight(kg - 0.3f)
        liveWeight(kg)
        fatResult(kg, fatPercent, resistance)
    }

    /** The link drops, as when the scale switches off. */
    fun disconnect() {
        val g = gatt ?: return
        appCallback?.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }
}
