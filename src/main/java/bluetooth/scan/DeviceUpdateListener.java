/*
 * Single-method callback that receives the BluetoothDevice whose data changed.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙设备进行数据的更新时回调
 */
public interface DeviceUpdateListener {

    void onDeviceUpdated(BluetoothDevice btDev);
}
