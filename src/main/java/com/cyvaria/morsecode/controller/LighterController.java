/*
 * Lets Java code call the suspending functions of MorseLighter by passing an explicit
 * Continuation, following Kotlin's calling convention for suspend functions. turnOff and
 * lightMorse hand back the coroutine-suspended marker unchanged when the lighter suspends, and
 * Unit otherwise; isFlashAvailable forwards directly.
 */
package com.cyvaria.morsecode.controller;

import com.cyvaria.morsecode.data.light.MorseLighter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LighterController {
    private final MorseLighter lighter;

    public LighterController(MorseLighter lighter) {
        this.lighter = lighter;
    }

    public final Object turnOff(Continuation<? super Unit> continuation) {
        Object result = this.lighter.turnOffTorch(continuation);
        // Getting the marker means the call is still running and the continuation will be resumed
        // later; any other value means it finished at once, and it is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final boolean isFlashAvailable() {
        return this.lighter.isFlashAvailable();
    }

    public final Object lightMorse(String morse, Continuation<? super Unit> continuation) {
        Object result = this.lighter.lightMorse(morse, continuation);
        // Same convention as turnOff: the suspended marker passes through, and a completed result
        // becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
