/*
 * Runs a scale session as a chain of callbacks. startScan leads to onScanResult, which connects to
 * the first named match. onConnectionStateChange then starts discovery, and onServicesDiscovered
 * stores the write characteristic and enables notifications. readyAction runs when that finishes.
 * After that, each notification goes to WeightDataHandler with the device address, and write sends
 * frames through the stored characteristic. gatt and writeCharacteristic are shared between the
 * callbacks and the public methods.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import com.scale.sdk.device.bluetooth.ScaleEventListener;

import bluetooth.handler.WeightDataHandler;

/**
 * The GATT link to the scale: finds it by name, connects, turns on its notifications and passes
 * every notified frame to the data handler; frames to the scale go to the write characteristic.
 */
public class BleGattManager {
    private static final String TAG = "BleGattManager";
    /**
     * Notifications are switched on at the scale by writing ENABLE_NOTIFICATION_VALUE to this
     * descriptor; setCharacteristicNotification only enables them on the phone's side.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Context context;
    public ScaleEventListener events;
    public WeightDataHandler dataHandler;
    /** Run once the scale's notifications are on, so commands can be sent. */
    public Runnable readyAction;
    /**
     * connect sets this and the connection callback sets it again. disconnect clears it, and write
     * does nothing while it is null.
     */
    public BluetoothGatt gatt;
    /**
     * This stays null until services are discovered, so writes sent before then are dropped
     * without error.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothLeScanner scanner;

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            // Devices that advertise no name report null, so the null check comes first.
            if (name != null && name.startsWith(WeightDataHandler.SCALE_NAME_PREFIX)) {
                // Stopping the scan first keeps later results for the same scale from starting a
                // second connection.
                stopScan();
                // The address is handed over before onDeviceFound and connect, so it is set by the
                // time frames arrive.
                dataHandler.setMacAddress(device.getAddress());
                events.onDeviceFound(device);
                connect(device);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "scan failed: " + errorCode);
        }
    };

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = bluetoothGatt;
                events.onDeviceConnected();
                // Characteristics can be looked up only after discovery, and its result arrives in
                // onServicesDiscovered.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // On a drop, the handler's heartbeat stops before listeners hear of it. The gatt
                // is closed only in disconnect().
                dataHandler.stopHeartbeat();
                events.onDeviceDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            BluetoothGattService service = bluetoothGatt.getService(WeightDataHandler.SERVICE_UUID);
            if (service == null) {
                Log.e(TAG, "scale service not found");
                return;
            }
            // getCharacteristic returns null when the service lacks it, and a null here keeps
            // write a no-op.
            writeCharacteristic = service.getCharacteristic(WeightDataHandler.WRITE_UUID);
            BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(WeightDataHandler.NOTIFY_UUID);
            bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            // If the descriptor write is queued, readyAction waits for onDescriptorWrite. If there
            // is no descriptor, or the write is refused, readyAction runs at once instead, so it
            // runs on either path.
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (bluetoothGatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
            if (readyAction != null) {
                readyAction.run();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            // This is the completion of the descriptor write queued in onServicesDiscovered, the
            // point at which the scale can take commands.
            if (readyAction != null) {
                readyAction.run();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            // Passes the raw frame bytes and the sending device's address to the handler.
            dataHandler.handleData(characteristic.getValue(), bluetoothGatt.getDevice().getAddress());
        }
    };

    public BleGattManager(Context context, ScaleEventListener events, WeightDataHandler dataHandler) {
        // The application context is kept, so this manager does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.events = events;
        this.dataHandler = dataHandler;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, and getBluetoothLeScanner
        // returns null while Bluetooth is off. Both cases only log, and no scan starts.
        scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            Log.e(TAG, "bluetooth is off");
            return;
        }
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        // This does nothing until startScan has obtained a scanner.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void connect(BluetoothDevice device) {
        // autoConnect false makes a direct connection attempt now instead of waiting for the
        // device in the background; the outcome comes to gattCallback.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void write(byte[] data) {
        if (gatt != null && writeCharacteristic != null) {
            // The value is set on the shared characteristic object before the write is queued.
            // Completion would arrive in onCharacteristicWrite, which is not overridden here.
            writeCharacteristic.setValue(data);
            gatt.writeCharacteristic(writeCharacteristic);
        }
    }

    public void disconnect() {
        // Stopping the scan here means disconnect also ends a search that is still running.
        stopScan();
        if (gatt != null) {
            // close releases the client after disconnect. Setting gatt to null turns later writes
            // and a repeated disconnect into no-ops.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }
}
