/*
 * Holds the flashing state behind a Morse confirm dialog. initialize must run first, because it
 * injects the lateinit LighterController and stores the PreviewView. lightMorse flashes the code
 * in viewModelScope and keeps loading true while it runs. confirm reads loading to choose between
 * stopFlash and requestFlash on the navigator. cancelJob ends the most recent flash job.
 */
package com.cyvaria.morsecode.ui.dialog

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvaria.morsecode.di.UiInjector
import com.cyvaria.morsecode.controller.LighterController
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MorseConfirmDialogViewModel : ViewModel() {

    @Inject
    lateinit var lightUseCase: LighterController
    lateinit var navigator: PreviewView
    private var lightJob: Job? = null

    val lightVisibility: MutableLiveData<Int> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    fun initialize(appComponent: UiInjector, navigator: PreviewView) {
        appComponent.injectConfirmDialog(this)
        this.navigator = navigator
        // The light control is shown only if the controller reports a flash at initialization.
        lightVisibility.value = if (lightUseCase.isFlashAvailable()) View.VISIBLE else View.GONE
    }

    fun cancelJob() {
        lightJob?.cancel()
    }

    fun lightMorse(morseCode: String) {
        lightJob = viewModelScope.launch {
            // The finally block also runs on cancellation, so cancelJob still turns the light off
            // and clears loading.
            try {
                loading.value = true
                lightUseCase.lightMorse(morseCode)
            } finally {
                lightUseCase.turnOff()
                loading.value = false
            }
        }
    }

    /**
     * loading is true only while a lightMorse job runs, so a confirm during flashing stops it and
     * otherwise requests a new flash.
     */
    fun confirm() {
        if (loading.value == true) {
            navigator.stopFlash()
        } else {
            navigator.requestFlash()
        }
    }
}
