/*
 * Logs the two offline-history callbacks that WeightMessageHandler reports, a measurement for a
 * user and a record acknowledgment, under the HistoryController tag without storing anything.
 */
package app.ble;

import android.util.Log;

import app.scale.ble.listener.WeightMessageHandler;
import scale.data.ScaleUser;

/**
 * Receives the offline-history steps WeightMessageHandler reports.
 */
public final class HistoryController implements WeightMessageHandler.HistoryListener {

    /**
     * The user object goes into the message through string concatenation, so its toString form is
     * what gets logged.
     */
    public void processData(ScaleUser scaleUser) {
        Log.i("HistoryController", "history measure for " + scaleUser);
    }

    public void getRecordAck() {
        Log.i("HistoryController", "history record received");
    }
}
