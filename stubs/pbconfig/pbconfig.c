/*
 * Stand-in for the native library "pbconfig" that com.elrinix.app.podcast.PbConf loads.
 * The real library and its values are not in the project and stay hidden: the API key and
 * secret are empty, and the base URL comes only from the setting "pbconfig.base_url" (a Java
 * system property that names this machine, such as http://127.0.0.1:8080/), else it is empty.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL Java_com_elrinix_app_podcast_PbConf_baseUrl(JNIEnv *env, jclass cls, jint type) {
    return property(env, "pbconfig.base_url");
}

JNIEXPORT jstring JNICALL Java_com_elrinix_app_podcast_PbConf_apiKey(JNIEnv *env, jclass cls, jint type) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_elrinix_app_podcast_PbConf_apiSec(JNIEnv *env, jclass cls, jint type) {
    return (*env)->NewStringUTF(env, "");
}
