/*
 * Shows the user's QR image: onViewCreated observes the settings view model's LiveData and then
 * stores the personal data's QR URL in it, and the observer loads that URL into the image view
 * with Glide.
 */
package f.a.v.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.qr.viewmodel.SettingsViewModel
import com.proyecto.olympictraining.R
import com.bumptech.glide.Glide

class ShowQrFragment: Fragment() {

    private val viewModel : SettingsViewModel by lazy(LazyThreadSafetyMode.NONE,ShowQrViewModelInitializer(this))

    private val qrObserver = Observer<String> { qr ->
        if(qr != null)
            with(requireView().findViewById<AppCompatImageView>(R.id.iv_show_qr)){
                Glide
                    .with(this)
                    .load(qr)
                    .into(this)
            }
        else
            requireView().findViewById<AppCompatImageView>(R.id.iv_show_qr).setImageResource(R.drawable.red_gradient_button_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.settingValue.observe(viewLifecycleOwner, qrObserver)
        // Set after observing; LiveData delivers it once the view lifecycle reaches started, and
        // again for each later value.
        viewModel.settingValue.value = viewModel.settingsRepository.getPersonalData().urlQRCode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_show_qr, container, false)

    override fun onDestroyView() {
        viewModel.settingValue.removeObserver(qrObserver)
        super.onDestroyView()
    }

}
