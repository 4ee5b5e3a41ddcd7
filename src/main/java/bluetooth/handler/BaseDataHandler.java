/*
 * Holds what every device handler shares: the callback that receives parsed events and performs
 * writes, a six-byte MAC buffer, and a comma-separated hex formatter for log lines; subclasses
 * supply handleData.
 */
package bluetooth.handler;

import com.scale.sdk.device.bluetooth.DataCallback;

/**
 * 设备数据处理抽象类
 */
public abstract class BaseDataHandler {
    public String tag = "AbstractDeviceDataHandle";

    public byte[] mac = new byte[6];

    public DataCallback callback;

    public BaseDataHandler(DataCallback callback) {
        this.callback = callback;
    }

    /** 处理返回的数据*/
    public abstract void handleData(byte[] data, String mac);

    public String bytesToHexString(byte[] values) {
        StringBuilder sb = new StringBuilder();
        for (byte b : values) {
            sb.append(Integer.toHexString(b & 0xff));
            sb.append(",");
        }
        // Drops the trailing comma, so values must be non-empty; bytes print without zero padding,
        // e.g. {0x0a, 0xff} gives "a,ff".
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 设置mac Address
     */
    public void setMacAddress(String address) {
        if (address != null && !address.equals("")) {
            String[] macs = address.split(":");
            for (int i = 0; i < macs.length; i++) {
                mac[i] = (byte) Integer.parseInt(macs[i], 16);
            }
        }
    }
}
