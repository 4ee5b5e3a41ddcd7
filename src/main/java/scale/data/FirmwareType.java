/*
 * Names the two firmware upgrade targets, each carrying the string key that toString returns.
 */
package scale.data;

/**
 * 固件升级类型
 */
public enum  FirmwareType {
    SCALE_FIRMWARE("scale_firmware"),
    BLE_FIRMWARE("ble_firmware");
    public String key;
    FirmwareType(String key){
        this.key = key;
    }
    @Override
    public String toString() {
        return key;
    }
}
