#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

/* One logger for the process; every call holds the lock. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int level = 6;           /* LogLevel.DEBUG until setLogLevel */
static int started;
static int to_file;             /* 0: console, 1: auto-serial files */
static char folder[PATH_MAX];
static char mark[NAME_MAX];
static long file_size;
static long serial;             /* serial of the last file opened */
static FILE *file;              /* current log file; opened by the first line after a cut */
static long written;            /* bytes written to file */

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_setToUseConsoleLogger(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (file) fclose(file);
    file = NULL;
    to_file = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_setToUseAutoSerialFileLogger(JNIEnv *env, jclass cls,
        jstring logFolder, jstring logMark, jint fileSize) {
    const char *f = (*env)->GetStringUTFChars(env, logFolder, NULL);
    const char *m = (*env)->GetStringUTFChars(env, logMark, NULL);
    size_t n = strlen(m);
    struct dirent *e;
    DIR *dir;

    pthread_mutex_lock(&lock);
    if (file) fclose(file);
    file = NULL;
    to_file = 1;
    file_size = fileSize;
    snprintf(folder, sizeof folder, "%s", f);
    snprintf(mark, sizeof mark, "%s", m);
    /* Create the folder and its missing parents. */
    for (char *p = folder; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(folder, 0777);
            *p = '/';
        }
    }
    mkdir(folder, 0777);
    /* Go on after the highest serial already there for this mark, so no log is overwritten. */
    serial = 0;
    dir = opendir(folder);
    while (dir && (e = readdir(dir))) {
        char *end;
        long s;
        if (strncmp(e->d_name, mark, n) != 0 || e->d_name[n] != '_') continue;
        s = strtol(e->d_name + n + 1, &end, 10);
        if (strcmp(end, ".log") == 0 && s > serial) serial = s;
    }
    if (dir) closedir(dir);
    pthread_mutex_unlock(&lock);

    (*env)->ReleaseStringUTFChars(env, logFolder, f);
    (*env)->ReleaseStringUTFChars(env, logMark, m);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_flush(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (file) fflush(file);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_cut(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (file) fclose(file);
    file = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem__1setLogLevel(JNIEnv *env, jclass cls, jint n) {
    pthread_mutex_lock(&lock);
    level = n;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_start(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    started = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem_stop(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    started = 0;
    if (file) fclose(file);
    file = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_quanotra_log_LogSystem__1log(JNIEnv *env, jclass cls,
        jint priority, jstring tag, jstring msg) {
    /* LogUtils' priorities onto LogLevel's ordinals. */
    int msg_level = 6;
    char letter = 'V';
    switch (priority) {
        case 6: msg_level = 2; letter = 'E'; break;
        case 5: msg_level = 3; letter = 'W'; break;
        case 100: msg_level = 4; letter = 'K'; break;
        case 4: msg_level = 5; letter = 'I'; break;
        case 3: letter = 'D'; break;
    }
    pthread_mutex_lock(&lock);
    if (!started || msg_level > level) {
        pthread_mutex_unlock(&lock);
        return;
    }
    const char *t = tag ? (*env)->GetStringUTFChars(env, tag, NULL) : "null";
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : "null";
    char head[64];
    struct timespec ts;
    struct tm tm;

    clock_gettime(CLOCK_REALTIME, &ts);
    localtime_r(&ts.tv_sec, &tm);
    size_t n = strftime(head, sizeof head, "%Y-%m-%d %H:%M:%S", &tm);
    snprintf(head + n, sizeof head - n, ".%03ld %c/", ts.tv_nsec / 1000000, letter);
    long len = strlen(head) + strlen(t) + 2 + strlen(m) + 1;

    if (!to_file) {
        printf("%s%s: %s\n", head, t, m);
        fflush(stdout);
    } else {
        /* Roll over to the next serial when this line would pass fileSize. */
        if (file && written + len > file_size) {
            fclose(file);
            file = NULL;
        }
        if (!file) {
            char path[PATH_MAX + NAME_MAX + 32];
            snprintf(path, sizeof path, "%s/%s_%ld.log", folder, mark, ++serial);
            file = fopen(path, "w");
            written = 0;
        }
        if (file) {
            fprintf(file, "%s%s: %s\n", head, t, m);
            written += len;
        }
    }
    pthread_mutex_unlock(&lock);

    if (tag) (*env)->ReleaseStringUTFChars(env, tag, t);
    if (msg) (*env)->ReleaseStringUTFChars(env, msg, m);
}
