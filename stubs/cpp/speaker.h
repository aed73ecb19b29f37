/* Stand-in for the device's audio output: paces 16-bit mono PCM to real time and
 * optionally records it to the file named by the Java system property "morsecode.speaker". */
#ifndef SPEAKER_H
#define SPEAKER_H

#include <jni.h>

/* Called on the Java thread. Returns 0 on success. */
int speaker_open(JNIEnv *env, int sample_rate);
/* Called from the render thread; blocks for count/sample_rate seconds. */
void speaker_write(const short *samples, int count);
void speaker_close(void);

#endif
