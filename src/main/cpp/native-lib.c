/* Native tone engine for ContinuousSoundPlayer: a render thread produces 44100 Hz mono
 * 16-bit PCM in 10 ms blocks, a 720 Hz sine at half amplitude while the sound is on and
 * silence while off, and hands each block to the audio output (speaker.h). */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdatomic.h>

#include "speaker.h"

#define SAMPLE_RATE 44100
#define BLOCK (SAMPLE_RATE / 100)
#define FREQ 720.0

static atomic_int sound_on;
static atomic_int running;
static pthread_t render_thread;
static int started;

static void *render(void *arg)
{
    (void)arg;
    short block[BLOCK];
    long long i = 0; /* sample index; phase stays continuous across blocks */
    while (atomic_load(&running)) {
        int on = atomic_load(&sound_on);
        for (int n = 0; n < BLOCK; n++, i = (i + 1) % SAMPLE_RATE)
            block[n] = on ? (short)(sin(2.0 * M_PI * FREQ * i / SAMPLE_RATE) * 0.5 * 32767) : 0;
        speaker_write(block, BLOCK);
    }
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_cyvaria_morsecode_data_sound_ContinuousSoundPlayer_startEngine(JNIEnv *env, jobject self)
{
    (void)self;
    if (started) return;
    if (speaker_open(env, SAMPLE_RATE) != 0) return;
    atomic_store(&running, 1);
    if (pthread_create(&render_thread, NULL, render, NULL) != 0) {
        atomic_store(&running, 0);
        speaker_close();
        return;
    }
    started = 1;
}

JNIEXPORT void JNICALL
Java_com_cyvaria_morsecode_data_sound_ContinuousSoundPlayer_stopEngine(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    if (!started) return;
    atomic_store(&running, 0);
    pthread_join(render_thread, NULL);
    speaker_close();
    started = 0;
}

JNIEXPORT void JNICALL
Java_com_cyvaria_morsecode_data_sound_ContinuousSoundPlayer_soundOn(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    atomic_store(&sound_on, 1);
}

JNIEXPORT void JNICALL
Java_com_cyvaria_morsecode_data_sound_ContinuousSoundPlayer_soundOff(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    atomic_store(&sound_on, 0);
}
