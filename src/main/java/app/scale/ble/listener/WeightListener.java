package app.scale.ble.listener;

import scale.data.ImpedanceResult;
import scale.data.OfflineMeasureResult;
import scale.data.WeightData2;

public interface WeightListener {

    /**
     * called when device started get weight data.
     */
    void onMeasureStart();

    /**
     * called when get weight only.
     */
    void onMeasureResult(WeightData2 weightData);

    /**
     * 脂肪测量前返回程序返回的阻抗值.
     */
    void onImpedanceResult(ImpedanceResult result);

    void onMeasureEnd();


    void onHistoryResult(OfflineMeasureResult result);

    void onFatMeasureError(int errCode);
}
