/* JNI bodies of com.solvoro.speex.Speex's natives that the voice detection uses, over libspeexdsp's
 * preprocessor: noise estimate update, and preprocessing (denoise) with its VAD answer.
 * The Java class has no field for the native state, so each Speex object's state is found in a
 * small list keyed by the object. */
#include <jni.h>
#include <stdlib.h>
#include <pthread.h>
#include <speex/speex_preprocess.h>

struct entry {
	jweak owner;
	SpeexPreprocessState *state;
	struct entry *next;
};

static struct entry *entries;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static struct entry **find(JNIEnv *env, jobject self) {
	struct entry **e = &entries;
	while (*e && !(*env)->IsSameObject(env, (*e)->owner, self))
		e = &(*e)->next;
	return e;
}

static SpeexPreprocessState *stateOf(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&lock);
	struct entry *e = *find(env, self);
	pthread_mutex_unlock(&lock);
	return e ? e->state : NULL;
}

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_destroy(JNIEnv *env, jobject self) {
	pthread_mutex_lock(&lock);
	struct entry **e = find(env, self), *gone = *e;
	if (gone) {
		*e = gone->next;
		speex_preprocess_state_destroy(gone->state);
		(*env)->DeleteWeakGlobalRef(env, gone->owner);
		free(gone);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_init(JNIEnv *env, jobject self, jint frameSize, jint rate) {
	int on = 1;
	struct entry *e = malloc(sizeof *e);
	Java_com_solvoro_speex_Speex_destroy(env, self);
	e->owner = (*env)->NewWeakGlobalRef(env, self);
	e->state = speex_preprocess_state_init(frameSize, rate);
	speex_preprocess_ctl(e->state, SPEEX_PREPROCESS_SET_DENOISE, &on);
	speex_preprocess_ctl(e->state, SPEEX_PREPROCESS_SET_VAD, &on);
	pthread_mutex_lock(&lock);
	e->next = entries;
	entries = e;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_solvoro_speex_Speex_preprocess(JNIEnv *env, jobject self, jshortArray enhanced, jint length) {
	SpeexPreprocessState *state = stateOf(env, self);
	if (!state)
		return JNI_FALSE;
	jshort *samples = (*env)->GetShortArrayElements(env, enhanced, NULL);
	int vad = speex_preprocess_run(state, samples);
	(*env)->ReleaseShortArrayElements(env, enhanced, samples, 0);
	return vad ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_solvoro_speex_Speex_update(JNIEnv *env, jobject self, jshortArray enhanced) {
	SpeexPreprocessState *state = stateOf(env, self);
	if (!state)
		return;
	jshort *samples = (*env)->GetShortArrayElements(env, enhanced, NULL);
	speex_preprocess_estimate_update(state, samples);
	(*env)->ReleaseShortArrayElements(env, enhanced, samples, JNI_ABORT);
}
