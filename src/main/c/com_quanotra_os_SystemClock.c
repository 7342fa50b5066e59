#include <jni.h>
#include <time.h>

static jlong millis(clockid_t clock) {
    struct timespec ts;
    clock_gettime(clock, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* Monotonic time, the base of MessageQueue's due times. */
JNIEXPORT jlong JNICALL Java_com_quanotra_os_SystemClock_uptimeMillis(JNIEnv *env, jclass cls) {
    return millis(CLOCK_MONOTONIC);
}

/* Like uptimeMillis, but counts time spent in suspend too. */
JNIEXPORT jlong JNICALL Java_com_quanotra_os_SystemClock_elapsedRealtime(JNIEnv *env, jclass cls) {
    return millis(CLOCK_BOOTTIME);
}
