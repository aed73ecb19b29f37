/*
 * Flashes a Morse string on the torch of the first listed camera, pacing each on and off step with
 * coroutine delays, so it must run inside a coroutine. Below API level M the torch calls do
 * nothing, but the delays still run.
 */
package com.cyvaria.morsecode.data.light

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import com.cyvaria.morsecode.codec.MorseCodec
import kotlinx.coroutines.delay

class MorseLighter constructor(private val context: Context) {

    private val cameraManager: CameraManager by lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    private fun setTorchOn() {
        val cameraId = cameraManager.cameraIdList[0]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager.setTorchMode(cameraId, true)
        }
    }

    private fun setTorchOff() {
        val cameraId = cameraManager.cameraIdList[0]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager.setTorchMode(cameraId, false)
        }
    }

    suspend fun turnOffTorch() {
        setTorchOff()
    }

    fun isFlashAvailable(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    }

    suspend fun lightMorse(input: String)  {

        delay(300)
        // A dot is lit for 100 ms and a dash for 300 ms, and each is followed by 100 ms dark. A
        // word separator adds 300 ms dark, and any other character adds nothing. So a dot then a
        // dash takes 300 + 200 + 400 = 900 ms, counting the initial wait.
        for (c in input.toCharArray()) {
            when {
                MorseCodec.isDot(c) -> {
                    setTorchOn()
                    delay(100)
                    setTorchOff()
                    delay(100)
                }
                MorseCodec.isHyphen(c) -> {
                    setTorchOn()
                    delay(300)
                    setTorchOff()
                    delay(100)
                }
                MorseCodec.isWordSeparator(c) -> delay(300)
            }
        }
    }
}
