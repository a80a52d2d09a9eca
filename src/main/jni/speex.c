/* JNI bodies of com.solvoro.speex.Speex's natives that the voice detection uses, over libspeexdsp's
 * preprocessor: noise estimate update, and preprocessing (denoise) with its VAD answer.
 * One preprocessor state at a time (the Java class has no field for it). */
#include <jni.h>
#include <speex/speex_preprocess.h>

static SpeexPreprocessState *state;

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_init(JNIEnv *env, jobject self, jint frameSize, jint rate) {
	int on = 1;
	if (state)
		speex_preprocess_state_destroy(state);
	state = speex_preprocess_state_init(frameSize, rate);
	speex_preprocess_ctl(state, SPEEX_PREPROCESS_SET_DENOISE, &on);
	speex_preprocess_ctl(state, SPEEX_PREPROCESS_SET_VAD, &on);
}

JNIEXPORT jboolean JNICALL Java_com_solvoro_speex_Speex_preprocess(JNIEnv *env, jobject self, jshortArray enhanced, jint length) {
	jshort *samples = (*env)->GetShortArrayElements(env, enhanced, NULL);
	int vad = speex_preprocess_run(state, samples);
	(*env)->ReleaseShortArrayElements(env, enhanced, samples, 0);
	return vad ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_update(JNIEnv *env, jobject self, jshortArray enhanced) {
	jshort *samples = (*env)->GetShortArrayElements(env, enhanced, NULL);
	speex_preprocess_estimate_update(state, samples);
	(*env)->ReleaseShortArrayElements(env, enhanced, samples, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_destroy(JNIEnv *env, jobject self) {
	if (state)
		speex_preprocess_state_destroy(state);
	state = NULL;
}
