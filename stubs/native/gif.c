/*
 * Stand-in for libpl_droidsonroids_gif, the native GIF decoder of android-gif-drawable (served
 * only as Android binaries), so that GifDrawable works on this host: a source is opened by
 * reading its GIF header (the logical screen size); a source that is not a GIF is refused with
 * GifIOException as the real decoder does. Frames are not decoded: each shows as one still,
 * blank frame of that size. Built for this machine by build/prepare.sh.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <fcntl.h>

#define D_GIF_ERR_OPEN_FAILED 101
#define D_GIF_ERR_NOT_GIF_FILE 103

typedef struct {
    int width;
    int height;
} GifInfo;

static jlong fail(JNIEnv *env, int code) {
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, cls, init, code, NULL));
    return 0;
}

/* The handle of the GIF whose first bytes are head (at least 10), or an exception. */
static jlong openHeader(JNIEnv *env, const unsigned char *head, size_t length) {
    if (length < 10 || memcmp(head, "GIF8", 4) != 0) {
        return fail(env, D_GIF_ERR_NOT_GIF_FILE);
    }
    GifInfo *info = malloc(sizeof(GifInfo));
    info->width = head[6] | head[7] << 8;
    info->height = head[8] | head[9] << 8;
    return (jlong) (intptr_t) info;
}

#define INFO(ptr) ((GifInfo *) (intptr_t) (ptr))
#define NAME(f) Java_pl_droidsonroids_gif_GifInfoHandle_##f

JNIEXPORT jint JNICALL NAME(extractNativeFileDescriptor)(JNIEnv *env, jclass c, jobject fileDescriptor, jboolean close) {
    jclass cls = (*env)->GetObjectClass(env, fileDescriptor);
    jint fd = (*env)->GetIntField(env, fileDescriptor, (*env)->GetFieldID(env, cls, "fd", "I"));
    int copy = dup(fd);
    if (copy < 0) {
        return (jint) fail(env, D_GIF_ERR_OPEN_FAILED);
    }
    return copy;
}

JNIEXPORT jlong JNICALL NAME(openNativeFileDescriptor)(JNIEnv *env, jclass c, jint fd, jlong offset) {
    unsigned char head[10];
    ssize_t n = pread(fd, head, sizeof head, offset);
    close(fd);
    return openHeader(env, head, n < 0 ? 0 : (size_t) n);
}

/* A spare descriptor, which the caller makes a copy of the source's (Os.dup2) on API 28 and later. */
JNIEXPORT jint JNICALL NAME(createTempNativeFileDescriptor)(JNIEnv *env, jclass c) {
    int fd = open("/dev/null", O_RDONLY);
    return fd < 0 ? (jint) fail(env, D_GIF_ERR_OPEN_FAILED) : fd;
}

JNIEXPORT jlong JNICALL NAME(openByteArray)(JNIEnv *env, jclass c, jbyteArray bytes) {
    unsigned char head[10];
    jsize n = (*env)->GetArrayLength(env, bytes);
    (*env)->GetByteArrayRegion(env, bytes, 0, n < 10 ? n : 10, (jbyte *) head);
    return openHeader(env, head, n);
}

JNIEXPORT jlong JNICALL NAME(openDirectByteBuffer)(JNIEnv *env, jclass c, jobject buffer) {
    return openHeader(env, (*env)->GetDirectBufferAddress(env, buffer), (size_t) (*env)->GetDirectBufferCapacity(env, buffer));
}

JNIEXPORT jlong JNICALL NAME(openStream)(JNIEnv *env, jclass c, jobject stream) {
    jbyteArray buffer = (*env)->NewByteArray(env, 10);
    jmethodID read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, stream), "read", "([BII)I");
    jint n = (*env)->CallIntMethod(env, stream, read, buffer, 0, 10);
    unsigned char head[10];
    (*env)->GetByteArrayRegion(env, buffer, 0, n > 0 ? n : 0, (jbyte *) head);
    return openHeader(env, head, n > 0 ? (size_t) n : 0);
}

JNIEXPORT jlong JNICALL NAME(openFile)(JNIEnv *env, jclass c, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(name, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (fd < 0) {
        return fail(env, D_GIF_ERR_OPEN_FAILED);
    }
    return NAME(openNativeFileDescriptor)(env, c, fd, 0);
}

JNIEXPORT void JNICALL NAME(free)(JNIEnv *env, jclass c, jlong ptr) { free(INFO(ptr)); }
JNIEXPORT jint JNICALL NAME(getWidth)(JNIEnv *env, jclass c, jlong ptr) { return INFO(ptr)->width; }
JNIEXPORT jint JNICALL NAME(getHeight)(JNIEnv *env, jclass c, jlong ptr) { return INFO(ptr)->height; }
JNIEXPORT jint JNICALL NAME(getNumberOfFrames)(JNIEnv *env, jclass c, jlong ptr) { return 1; }
JNIEXPORT jlong JNICALL NAME(getAllocationByteCount)(JNIEnv *env, jclass c, jlong ptr) { return sizeof(GifInfo); }
JNIEXPORT jlong JNICALL NAME(getMetadataByteCount)(JNIEnv *env, jclass c, jlong ptr) { return sizeof(GifInfo); }
/* one still frame: there is no next frame to wait for */
JNIEXPORT jlong JNICALL NAME(renderFrame)(JNIEnv *env, jclass c, jlong ptr, jobject bitmap) { return -1; }
JNIEXPORT jboolean JNICALL NAME(isAnimationCompleted)(JNIEnv *env, jclass c, jlong ptr) { return JNI_TRUE; }
/* nothing else is kept: a still frame that never moves */
JNIEXPORT void JNICALL NAME(bindSurface)(JNIEnv *env, jclass c, jlong ptr, jobject surface, jlongArray state) { }
JNIEXPORT jboolean JNICALL NAME(reset)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT void JNICALL NAME(setSpeedFactor)(JNIEnv *env, jclass c, jlong ptr, jfloat factor) { }
JNIEXPORT jstring JNICALL NAME(getComment)(JNIEnv *env, jclass c, jlong ptr) { return NULL; }
JNIEXPORT jint JNICALL NAME(getLoopCount)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT void JNICALL NAME(setLoopCount)(JNIEnv *env, jclass c, jlong ptr, jchar count) { }
JNIEXPORT jlong JNICALL NAME(getSourceLength)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getDuration)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentPosition)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT void JNICALL NAME(seekToTime)(JNIEnv *env, jclass c, jlong ptr, jint time, jobject bitmap) { }
JNIEXPORT void JNICALL NAME(seekToFrame)(JNIEnv *env, jclass c, jlong ptr, jint frame, jobject bitmap) { }
JNIEXPORT void JNICALL NAME(saveRemainder)(JNIEnv *env, jclass c, jlong ptr) { }
JNIEXPORT jlong JNICALL NAME(restoreRemainder)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getNativeErrorCode)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentFrameIndex)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentLoop)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT void JNICALL NAME(postUnbindSurface)(JNIEnv *env, jclass c, jlong ptr) { }
JNIEXPORT jlongArray JNICALL NAME(getSavedState)(JNIEnv *env, jclass c, jlong ptr) { return NULL; }
JNIEXPORT jint JNICALL NAME(restoreSavedState)(JNIEnv *env, jclass c, jlong ptr, jlongArray state, jobject bitmap) { return 0; }
/* the real decoder's duration for a frame that names no delay of its own */
JNIEXPORT jint JNICALL NAME(getFrameDuration)(JNIEnv *env, jclass c, jlong ptr, jint index) { return 100; }
JNIEXPORT void JNICALL NAME(setOptions)(JNIEnv *env, jclass c, jlong ptr, jchar sample, jboolean opaque) { }
JNIEXPORT jboolean JNICALL NAME(isOpaque)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT void JNICALL NAME(startDecoderThread)(JNIEnv *env, jclass c, jlong ptr) { }
JNIEXPORT void JNICALL NAME(stopDecoderThread)(JNIEnv *env, jclass c, jlong ptr) { }
JNIEXPORT void JNICALL NAME(glTexImage2D)(JNIEnv *env, jclass c, jlong ptr, jint target, jint level) { }
JNIEXPORT void JNICALL NAME(glTexSubImage2D)(JNIEnv *env, jclass c, jlong ptr, jint target, jint level) { }
JNIEXPORT void JNICALL NAME(seekToFrameGL)(JNIEnv *env, jclass c, jlong ptr, jint index) { }
JNIEXPORT void JNICALL NAME(initTexImageDescriptor)(JNIEnv *env, jclass c, jlong ptr) { }
