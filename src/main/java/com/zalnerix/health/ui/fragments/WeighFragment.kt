/*
 * Sets up a Bluetooth weighing session each time the view is created. It fills ScaleUser from the
 * saved scale config and wires a message handler, a command sender and a GATT manager into
 * ScaleBleManager's static slots. Then it starts a scan. When the connection is ready, the user's
 * data is sent. Live measurements update the screen through LiveWeightListener, and the view
 * model's weight result is handled by weightObserver. The device is disconnected when the view is
 * destroyed.
 */
package com.zalnerix.health.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.ble.BleWriteCallback
import app.ble.ScaleBleManager
import app.common.format.DateUtils
import app.health.weight.nav.ActionToWeightDetails
import app.health.weight.nav.WeighCloseClickListener
import app.health.weight.viewmodel.BasculeViewModel
import app.scale.ble.listener.WeightListener
import app.scale.ble.listener.WeightMessageHandler
import bluetooth.gatt.BleGattManager
import bluetooth.handler.WeightDataHandler
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import org.koin.androidx.viewmodel.ext.android.viewModel
import scale.data.ScaleUser
import scale.data.WeightData2

/**
 * The weighing screen: finds the scale, sends it the user's data, shows the weight while the user
 * stands on it and opens the details once the scale's fat result has been worked out.
 */
class WeighFragment : Fragment() {

    val viewModel: BasculeViewModel by viewModel()
    private lateinit var navController: NavController

    /**
     * A result opens the details; null means the weighing failed or the scale went away.
     */
    private val weightObserver = Observer<WeightData?> { weightData ->
        if (weightData != null) {
            // It navigates only when the current destination has this action. Calling navigate
            // with an action the destination lacks would throw, for example when a second result
            // arrives after the details have opened.
            if (navController.currentDestination?.getAction(R.id.action_to_weight_details) != null) {
                navController.navigate(ActionToWeightDetails(weightData, WeightDetailsType.BASCULE))
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_weigh_status)?.text = getString(R.string.txt_weigh_error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_weigh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav controller is looked up before observation starts, because weightObserver uses
        // it.
        navController = Navigation.findNavController(view)
        view.findViewById<View>(R.id.iv_close_weigh).setOnClickListener(WeighCloseClickListener(this))
        viewModel.weightLiveData.observe(viewLifecycleOwner, weightObserver)
        startWeighing()
    }

    override fun onDestroyView() {
        // Disconnecting with the view ends this session, so the next onViewCreated starts a new
        // scan.
        viewModel.disconnectDevice()
        super.onDestroyView()
    }

    private fun startWeighing() {
        val config = viewModel.basculeConfigRepository.getBasculeConfig()
        val scaleUser = ScaleUser.getInstance().apply {
            height = config.height
            sex = config.gender
            // Age comes from the birthdate string, which must match the yyyy-MM-dd'T'HH:mm:ss
            // pattern.
            age = DateUtils.yearsSince(config.birthdate, "yyyy-MM-dd'T'HH:mm:ss")
            activity = config.physicalActivity
        }
        val manager = ScaleBleManager()
        // The message handler sends measurement events through LiveWeightListener to the view
        // model's callback, sends connection state to the view model's device callback, and writes
        // through BleWriteCallback.
        val packetHandler = WeightMessageHandler().apply {
            weightListener = LiveWeightListener(viewModel.measurementCallback)
            bleStateListener = viewModel.deviceCallback
            bleWriter = BleWriteCallback()
        }
        val commandSender = WeightDataHandler(packetHandler).apply {
            // The sender is given a Handler on the main looper, so anything it posts runs on the
            // main thread.
            handler = Handler(Looper.getMainLooper())
        }
        // ScaleBleManager keeps all of these in static fields, so each weighing replaces them, and
        // they are all set before scanning starts.
        ScaleBleManager.instance = manager
        ScaleBleManager.activity = requireActivity()
        ScaleBleManager.packetHandler = packetHandler
        ScaleBleManager.commandSender = commandSender
        ScaleBleManager.bleConnection = BleGattManager(requireContext(), packetHandler, commandSender).apply {
            // Once the scale listens, it gets the user's data; it answers by starting the clock
            // and version exchange.
            readyAction = Runnable {
                // The MAC address and device come from the connected GATT, so both stay null if it
                // has no device.
                scaleUser.mac = gatt?.device?.address
                manager.device = gatt?.device
                manager.sendUserInfo(scaleUser)
            }
        }
        // The view model keeps this manager for later calls.
        viewModel.bluetoothService = manager
        ScaleBleManager.bleConnection.startScan()
    }

    /**
     * Hands every event to the view model's listener and shows the weight while it is measured.
     */
    inner class LiveWeightListener(private val target: WeightListener) : WeightListener by target {
        /**
         * The view model's listener is called first. The screen update is posted to the view and
         * skipped once the view is gone.
         */
        override fun onMeasureResult(weightData: WeightData2?) {
            target.onMeasureResult(weightData)
            weightData?.let { data ->
                view?.post {
                    view?.findViewById<TextView>(R.id.tv_weigh_live_weight)?.text =
                        getString(R.string.txt_weigh_live_weight, "%.1f".format(data.weight))
                    view?.findViewById<TextView>(R.id.tv_weigh_status)?.text = getString(R.string.txt_weigh_step_on)
                }
            }
        }
    }
}
