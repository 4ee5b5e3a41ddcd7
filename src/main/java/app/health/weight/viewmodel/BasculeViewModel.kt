package app.health.weight.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import app.common.format.BasculeLimits
import app.common.format.DateUtils
import app.common.format.SingleLiveEvent
import app.health.repository.BasculeConfigRepository
import app.repository.SettingsRepository
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BasculeViewModel(
    settigsRepository: SettingsRepository,
    val basculeConfigRepository: BasculeConfigRepository
) : ViewModel() {

    val weightLiveData = SingleLiveEvent<WeightData>()
    var connectedDevice: BluetoothDevice? = null
    var bluetoothService: f.g.a.e? = null

    /**
     * Tracks the device in connectedDevice; f clears the screen by posting null.
     */
    val deviceCallback = object : f.g.a.f.a.j.a {
        override fun a(data: BluetoothDevice) {
            connectedDevice = data
        }

        override fun d() {
            connectedDevice = null
        }

        override fun e() {
        }

        override fun f() {
            // A null WeightData means no result to show; observers must handle null.
            weightLiveData.postValue(null)
        }
    }

    val measurementCallback = object : f.g.a.f.a.l.c {
        override fun d(impedanceResult: f.g.a.h.b?) {
            impedanceResult?.run {
                // -1.0 in x or s counts as a missing reading; a zero s is accepted only when x is
                // set.
                if (x != -1.0f && s != -1.0f || (x != -1.0f && s != 0.0f)) {
                    val userHeight = basculeConfigRepository.getBasculeConfig().height
                    val year = DateUtils.yearsSince(basculeConfigRepository.getBasculeConfig().birthdate, "yyyy-MM-dd'T'HH:mm:ss")

                    // Full body composition only for a valid height and users aged 19 or older
                    if (!BasculeLimits.heightRange.isValid(userHeight) || year < 19) {
                        // The X pattern appends the device's UTC offset.
                        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).format(Date())
                        weightLiveData.postValue(WeightData(
                            weight = t, date = currentDate,
                        ))
                    } else {
                        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).format(Date())

                        // Positional arguments: the order must match WeightData's constructor; v
                        // and w are each passed twice.
                        weightLiveData.postValue(WeightData(
                            t, s, x, A,
                            w, v,
                            z, u, B,
                            v, w, currentDate,
                        ))
                    }
                } else {
                    weightLiveData.postValue(null)
                }
            }
        }

        // Any error code is reported the same way as a failed reading.
        override fun a(errorCode: Int) {
            weightLiveData.postValue(null)
        }

        override fun c() {
        }

        override fun e(offlineMeasureResult: f.g.a.h.c?) {
        }

        override fun b(weightData: f.g.a.h.e?) {
        }

        override fun g() {
        }
    }

    fun disconnectDevice() {
        // Does nothing unless both a device and a service were set.
        if (connectedDevice != null && bluetoothService != null) {
            f.g.a.e.h?.let { gattManager ->
                gattManager.a()
                f.g.a.f.a.h.a = null
                // Forget the stored device address
                f.g.a.g.a(gattManager.a_4).apply {
                    a("string_file")
                    // commit() writes synchronously, so the cleared address is stored before this
                    // returns.
                    b.edit().putString("device_mac", null).commit()
                }
            }
        }
    }

}
