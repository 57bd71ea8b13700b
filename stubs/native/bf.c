/*
 * Stand-in for the pen library libbf (native, not in the tree) behind
 * cn.com.quarelor.word.bf.BfTool: the outer tangents of two pen circles (ot) and the default pen
 * width (getPenWidth), the two members the app calls. Built for this machine by build/prepare.sh.
 */
#include <jni.h>
#include <math.h>

/*
 * The two outer tangents of circle 1 (x1, y1, r1) and circle 2 (x2, y2, r2), as four points:
 * [0,1] on circle 1 and [2,3] on circle 2 along one side, [4,5] and [6,7] along the other.
 */
JNIEXPORT jfloatArray JNICALL Java_cn_com_quarelor_word_bf_BfTool_ot(JNIEnv *env, jclass cls,
        jfloat x1, jfloat y1, jfloat r1, jfloat x2, jfloat y2, jfloat r2) {
    float dx = x2 - x1, dy = y2 - y1;
    float len = sqrtf(dx * dx + dy * dy);
    float ux = 1, uy = 0;
    if (len > 0) {
        ux = dx / len;
        uy = dy / len;
    }
    /* The tangent's normal n = a*u + b*v (v perpendicular to u) has n.(c2 - c1) = r2 - r1. */
    float a = len > 0 ? (r2 - r1) / len : 0;
    if (a > 1 || a < -1) {
        a = 0;
    }
    float b = sqrtf(1 - a * a);
    float vx = -uy, vy = ux;
    float out[8];
    for (int side = 0; side < 2; side++) {
        float s = side == 0 ? b : -b;
        float nx = a * ux + s * vx, ny = a * uy + s * vy;
        out[side * 4 + 0] = x1 - r1 * nx;
        out[side * 4 + 1] = y1 - r1 * ny;
        out[side * 4 + 2] = x2 - r2 * nx;
        out[side * 4 + 3] = y2 - r2 * ny;
    }
    jfloatArray result = (*env)->NewFloatArray(env, 8);
    (*env)->SetFloatArrayRegion(env, result, 0, 8, out);
    return result;
}

/* The default pen width; the app asks for it with no base width. */
JNIEXPORT jfloat JNICALL Java_cn_com_quarelor_word_bf_BfTool_getPenWidth(JNIEnv *env, jclass cls,
        jfloat velocity, jfloat pressure, jfloat baseWidth) {
    return baseWidth > 0 ? baseWidth : 2.0f;
}
