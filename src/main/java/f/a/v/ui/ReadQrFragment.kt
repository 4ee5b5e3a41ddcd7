/*
 * Scans QR codes with the camera and reports the outcome in a result dialog. onResume starts
 * decoding when the camera permission is granted, otherwise asks once, guarded by a process-wide
 * flag that PageChangeListener clears. A read shows the loading frame, stops the camera and passes
 * the text to the view model, whose sendResult Boolean picks a success dialog that finishes the
 * activity or an error dialog that, through RetryListener, restarts the camera. onPause and
 * onDestroyView stop the camera.
 */
package f.a.v.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.ResultDialogFragment
import app.qr.viewmodel.ReadQrViewModel
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.dlazaro66.qrcodereaderview.QRCodeReaderView.OnQRCodeReadListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

class ReadQrFragment : Fragment(), OnQRCodeReadListener {

    companion object {
        /**
         * Shared by every instance for the life of the process; set after the first request in
         * onResume and reset only by PageChangeListener.
         */
        var cameraPermissionRequested = false
    }

    /**
     * Resolved through Koin on first use in onViewCreated; NONE skips synchronisation, so first
     * access must not race across threads.
     */
    private val viewModel: ReadQrViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ReadQrViewModelInitializer(this)
    )

    /**
     * Set in onViewCreated; onPause and PermissionButtonListener read it, so neither may run
     * before that assignment.
     */
    lateinit var customSnackbar: View

    /**
     * True builds a success dialog and false an error dialog, each with one listener for both
     * closing and its single button.
     */
    private val resultObserver = Observer<Boolean> {
        if (it) {
            val finishListener = FinishActivityListener(this@ReadQrFragment)
            val data = ResultData(
                title = getString(R.string.txt_congratulations),
                subtitle = getString(R.string.txt_read_correct),
                text1 = getString(R.string.txt_read_qr_success),
                text2 = getString(R.string.txt_data_added),
                textButton1 = getString(R.string.btn_txt_it_is_understood),
                type = TypeResultScreen.DOUBLE_TEXT,
                level = LevelResultScreen.SUCCESS
            ).apply {
                closeAction = finishListener
                listener1 = finishListener
            }
            ResultDialogFragment().apply {
                resultData = data
            }.show(parentFragmentManager, "QR SUCCESS DIALOG")
        } else {
            val retryListener = RetryListener(this@ReadQrFragment)
            val data = ResultData(
                title = getString(R.string.txt_ops),
                subtitle = getString(R.string.txt_something_didnt_go_well),
                text1 = getString(R.string.txt_read_qr_error),
                text2 = getString(R.string.txt_cant_reservation_message),
                textButton1 = getString(R.string.btn_txt_try_again),
                type = TypeResultScreen.DOUBLE_TEXT,
                level = LevelResultScreen.ERROR
            ).apply {
                // Either way of dismissing hides the loading frame and restarts the camera for
                // another try.
                closeAction = retryListener
                listener1 = retryListener
            }
            ResultDialogFragment().apply {
                resultData = data
            }.show(parentFragmentManager, "QR ERROR DIALOG")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.sendResult.observe(viewLifecycleOwner, resultObserver)
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview)
            .setOnQRCodeReadListener(this)
        // Decoding is enabled and focus retried every 1500 ms, i.e. 1.5 seconds; the camera itself
        // starts only in startDecoding.
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview).setQRDecodingEnabled(true)
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview).setAutofocusInterval(1500L)
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview).setPreviewCameraId(0)
        customSnackbar = view.findViewById(R.id.snackbar_permission)
    }

    /**
     * Starts the camera, then reveals the decoder view 200 ms later; RetryListener calls this
     * after a failed send.
     */
    fun startDecoding() {
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview).startCamera()
        /*
            SE MUESTRA DE NUEVO LA VISTA DE LECTURA QR TRAS UNA BREVE ESPERA
        */
        Handler().postDelayed({
                                  // The view may be gone within those 200 ms, in which case the
                                  // safe call does nothing.
                                  view?.findViewById<QRCodeReaderView>(R.id.qrdecoderview)
                                      ?.apply {
                                          visibility = View.VISIBLE
                                      }
                              }, 200.toLong()) // time in milisecond
    }

    /**
     * Shows the loading frame and stops the scanner before sending; a null text leaves the loading
     * frame visible and sends nothing.
     */
    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview)?.apply {
            visibility = View.GONE
            stopCamera()
        }
        if (text != null)
            viewModel.sendQrLifefitness(text)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_read_qr, container, false)

    /**
     * Stops the camera while the view still exists, before super tears it down and requireView
     * would throw.
     */
    override fun onDestroyView() {
        viewModel.sendResult.removeObserver(resultObserver)
        /*
            SE DETIENE CUALQUIER PROCESO DE LECTURA DE QR
        */
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview)
            .apply {
                stopCamera()
            }
        super.onDestroyView()
    }

    /**
     * Hides the snackbar and stops the camera on leaving the foreground; onResume restarts it when
     * permission is granted.
     */
    override fun onPause() {
        customSnackbar.visibility = View.GONE
        requireView().findViewById<QRCodeReaderView>(R.id.qrdecoderview)?.apply {
            visibility = View.GONE
            stopCamera()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            val permission =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Example: the first resume without permission asks and sets the flag; later
                // resumes skip asking until PageChangeListener clears it.
                if (!cameraPermissionRequested) {
                    //PIDE PERMISO DE CÁMARA PARA MOSTRAR LA VISTA DE LECTURA QR Y ES SOLO LA PRIMERA VEZ
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.CAMERA), 101
                    )
                    cameraPermissionRequested = true
                }
            } else {
                startDecoding()
            }
        }
    }

}
