/*
 * Receives every scale event from the SDK through ScaleEventListener, logs it, and forwards the
 * events that matter to whichever public listener field is set. Unset fields simply drop the event
 * after logging. Firmware, history and writer fields are typed as empty marker interfaces but cast
 * to concrete classes at call time. Impedance and history events run through MeasureResultAnalyzer
 * using the shared ScaleUser singleton. Outgoing bytes are sent on a new thread after a short
 * delay.
 */
package app.scale.ble.listener;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.ble.BleWriteCallback;
import app.ble.HistoryController;
import scale.model.AlarmInfo;
import scale.model.FatMeasureResult;
import scale.model.UserCommand;
import com.scale.sdk.device.bluetooth.ScaleEventListener;
import bluetooth.handler.WeightDataHandler.WeightUnit;
import scale.session.SessionHolder.FirmwareUpgradeListener;
import scale.data.ImpedanceResult;
import scale.data.OfflineMeasureResult;
import scale.data.ScaleUser;
import scale.data.WeightData2;
import scale.firmware.MeasureResultAnalyzer;

/**
 * define the action which should do when got message from
 * measure.
 */
public class WeightMessageHandler implements ScaleEventListener {

    private static final String TAG = "WeightMessage";

    /**
     * Read in this class only by onListUpdate, which logs it.
     */
    public UserCommand userCommand;

    /**
     * All listener fields start null, so events are only logged until the caller assigns them.
     */
    public WeightMessageHandler() {
    }

    @Override
    public void onStateChange() {
        Log.i(TAG, "");
    }

    @Override
    public void onPing() {
    }

    @Override
    public void onRawData(byte[] rawData) {
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onScaleVersion(int hwVer, int firmwareVer, int bleVer, int moduleVer) {
        Log.i(TAG,hwVer+",秤固件版本："+firmwareVer+""+bleVer+""+moduleVer);
        // Copying the field reads it once, so the null check and the call use the same reference
        // even if the field is reassigned meanwhile.
        FirmwareListener firmwareListener = this.firmwareListener;
        if (firmwareListener != null) {
            ((FirmwareUpgradeListener) firmwareListener).onGotScaleVersion(firmwareVer);
        }
    }

    @Override
    public void onAuthFailed() {
        Log.i(TAG,"onAuthFailed");
    }

    @Override
    public void onListUpdate() {
        Log.i(TAG,"---------onListUpdate--------mUserCommand = "+userCommand);
    }

    @Override
    public void onBindSuccess() {
        Log.i(TAG,"onBindSuccess");
        BleStateListener bleStateListener = this.bleStateListener;
        if (bleStateListener != null) {
            // Binding success is forwarded only to the state listener; the other listeners never
            // see it.
            bleStateListener.onBindSuccess();
        }
    }

    @Override
    public void onAuthSuccess() {
        Log.i(TAG,"onAuthSuccess");
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onIdle() {
        Log.i(TAG,"");
    }

    @Override
    public void onTimeReceived(int year, int month, int day, int hour, int minute, int second,int timezone) {
        Log.i(TAG,"获取到时钟信息："+year+"-"+month+"-"+day+" :"+hour+":"+minute+":"+second+""+timezone);
    }

    @Override
    public void onFatMeasureError(int errCode) {
        Log.i(TAG,"脂肪测量出错");
        WeightListener weightListener = this.weightListener;
        if (weightListener != null) {
            weightListener.onFatMeasureError(errCode);
        }
    }

    @Override
    public void onHeartbeat() {
    }

    /**
     * Public and assigned directly by the owner; a null value means measurement events stop at the
     * log.
     */
    public ScaleSettingsListener settingsListener;
    public WeightListener weightListener;

    @Override
    public void onMeasureResult(WeightData2 result) {
        Log.i(TAG,""+ result.toString());
        if (weightListener != null) {
            weightListener.onMeasureResult(result);
        }
    }

    @Override
    public void onMeasureStart() {
        Log.i(TAG,"");
        WeightListener weightListener = this.weightListener;
        if (weightListener != null) {
            weightListener.onMeasureStart();
        }
    }

    @Override
    public void onMeasureEnd() {
        Log.i(TAG,"");
        WeightListener weightListener = this.weightListener;
        if (weightListener != null) {
            weightListener.onMeasureEnd();
        }
    }

    @Override
    public void onImpedanceReceived(FatMeasureResult fatResult) {
        Log.i(TAG,"" + fatResult.toString());
        // The singleton is mutated before analysis so the analyzer and the history controller both
        // see this measurement's weight and impedance.
        ScaleUser currUser = ScaleUser.getInstance();
        //脂肪返回的体重值赋值给user
        currUser.setWeight(fatResult.getWeight());
        Log.i(TAG,"接收到脂肪测量秤返回回来的阻抗值："+fatResult.getImpedance1());
        // Negative impedance readings are replaced by the fixed value 255 before being stored;
        // zero and positive readings pass through unchanged.
        int impedance = fatResult.getImpedance1()>=0?fatResult.getImpedance1():255;
        Log.i(TAG,"实际传入进去的阻抗值1："+fatResult.getImpedance1());
        currUser.setImpedance(impedance);
        Log.i(TAG,"实际传入进去的阻抗值2："+fatResult.getImpedance1());
        // Runs after both setters; moving it earlier would analyse the previous measurement's
        // weight and impedance.
        ImpedanceResult result = MeasureResultAnalyzer.getInstance().analyseImpedanceData(fatResult,ScaleUser.getInstance());
        Log.i(TAG,"实际传入进去的用户--user---"+currUser);
        if (weightListener != null) {
            weightListener.onImpedanceResult(result);
        }
        if(historyListener!=null){
            ((HistoryController)historyListener).processData(ScaleUser.getInstance());
        }
    }

    @Override
    public void onDeviceDisconnected() {
        Log.i(TAG,"device disconnected.");
        if (bleStateListener != null) {
            bleStateListener.onDisConnected();
        }
    }

    @Override
    public void onDeviceConnected() {
        Log.i(TAG,"receive device connected.");
        if (bleStateListener != null) {
            bleStateListener.onDeviceConnected();
        }
    }

    @Override
    public void onScaleWake() {
        Log.i(TAG,"receive device.");
        if (bleStateListener != null) {
            bleStateListener.onScaleWake();
        }
    }

    @Override
    public void onScaleSleep() {
        Log.i(TAG,"receive device sleep.");
        if (bleStateListener != null) {
            bleStateListener.onScaleSleep();
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // Plain string concatenation, so a device with no name logs the text "null" rather than
        // failing.
        Log.i(TAG,"found device, deviceName:"+device.getName()+", mac is :"+device.getAddress());
        if (bleStateListener != null) {
            bleStateListener.onDiscovered(device);
        }
    }

    @Override
    public void onCommandAck(WeightUnit unit) {

    }

    @Override
    public void onPackageAck(int pkgNo, boolean result) {
        Log.i(TAG,"版本包更新返回："+pkgNo);
        FirmwareListener firmwareListener = this.firmwareListener;
        if (firmwareListener != null) {
            ((FirmwareUpgradeListener) firmwareListener).onUpgradeResponse(pkgNo, result);
        }
    }

    @Override
    public void onOtaReady(boolean readyToLoad) {
        Log.i(TAG,"");
        FirmwareListener firmwareListener = this.firmwareListener;
        if (firmwareListener != null) {
            ((FirmwareUpgradeListener) firmwareListener).onOtaUpgradeReady(readyToLoad);
        }
    }

    @Override
    public void onUpgradeStart() {
        Log.i(TAG,"");
    }

    @Override
    public void onUpgradeResult(int scaleVer, int bleVer) {
        Log.i(TAG,""+scaleVer);
        FirmwareListener firmwareListener = this.firmwareListener;
        if (firmwareListener != null) {
            ((FirmwareUpgradeListener) firmwareListener).onUpgradeResult(scaleVer, bleVer);
        }
    }

    @Override
    public void onUpgradeFinished() {
        Log.i(TAG,"");
        FirmwareListener firmwareListener = this.firmwareListener;
        if (firmwareListener != null) {
            ((FirmwareUpgradeListener) firmwareListener).onUpgradeFinished();
        }
    }

    /**
     * Must be a BleWriteCallback when set; it is read only inside the delayed thread.
     */
    public BleWriter bleWriter;

    @Override
    public void writeToDevice(final byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints "ff"; no zero
            // padding is added, so 0x05 prints "5".
            sb.append(Integer.toHexString(b & 0xff));
            sb.append(" ");
        }

        Log.d(TAG, "write data to device : " + sb);

        // Each call starts its own thread; nothing in this method orders the writes of calls made
        // close together.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Fixed 100 ms pause before the characteristic write; an interrupt is only
                    // printed and the write still happens.
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The field is read after the pause, so a writer set or cleared during those 100
                // ms decides whether the bytes go out.
                if (bleWriter != null) {
                    ((BleWriteCallback) bleWriter).writeCharacteristic(data);
                }
            }
        };
        thread.start();
    }

    //蓝牙相关listener
    public BleStateListener bleStateListener;
    public FirmwareListener firmwareListener;
    /**
     * Must be a HistoryController when set, since both impedance and history callbacks cast it.
     */
    public HistoryListener historyListener;
    @Override
    public void onBtMessage(AlarmInfo alarmInfo) {
        Log.i(TAG,""+alarmInfo.toString());
        // Alarm info is logged only; no listener receives it.
        Log.i(TAG,"-------btMessageCallBack------null");
    }

    @Override
    public void onHistoryRecord(FatMeasureResult fatResult) {
        Log.i(TAG,"获取到历史数据："+fatResult.toString());
        // Offline records are analysed against the current singleton user rather than the user
        // stored with the record.
        OfflineMeasureResult result = MeasureResultAnalyzer.getInstance().analyseHistoryFatData(fatResult,ScaleUser.getInstance());
        if (weightListener != null) {
            weightListener.onHistoryResult(result);
        }
        if(historyListener!=null){
            ((HistoryController)historyListener).getRecordAck();
        }
    }

    /**
     * Marker type; implementations must also be BleWriteCallback for writeToDevice to use them.
     */
    public interface BleWriter {
    }

    public interface ScaleSettingsListener {
    }

    /**
     * Marker type; implementations must also be HistoryController for the casts above to succeed.
     */
    public interface HistoryListener{

    }

}
