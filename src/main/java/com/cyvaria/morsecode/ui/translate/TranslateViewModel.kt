package com.cyvaria.morsecode.ui.translate

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvaria.morsecode.controller.LighterController
import com.cyvaria.morsecode.di.UiInjector
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Flash state of the translate screen. bind must run before any other member, since
 * lighterController and view are lateinit.
 */
class TranslateViewModel : ViewModel() {

    @Inject
    lateinit var lighterController: LighterController
    private lateinit var view: TranslateView
    private var lightJob: Job? = null
    private var flashAvailable = false

    val flashButtonVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)

    val flashLightOn: MutableLiveData<Boolean> = MutableLiveData(false)

    fun bind(appComponent: UiInjector, view: TranslateView) {
        appComponent.injectTranslate(this)
        this.view = view
        flashAvailable = lighterController.isFlashAvailable()
    }

    /**
     * The flash button shows only for input that has a Morse form, on a device with a flash.
     */
    fun setLanguageMode(languageMode: Boolean) {
        flashButtonVisibility.value = if (flashAvailable && languageMode) View.VISIBLE else View.GONE
    }

    fun onFlashButtonClick() {
        // While blinking, a click stops the flash; otherwise it asks for the camera first.
        if (flashLightOn.value == true) {
            view.resetView()
        } else {
            view.requestCameraPermission()
        }
    }

    fun dispatchInput(morseCode: String) {
        lightJob = viewModelScope.launch {
            // The finally block also runs on cancellation, so the torch always ends off.
            try {
                flashLightOn.value = true
                lighterController.lightMorse(morseCode)
            } finally {
                lighterController.turnOff()
                flashLightOn.value = false
            }
        }
    }

    fun reset() {
        lightJob?.cancel()
    }
}
