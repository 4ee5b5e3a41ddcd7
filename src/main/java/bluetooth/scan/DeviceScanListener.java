package bluetooth.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描回调
 */
public interface DeviceScanListener {

    /** 开始扫描*/
    void onScanStarted();

    /** 结束扫描*/
    void onScanStopped();

    /** 发现蓝牙设备*/
    void onDeviceFound(BluetoothDevice btDev);

    /** 扫描失败*/
    void onScanFailed();
}
