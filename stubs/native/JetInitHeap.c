/*
 * Stand-in for the native licence library libJetInitHeap (outside code, not served), written against the JNI
 * signatures of com.raltetor.jeda.comps.JetInitHeap. There is no licence server here: the library always refuses.
 * There is no heap connection, initHeap answers -1, every request answers false, getLasterror says that no licence
 * is available and getExpirationDate answers 0. setEnv really sets the variable in the process's environment.
 */
#include <jni.h>
#include <stdlib.h>

static const char *NO_LICENCE = "No licence is available.";

/* The error of the last request ("" before any). */
static const char *lastError = "";

JNIEXPORT jlong JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_initHeap(JNIEnv *env, jobject self,
        jint pxcontextsize, jstring batchlicensedevices)
{
    lastError = NO_LICENCE;
    return -1;
}

JNIEXPORT jboolean JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_heapConnectionOK(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_setMultipleCounts(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_installHeapInterruptHandler(JNIEnv *env,
        jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_setBatchMode(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_releaseLicenses(JNIEnv *env, jobject self,
        jlong pxcontext)
{
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_getLasterror(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, lastError);
}

JNIEXPORT jint JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_getExpirationDate(JNIEnv *env, jobject self)
{
    return 0;
}

/* Sets the variable in the process's environment; answers 0 on success, -1 on failure. */
JNIEXPORT jint JNICALL Java_com_raltetor_jeda_comps_JetInitHeap_setEnv(JNIEnv *env, jclass cls, jstring varname,
        jstring value)
{
    if (varname == NULL || value == NULL) {
        return -1;
    }
    const char *name = (*env)->GetStringUTFChars(env, varname, NULL);
    if (name == NULL) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    if (text == NULL) {
        (*env)->ReleaseStringUTFChars(env, varname, name);
        return -1;
    }
    int result = setenv(name, text, 1);
    (*env)->ReleaseStringUTFChars(env, value, text);
    (*env)->ReleaseStringUTFChars(env, varname, name);
    return result;
}
