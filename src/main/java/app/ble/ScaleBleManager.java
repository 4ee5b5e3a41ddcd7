/*
 * Keeps the scale's Bluetooth link objects in static fields shared across the app and builds a
 * 17-byte user-info command from a ScaleUser. A screen broadcast receiver reconnects the last
 * stored device on screen-on through connectDevice and drops the GATT link on screen-off.
 * sendUserInfo packs MAC fields, age, sex, height, activity, weight and impedance into the frame
 * and hands it to the shared WeightDataHandler. connectDevice does nothing until bleConnection has
 * been set elsewhere, and sendUserInfo does nothing until commandSender has been set.
 */
package app.ble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.scale.ble.listener.BleStateListener;
import app.scale.ble.listener.WeightMessageHandler;
import bluetooth.gatt.BleGattManager;
import bluetooth.handler.WeightDataHandler;
import bluetooth.scan.DeviceScanListener;
import bluetooth.scan.DeviceUpdateListener;
import scale.data.ScaleUser;
import scale.model.UserCommand;

public class ScaleBleManager {
    private static final String TAG = "ScaleBleManager";
    /**
     * The screen receiver reads this static instance to find the last device, so it must be
     * assigned before a screen-on broadcast arrives.
     */
    public static ScaleBleManager instance;
    public static BleGattManager bleConnection;
    public static WeightDataHandler commandSender;
    public static WeightMessageHandler packetHandler;
    public static Activity activity;
    public BluetoothDevice device;
    public DeviceUpdateListener updateListener;
    public DeviceScanListener scanListener;
    public BleStateListener stateListener = new BleStateListener() {
    };
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public String screenOffAction = "android.intent.action.SCREEN_OFF";
        public String screenOnAction = "android.intent.action.SCREEN_ON";

        @Override
        public void onReceive(Context context, Intent intent) {
            // On screen-on, the receiver reconnects only when a device was stored earlier. On
            // screen-off, it disconnects whatever link exists.
            if (this.screenOnAction.equals(intent.getAction())) {
                Log.i(ScaleBleManager.TAG, "-----SCREEN_ON-----startConnect");
                ScaleBleManager scaleBleManager = ScaleBleManager.instance;
                BluetoothDevice lastDevice = scaleBleManager.device;
                if (lastDevice != null) {
                    scaleBleManager.connectDevice(lastDevice);
                }
            } else if (this.screenOffAction.equals(intent.getAction())) {
                if (ScaleBleManager.bleConnection != null) {
                    ScaleBleManager.bleConnection.disconnect();
                }
                Log.i(ScaleBleManager.TAG, "-----SCREEN_OFF-----disConnectDevice");
            }
        }
    };
    public ScaleUser userInfo;

    /**
     * Builds the frame from bytes 0 to 16. Bytes 0 to 2 are a fixed header, bytes 3 to 9 are the
     * seven btId fields, and bytes 10 to 16 hold the body values, with weight and impedance stored
     * low byte first.
     */
    public void sendUserInfo(ScaleUser scaleUser) {
        if (commandSender != null) {
            this.userInfo = scaleUser;
            // Records SEND_USER_INFO on the shared packet handler before the frame goes out.
            packetHandler.userCommand = UserCommand.SEND_USER_INFO;
            WeightDataHandler weightDataHandler = commandSender;
            String tag = weightDataHandler.tag;
            Log.i(tag, "send user body info cmd." + scaleUser.btId);
            byte[] cmd = new byte[17];
            String[] split = scaleUser.btId != null ? scaleUser.btId.split(":") : null;
            // A null btId or one that does not split into exactly seven colon-separated fields is
            // replaced by seven zeros. Fields that are not hex make parseInt below throw
            // NumberFormatException.
            if (split == null || split.length != 7) {
                Log.e("ScaleUser", "mac is error");
                split = new String[]{"0", "0", "0", "0", "0", "0", "0"};
            }
            // age in the low bits, sex flag in the high bit
            int ageAndSex = scaleUser.age;
            // Example: age 30 with sex 1 gives 30 | 128 = 158, stored as the signed byte -98.
            if (scaleUser.sex == 1) {
                ageAndSex |= 128;
            }
            // The weight is scaled to tenths and truncated. For example, 70.5 becomes 705, which
            // is sent as the low byte 193 and the high byte 2.
            int weightValue = (int) (scaleUser.weight * 10.0f);
            // both impedance bytes stay 255 when the impedance is outside 200..1500
            int impedanceLow = 255;
            int impedanceHigh = 255;
            // Example: an impedance of 500.0 becomes 500, giving a high byte of 1 and a low byte
            // of 244. A value of 150 or 1600 leaves both bytes at 255.
            if (scaleUser.impedance >= 200.0f && scaleUser.impedance <= 1500.0f) {
                int impedanceValue = (int) (scaleUser.impedance);
                impedanceHigh = (impedanceValue >> 8) & 255;
                impedanceLow = impedanceValue & 255;
            }
            int height = scaleUser.height;
            // Clamps the height into 100..220 by writing back into the caller's ScaleUser, so 95
            // becomes 100 and 230 becomes 220 on that object too. Heights above 127 keep their bit
            // pattern in the signed byte cast.
            if (height < 100) {
                scaleUser.height = 100;
            } else if (height > 220) {
                scaleUser.height = 220;
            }
            byte heightByte = (byte) scaleUser.height;
            // An activity of 1 maps to 2, and every other value maps to 1.
            byte activityLevel = (byte) (scaleUser.activity == 1 ? 2 : 1);
            cmd[0] = -85;
            cmd[1] = 14;
            cmd[2] = -103;
            cmd[3] = (byte) Integer.parseInt(split[0], 16);
            cmd[4] = (byte) Integer.parseInt(split[1], 16);
            cmd[5] = (byte) Integer.parseInt(split[2], 16);
            cmd[6] = (byte) Integer.parseInt(split[3], 16);
            cmd[7] = (byte) Integer.parseInt(split[4], 16);
            cmd[8] = (byte) Integer.parseInt(split[5], 16);
            cmd[9] = (byte) Integer.parseInt(split[6], 16);
            cmd[10] = (byte) ageAndSex;
            cmd[11] = heightByte;
            cmd[12] = activityLevel;
            cmd[13] = (byte) (weightValue & 255);
            cmd[14] = (byte) ((weightValue >> 8) & 255);
            cmd[15] = (byte) impedanceLow;
            cmd[16] = (byte) impedanceHigh;
            // Passes the finished frame, the value 1000 and the ACK_SET_CUSTOM ack type to the
            // shared WeightDataHandler.
            weightDataHandler.startRepeatSend(cmd, 1000, WeightDataHandler.ScaleAckType.ACK_SET_CUSTOM);
        }
    }

    public void connectDevice(BluetoothDevice bluetoothDevice) {
        if (bleConnection != null) {
            bleConnection.connect(bluetoothDevice);
        }
    }
}
