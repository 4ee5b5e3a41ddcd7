/*
 * Holds the repositories and LiveData for a center screen and starts one coroutine per request in
 * viewModelScope, so each is cancelled when the view model is cleared. The options and contact
 * coroutines each set their own AtomicBoolean and then call notifyIfReady. As a result,
 * readyLiveData fires when whichever of the two finishes last completes, whether it succeeded or
 * failed.
 */
package app.center.viewmodel2

import app.common.format.SingleLiveEvent
import app.repository.ContactDetailsCenterRepository
import app.repository.ExternalAppRepository
import app.repository.ListCentersRepository
import app.repository.OptionsMenuRepository
import app.repository.SettingsRepository
import com.zalnerix.common.entities.api.CenterContactData
import com.zalnerix.common.entities.api.ExternalApp
import com.zalnerix.common.entities.api.OptionsMenu
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class MainCenterViewModel(
	settings: SettingsRepository,
	centerSelectedRepository: ListCentersRepository,
	optionsMenuRepositoryImpl: OptionsMenuRepository,
	contactDetailsCenterRepositoryImpl: ContactDetailsCenterRepository,
	externalAppsRepository: ExternalAppRepository
) : ViewModel() {

	val settings = settings
	val centerSelectedRepository = centerSelectedRepository
	val optionsMenuRepository = optionsMenuRepositoryImpl
	val contactDetailsRepository = contactDetailsCenterRepositoryImpl
	val externalAppsRepository = externalAppsRepository

	val optionsMenuLiveData = MutableLiveData<OptionsMenu>()
	val contactsLiveData = MutableLiveData<ArrayList<CenterContactData>>()
	val readyLiveData = SingleLiveEvent<Boolean>()
	val externalAppLiveData = SingleLiveEvent<ExternalApp>()
	val errorLiveData = SingleLiveEvent<String>()

	/**
	 * Each flag is set by its matching coroutine and never reset here, so a repeated request fires
	 * readyLiveData again as soon as it completes.
	 */
	val optionsLoaded = AtomicBoolean(false)
	val contactsLoaded = AtomicBoolean(false)

	// Signals readiness only once both the options menu and the contact details have loaded.
	fun notifyIfReady() {
		if (optionsLoaded.get() && contactsLoaded.get()) {
			readyLiveData.value = true
		}
	}

	fun requestCenterOptions() {
		viewModelScope.launch { RequestCenterOptionsCoroutine(this@MainCenterViewModel).start() }
	}

	fun requestCenterContact() {
		viewModelScope.launch { RequestCenterContactCoroutine(this@MainCenterViewModel).start() }
	}

	/**
	 * endPoint is passed on as the scheme for the external app lookup.
	 */
	fun getInfoPackage(endPoint: String) {
		viewModelScope.launch { ClickExternalAppCoroutine(this@MainCenterViewModel, endPoint).start() }
	}
}
