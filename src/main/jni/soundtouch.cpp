// JNI bodies of the SoundTouchWrapJNI natives the project calls, over Debian's libSoundTouch.
// The Java side holds the SoundTouch object's address as a long.
#include <jni.h>
#include <vector>
#include <SoundTouch.h>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

#define FN(name) Java_com_solvoro_soundtouch_jni_SoundTouchWrapJNI_##name

static SoundTouch *st(jlong ptr) {
	return reinterpret_cast<SoundTouch *>(ptr);
}

extern "C" {

JNIEXPORT jlong JNICALL FN(new_1SoundTouch)(JNIEnv *, jclass) {
	return reinterpret_cast<jlong>(new SoundTouch());
}

JNIEXPORT void JNICALL FN(delete_1SoundTouch)(JNIEnv *, jclass, jlong ptr) {
	delete st(ptr);
}

JNIEXPORT void JNICALL FN(setInSampleRate)(JNIEnv *, jclass, jlong ptr, jobject, jint rate) {
	st(ptr)->setSampleRate(rate);
	st(ptr)->setChannels(1);
}

JNIEXPORT void JNICALL FN(SoundTouch_1setPitch)(JNIEnv *, jclass, jlong ptr, jobject, jfloat value) {
	st(ptr)->setPitch(value);
}

JNIEXPORT void JNICALL FN(SoundTouch_1setRateChange)(JNIEnv *, jclass, jlong ptr, jobject, jfloat value) {
	st(ptr)->setRateChange(value);
}

JNIEXPORT void JNICALL FN(SoundTouch_1setTempoChange)(JNIEnv *, jclass, jlong ptr, jobject, jfloat value) {
	st(ptr)->setTempoChange(value);
}

// Puts all samples in, flushes and returns everything that comes out (mono).
JNIEXPORT jshortArray JNICALL FN(processSample)(JNIEnv *env, jclass, jlong ptr, jobject, jshortArray samples) {
	SoundTouch *s = st(ptr);
	jsize n = env->GetArrayLength(samples);
	std::vector<jshort> in(n);
	env->GetShortArrayRegion(samples, 0, n, in.data());
	std::vector<SAMPLETYPE> buf(n);
	for (jsize i = 0; i < n; i++) {
		buf[i] = (SAMPLETYPE) (in[i] / 32768.0f);
	}
	s->putSamples(buf.data(), n);
	s->flush();
	std::vector<jshort> out;
	SAMPLETYPE chunk[4096];
	unsigned int got;
	while ((got = s->receiveSamples(chunk, 4096)) > 0) {
		for (unsigned int i = 0; i < got; i++) {
			float v = chunk[i] * 32768.0f;
			out.push_back((jshort) (v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : v));
		}
	}
	jshortArray result = env->NewShortArray(out.size());
	env->SetShortArrayRegion(result, 0, out.size(), out.data());
	return result;
}

}
