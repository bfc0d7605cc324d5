/*
 * Stand-in for the game's native library cocos2dcpp (the C++ game, which can't be had here). It
 * receives every native call of the Java side, prints to stderr what the game received and keeps
 * it for the tests (com.fentavik.Game.received).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char received[4096];

static void game_received(const char *line) {
    fprintf(stderr, "%s\n", line);
    fflush(stderr);
    if (strlen(received) + strlen(line) + 2 <= sizeof received) {
        strcat(received, line);
        strcat(received, "\n");
    }
}

/* For tests: what the game received since the last call, a line each. */
JNIEXPORT jstring JNICALL Java_com_fentavik_Game_received(JNIEnv *env, jclass cls) {
    jstring lines = (*env)->NewStringUTF(env, received);
    received[0] = 0;
    return lines;
}

JNIEXPORT void JNICALL Java_com_fentavik_Base_pay(JNIEnv *env, jclass cls, jint id, jint result) {
    char line[64];
    snprintf(line, sizeof line, "pay(%d, %d)", id, result);
    game_received(line);
}

JNIEXPORT void JNICALL Java_com_fentavik_Base_tvcallback(JNIEnv *env, jclass cls) {
    game_received("tvcallback()");
}

JNIEXPORT void JNICALL Java_com_fentavik_RealNameSystem_realNameBoxCall(JNIEnv *env, jclass cls, jboolean a) {
    game_received(a ? "realNameBoxCall(true)" : "realNameBoxCall(false)");
}

JNIEXPORT void JNICALL Java_com_fentavik_RealNameSystem_certificationInfoCall(JNIEnv *env, jclass cls,
        jint isCertificate, jint isAdult) {
    char line[64];
    snprintf(line, sizeof line, "certificationInfoCall(%d, %d)", isCertificate, isAdult);
    game_received(line);
}
