/*
 * Stand-in for the nanoStream native library (libRTMPStream), which cannot be had: the JNI
 * functions that net.dortavo.rtmp.jni.RTMPStream, RTMPSource and BandwidthCheckNative declare.
 * No network and no decoding. Each Java object gets an instance that keeps what it is told
 * (log level, stream address, pause state). The licence check, like the licence server it stands
 * for, refuses every key: Create answers N_LICENSE_INVALID, and an instance without a licence
 * answers its other calls with N_LICENSE_INVALID too. Close, Release and SetLogLevel always work.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

/* result codes of net.lanvarel.nanoStream.streamer.nanoResults */
#define N_OK 0
#define N_NOT_INITIALIZED 1
#define N_LICENSE_INVALID 100
#define N_TCP_CONNECT_FAILED 201
/* status code of NanostreamEvent passed to StatusCallback(int) */
#define CODE_STREAM_ERROR_CONNECT 2

typedef struct instance {
    jweak owner;
    struct instance *next;
    int licensed;
    int initialized;
    int paused;
    int log_level;
    jlong pause_time;
    char uri[512];
    char stream[256];
} instance;

static instance *instances = NULL;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* The instance of obj; created on first use. */
static instance *of(JNIEnv *env, jobject obj) {
    pthread_mutex_lock(&lock);
    instance *s = instances;
    while (s != NULL && !(*env)->IsSameObject(env, s->owner, obj)) s = s->next;
    if (s == NULL) {
        s = calloc(1, sizeof(instance));
        s->owner = (*env)->NewWeakGlobalRef(env, obj);
        s->next = instances;
        instances = s;
    }
    pthread_mutex_unlock(&lock);
    return s;
}

static void release(JNIEnv *env, jobject obj) {
    pthread_mutex_lock(&lock);
    for (instance **p = &instances; *p != NULL; p = &(*p)->next) {
        if ((*env)->IsSameObject(env, (*p)->owner, obj)) {
            instance *s = *p;
            *p = s->next;
            (*env)->DeleteWeakGlobalRef(env, s->owner);
            free(s);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
}

/* The licence server's answer: no key is accepted. */
static int licence_accepted(JNIEnv *env, jstring key) {
    (void) env;
    (void) key;
    return 0;
}

static jint create(JNIEnv *env, jobject obj, jstring key, jint logLevel) {
    instance *s = of(env, obj);
    s->log_level = logLevel;
    s->licensed = licence_accepted(env, key);
    return s->licensed ? N_OK : N_LICENSE_INVALID;
}

#define LICENSED(env, obj) instance *s = of(env, obj); if (!s->licensed) return N_LICENSE_INVALID

static void copy(JNIEnv *env, jstring from, char *to, size_t size) {
    to[0] = 0;
    if (from == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, from, NULL);
    strncpy(to, chars, size - 1);
    to[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, from, chars);
}

static void status(JNIEnv *env, jobject obj, jint code) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID callback = (*env)->GetMethodID(env, cls, "StatusCallback", "(I)V");
    if (callback != NULL) (*env)->CallVoidMethod(env, obj, callback, code);
}

/* Stores the stream address; with no network the connection fails and is reported. */
static jint init(JNIEnv *env, jobject obj, jstring uri, jstring stream) {
    LICENSED(env, obj);
    copy(env, uri, s->uri, sizeof s->uri);
    copy(env, stream, s->stream, sizeof s->stream);
    s->initialized = 1;
    status(env, obj, CODE_STREAM_ERROR_CONNECT);
    return N_TCP_CONNECT_FAILED;
}

static jint connected(JNIEnv *env, jobject obj) {
    LICENSED(env, obj);
    return s->initialized ? N_TCP_CONNECT_FAILED : N_NOT_INITIALIZED;
}

/* ---- RTMPSource ---- */

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Create(JNIEnv *env, jobject obj, jstring license, jstring logFile, jint logLevel, jint logMode) {
    return create(env, obj, license, logLevel);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_nInit(JNIEnv *env, jobject obj, jstring uri, jstring stream, jboolean video, jboolean audio, jstring user, jstring pass, jint verifyCert, jobjectArray certificates) {
    return init(env, obj, uri, stream);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Release(JNIEnv *env, jobject obj) {
    release(env, obj);
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Close(JNIEnv *env, jobject obj) {
    instance *s = of(env, obj);
    s->initialized = 0;
    s->paused = 0;
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetData(JNIEnv *env, jobject obj, jint track, jobject data) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetTrackFormat(JNIEnv *env, jobject obj, jint track, jobject format, jobject data) {
    return connected(env, obj);
}

JNIEXPORT jstring JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetMetaData(JNIEnv *env, jobject obj, jobject metaData) {
    /* no stream, so no metadata: the MetaData object keeps its empty string and pts */
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_ClearAVConfig(JNIEnv *env, jobject obj) {
    return connected(env, obj);
}

static jint pause_at(JNIEnv *env, jobject obj, int paused, jlong time) {
    LICENSED(env, obj);
    if (!s->initialized) return N_NOT_INITIALIZED;
    s->paused = paused;
    s->pause_time = time;
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Pause(JNIEnv *env, jobject obj) {
    return pause_at(env, obj, 1, 0);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_PauseTime(JNIEnv *env, jobject obj, jlong time) {
    return pause_at(env, obj, 1, time);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Unpause(JNIEnv *env, jobject obj) {
    return pause_at(env, obj, 0, 0);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_UnpauseTime(JNIEnv *env, jobject obj, jlong time) {
    return pause_at(env, obj, 0, time);
}

JNIEXPORT jobject JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_IsLive(JNIEnv *env, jobject obj) {
    jclass cls = (*env)->FindClass(env, "java/lang/Boolean");
    jfieldID no = (*env)->GetStaticFieldID(env, cls, "FALSE", "Ljava/lang/Boolean;");
    return (*env)->GetStaticObjectField(env, cls, no);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_CanSeek(JNIEnv *env, jobject obj) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_CanPause(JNIEnv *env, jobject obj) {
    return connected(env, obj);
}

JNIEXPORT jlong JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetCurrentTimestamp(JNIEnv *env, jobject obj) {
    return of(env, obj)->pause_time;
}

JNIEXPORT jlong JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetDuration(JNIEnv *env, jobject obj) {
    return 0;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_Seek(JNIEnv *env, jobject obj, jlong time) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_GetInputQueueCount(JNIEnv *env, jobject obj, jint track) {
    return 0;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPSource_SetLogLevel(JNIEnv *env, jobject obj, jint level) {
    of(env, obj)->log_level = level;
    return N_OK;
}

/* ---- RTMPStream ---- */

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_Create(JNIEnv *env, jobject obj, jstring license, jstring logFile, jint logLevel, jint logMode, jint sendRtmp, jint recordMp4) {
    return create(env, obj, license, logLevel);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_nInitRtmp(JNIEnv *env, jobject obj, jstring uri, jstring stream, jboolean video, jint width, jint height, jint fps, jint vBitrate, jboolean audio, jint sampleRate, jint aBitrate, jint channels, jstring user, jstring pass, jint verifyCert, jobjectArray certificates) {
    return init(env, obj, uri, stream);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_nInitMp4(JNIEnv *env, jobject obj, jstring path, jboolean video, jint width, jint height, jint fps, jint vBitrate, jboolean audio, jint sampleRate, jint aBitrate, jint channels) {
    LICENSED(env, obj);
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_Release(JNIEnv *env, jobject obj) {
    release(env, obj);
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_Close(JNIEnv *env, jobject obj) {
    of(env, obj)->initialized = 0;
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_FlushBuffer(JNIEnv *env, jobject obj) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_SendMetaData(JNIEnv *env, jobject obj, jstring name, jstring value, jstring cat, jboolean match) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_PutVideo(JNIEnv *env, jobject obj, jbyteArray data, jint size, jlong time, jint a, jint b) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_PutAudio(JNIEnv *env, jobject obj, jbyteArray data, jint size, jlong time, jint a, jint b) {
    return connected(env, obj);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_SetConnectInfo(JNIEnv *env, jobject obj, jstring info) {
    LICENSED(env, obj);
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_SetLogLevel(JNIEnv *env, jobject obj, jint level) {
    of(env, obj)->log_level = level;
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_SwapVideoUVDirect(JNIEnv *env, jobject obj, jobject buffer, jint width, jint height, jint bpp, jint yShift) {
    LICENSED(env, obj);
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_RTMPStream_cropTo(JNIEnv *env, jobject obj, jint width, jint height, jint crop, jint left, jint right, jbyteArray in, jbyteArray out) {
    /* the number of bytes processed: none without a licence */
    return of(env, obj)->licensed ? (*env)->GetArrayLength(env, in) : 0;
}

/* ---- BandwidthCheckNative ---- */

/* The check carries no licence key, so the licence server refuses it: the result holds only the
 * error code. It ends at once, so Abort and ForceStop find nothing running. */
JNIEXPORT jobject JNICALL Java_net_dortavo_rtmp_jni_BandwidthCheckNative_RunBandwidthCheck(JNIEnv *env, jobject obj, jint preroll, jint runtime, jint maxBitrate, jstring url, jstring streamId, jint logLevel, jint logEnabled, jstring user, jstring pass) {
    jclass cls = (*env)->FindClass(env, "net/dortavo/rtmp/jni/BandwidthCheckResult");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(IIIIII)V");
    return (*env)->NewObject(env, cls, ctor, 0, 0, 0, 0, 0, licence_accepted(env, NULL) ? N_OK : N_LICENSE_INVALID);
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_BandwidthCheckNative_Abort(JNIEnv *env, jobject obj) {
    return N_OK;
}

JNIEXPORT jint JNICALL Java_net_dortavo_rtmp_jni_BandwidthCheckNative_ForceStop(JNIEnv *env, jobject obj) {
    return N_OK;
}
