/* Stand-in for the device's audio output: sleeps to keep real-time pace and, if the
 * Java system property "morsecode.speaker" names a file, appends raw little-endian
 * 16-bit samples to it; otherwise the samples are discarded. */
#include "speaker.h"

#include <stdio.h>
#include <time.h>

static FILE *out;
static int rate = 44100;

int speaker_open(JNIEnv *env, int sample_rate)
{
    rate = sample_rate > 0 ? sample_rate : 44100;
    out = NULL;

    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) { (*env)->ExceptionClear(env); return -1; }
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) { (*env)->ExceptionClear(env); return -1; }
    jstring key = (*env)->NewStringUTF(env, "morsecode.speaker");
    jstring val = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, key);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); val = NULL; }
    if (val != NULL) {
        const char *path = (*env)->GetStringUTFChars(env, val, NULL);
        if (path != NULL) {
            out = fopen(path, "wb");
            (*env)->ReleaseStringUTFChars(env, val, path);
        }
        (*env)->DeleteLocalRef(env, val);
    }
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, sys);
    return (val != NULL && out == NULL) ? -1 : 0;
}

void speaker_write(const short *samples, int count)
{
    if (out != NULL) {
        unsigned char buf[2 * 1024];
        int i = 0;
        while (i < count) {
            int n = 0;
            for (; i < count && n < (int)sizeof buf; i++) {
                unsigned short s = (unsigned short)samples[i];
                buf[n++] = (unsigned char)(s & 0xff);
                buf[n++] = (unsigned char)(s >> 8);
            }
            fwrite(buf, 1, (size_t)n, out);
        }
        fflush(out);
    }
    long long ns = (long long)count * 1000000000LL / rate;
    struct timespec ts = { (time_t)(ns / 1000000000LL), (long)(ns % 1000000000LL) };
    while (nanosleep(&ts, &ts) != 0) { }
}

void speaker_close(void)
{
    if (out != NULL) { fclose(out); out = NULL; }
}
