/*
 * Process-wide session state for the connected scale, reached through the static INSTANCE. It
 * holds the device id and name, a map of file keys to firmware types, and callbacks for weight
 * data and firmware events. The current firmware type is a separate static field, not part of the
 * instance.
 */
package scale.session;

import bluetooth.handler.WeightDataHandler;
import app.scale.ble.listener.FirmwareListener;
import scale.data.FirmwareType;

import java.util.HashMap;
import java.util.Map;

/**
 * 秤的会话信息，单例
 */
public class SessionHolder {

    //当前固件类型
    public static FirmwareType firmwareType = null;

    /**回调接口*/
    public FirmwareListener defaultCallback = new FirmwareListener() {
    };

    /**回调接口*/
    public WeightDataHandler callback;

    public String deviceId; // 设备ID
    public String deviceName; // 设备名字
    /**
     * Maps a key to its firmware type; nothing shown here fills it.
     */
    public Map<String, FirmwareType> fileTypes = new HashMap<String, FirmwareType>(); // 文件类型

    /**
     * Created eagerly when the class loads and public, so every caller shares this one object
     * unless it is reassigned.
     */
    public static SessionHolder INSTANCE = new SessionHolder();

    /**
     * Firmware upgrade events, as WeightMessageHandler reports them.
     */
    public interface FirmwareUpgradeListener extends FirmwareListener {
        void onGotScaleVersion(int firmwareVer);

        void onUpgradeResponse(int pkgNo, boolean result);

        void onOtaUpgradeReady(boolean readyToLoad);

        void onUpgradeResult(int scaleVer, int bleVer);

        void onUpgradeFinished();
    }
}
