package app.ble;

import app.scale.ble.listener.WeightMessageHandler;

/**
 * Adds no members; everything it offers comes from HistoryListener itself.
 */
public final class HistoryController implements WeightMessageHandler.HistoryListener {
}
