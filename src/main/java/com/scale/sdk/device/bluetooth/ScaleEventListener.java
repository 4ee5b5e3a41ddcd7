/*
 * Declares one callback for each scale event: connection and discovery, wake and sleep,
 * authentication and binding, measurement, fat result, clock, history records and firmware
 * upgrade. It extends DataCallback, so the object that receives these events is also the one that
 * writes frames back to the scale. Implementers must supply every abstract callback. The ten
 * default methods at the end do nothing unless they are overridden, so an implementer can ignore
 * those frames and still compile.
 */
package com.scale.sdk.device.bluetooth;

import android.bluetooth.BluetoothDevice;

import bluetooth.handler.WeightDataHandler.WeightUnit;
import scale.data.WeightData2;
import scale.model.AlarmInfo;
import scale.model.FatMeasureResult;

/**
 * Scale events decoded by WeightDataHandler and handled by WeightMessageHandler; the frames that
 * the message handler does not act on have empty defaults.
 */
public interface ScaleEventListener extends DataCallback {

    void onStateChange();

    void onPing();

    void onRawData(byte[] rawData);

    void onStatus(int status);

    void onScaleVersion(int hwVer, int firmwareVer, int bleVer, int moduleVer);

    void onAuthFailed();

    void onListUpdate();

    void onBindSuccess();

    void onAuthSuccess();

    void onReset();

    void onIdle();

    void onTimeReceived(int year, int month, int day, int hour, int minute, int second, int timezone);

    void onFatMeasureError(int errCode);

    void onHeartbeat();

    void onMeasureResult(WeightData2 result);

    void onMeasureStart();

    void onMeasureEnd();

    void onImpedanceReceived(FatMeasureResult fatResult);

    void onDeviceDisconnected();

    void onDeviceConnected();

    void onScaleWake();

    void onScaleSleep();

    void onDeviceFound(BluetoothDevice device);

    void onCommandAck(WeightUnit unit);

    /**
     * Each upgrade package is acknowledged by its number, with a flag for that package.
     */
    void onPackageAck(int pkgNo, boolean result);

    void onOtaReady(boolean readyToLoad);

    void onUpgradeStart();

    void onUpgradeResult(int scaleVer, int bleVer);

    void onUpgradeFinished();

    void onBtMessage(AlarmInfo alarmInfo);

    void onHistoryRecord(FatMeasureResult fatResult);

    default void onLowPower() {
    }

    default void onWeightOverload() {
    }

    default void onSetClockAck() {
    }

    default void onHistoryUploadDone() {
    }

    default void onNoPreviousData() {
    }

    default void onResponseB6Success() {
    }

    default void onResponseB6Failure() {
    }

    default void onResponseB7() {
    }

    default void onResponseB8Success() {
    }

    default void onResponseB8Failure() {
    }
}
