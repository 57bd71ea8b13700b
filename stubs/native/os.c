/*
 * The dup2 of Android's libcore for the Robolectric host (src/test/java/host/ShadowHostLinux.java), whose
 * libcore natives do nothing: android-gif-drawable opens a resource's descriptor through Os.dup2 on API 28 and
 * later. Built for this machine by build/prepare.sh.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_host_ShadowHostLinux_00024Native_dup2(JNIEnv *env, jclass c, jint oldFd, jint newFd) {
    return dup2(oldFd, newFd);
}
