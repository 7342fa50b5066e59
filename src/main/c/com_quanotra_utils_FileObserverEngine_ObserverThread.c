#include <jni.h>
#include <errno.h>
#include <sys/inotify.h>
#include <unistd.h>

/* The one inotify instance, and what its last read brought that _readEvent has not handed out. */
static int fd = -1;
static char buf[4096] __attribute__((aligned(__alignof__(struct inotify_event))));
static ssize_t len;
static ssize_t pos;

JNIEXPORT void JNICALL Java_com_quanotra_utils_FileObserverEngine_00024ObserverThread_init(JNIEnv *env, jobject self) {
    fd = inotify_init1(IN_CLOEXEC);
}

JNIEXPORT jint JNICALL Java_com_quanotra_utils_FileObserverEngine_00024ObserverThread__1startWatching(JNIEnv *env,
        jobject self, jstring path, jint mask) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int wd = inotify_add_watch(fd, p, mask);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return wd;
}

JNIEXPORT void JNICALL Java_com_quanotra_utils_FileObserverEngine_00024ObserverThread__1stopWatching(JNIEnv *env,
        jobject self, jint wd) {
    inotify_rm_watch(fd, wd);
}

JNIEXPORT jint JNICALL Java_com_quanotra_utils_FileObserverEngine_00024ObserverThread__1readEvent(JNIEnv *env,
        jobject self, jobject event) {
    if (pos >= len) {
        /* Blocks until events come; one read may bring several. */
        do {
            len = read(fd, buf, sizeof buf);
        } while (len < 0 && errno == EINTR);
        pos = 0;
        if (len <= 0) {
            len = 0;
            return -1;
        }
    }
    struct inotify_event *e = (struct inotify_event *) (buf + pos);
    pos += sizeof(struct inotify_event) + e->len;

    jclass cls = (*env)->GetObjectClass(env, event);
    (*env)->SetIntField(env, event, (*env)->GetFieldID(env, cls, "mask", "I"), e->mask);
    (*env)->SetIntField(env, event, (*env)->GetFieldID(env, cls, "wd", "I"), e->wd);
    /* The name inside the watched folder; empty for the folder itself. */
    (*env)->SetObjectField(env, event, (*env)->GetFieldID(env, cls, "path", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, e->len ? e->name : ""));
    return 0;
}
