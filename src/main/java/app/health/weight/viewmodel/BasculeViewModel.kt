/*
 * Holds the state of a Bluetooth scale session and turns its callbacks into WeightData values for
 * the screen. deviceCallback records which device is connected. measurementCallback converts each
 * impedance result into a weight-only WeightData, a full-composition WeightData, or null, and
 * posts it to weightLiveData. disconnectDevice drops the connection and forgets the stored device
 * address.
 */
package app.health.weight.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import app.common.format.BasculeLimits
import app.common.format.DateUtils
import app.common.format.SingleLiveEvent
import app.health.repository.BasculeConfigRepository
import app.repository.SettingsRepository
import app.ble.ScaleBleManager
import app.scale.ble.listener.BleStateListener
import app.scale.ble.listener.WeightListener
import scale.data.ImpedanceResult
import scale.data.OfflineMeasureResult
import scale.data.WeightData2
import scale.storage.PreferenceStore
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BasculeViewModel(
    settigsRepository: SettingsRepository,
    val basculeConfigRepository: BasculeConfigRepository
) : ViewModel() {

    /**
     * Observers receive null when the connection drops or a measurement cannot be used, so they
     * must handle a null value.
     */
    val weightLiveData = SingleLiveEvent<WeightData>()
    /**
     * disconnectDevice acts only when both this and bluetoothService are set.
     */
    var connectedDevice: BluetoothDevice? = null
    var bluetoothService: ScaleBleManager? = null

    /**
     * Tracks the device in connectedDevice; a disconnection clears the screen by posting null.
     */
    val deviceCallback = object : BleStateListener {
        override fun onDiscovered(data: BluetoothDevice) {
            connectedDevice = data
        }

        override fun onScaleSleep() {
            connectedDevice = null
        }

        override fun onScaleWake() {
        }

        override fun onDisConnected() {
            weightLiveData.postValue(null)
        }
    }

    val measurementCallback = object : WeightListener {
        override fun onImpedanceResult(impedanceResult: ImpedanceResult?) {
            // A null result posts nothing, so the last posted value stays in place.
            impedanceResult?.run {
                // A value of -1 marks a missing reading. For example, muscle 30.5 with fat 0.0
                // passes, while a muscle value of -1 fails.
                if (muscleVolume != -1.0f && fat != -1.0f || (muscleVolume != -1.0f && fat == 0.0f)) {
                    val userHeight = basculeConfigRepository.getBasculeConfig().height
                    val year = DateUtils.yearsSince(basculeConfigRepository.getBasculeConfig().birthdate, "yyyy-MM-dd'T'HH:mm:ss")

                    // Full body composition only for a valid height and users aged 19 or older
                    if (!BasculeLimits.range.contains(userHeight) || year < 19) {
                        // The X pattern appends the ISO zone offset, so the string ends in, for
                        // example, +02, or in Z for UTC.
                        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).format(Date())
                        // Only weight and date are passed by name; every other WeightData field
                        // takes its constructor default.
                        weightLiveData.postValue(WeightData(
                            weight = weight, date = currentDate,
                        ))
                    } else {
                        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).format(Date())

                        // Positional arguments: the order must match WeightData's constructor; bmr
                        // and visceralFat are each passed twice.
                        weightLiveData.postValue(WeightData(
                            weight, fat, muscleVolume, bmi,
                            visceralFat, bmr,
                            boneVolume, waterRate, protein,
                            bmr, visceralFat, currentDate,
                        ))
                    }
                } else {
                    // Missing muscle or fat values clear the displayed result instead of showing a
                    // partial one.
                    weightLiveData.postValue(null)
                }
            }
        }

        // A failed measurement clears the display in the same way as a disconnection.
        override fun onFatMeasureError(errorCode: Int) {
            weightLiveData.postValue(null)
        }

        override fun onMeasureStart() {
        }

        override fun onHistoryResult(offlineMeasureResult: OfflineMeasureResult?) {
        }

        override fun onMeasureResult(weightData: WeightData2?) {
        }

        override fun onMeasureEnd() {
        }
    }

    fun disconnectDevice() {
        // The connection that gets closed is the static ScaleBleManager.bleConnection, not
        // bluetoothService itself.
        if (connectedDevice != null && bluetoothService != null) {
            ScaleBleManager.bleConnection?.let { gattManager ->
                gattManager.disconnect()
                ScaleBleManager.activity = null
                // Forget the stored device address
                PreferenceStore(gattManager.context).apply {
                    openPreferences("string_file")
                    // Putting null removes the device_mac key, and commit writes the change before
                    // returning, on the calling thread.
                    preferences.edit().putString("device_mac", null).commit()
                }
            }
        }
    }

}
