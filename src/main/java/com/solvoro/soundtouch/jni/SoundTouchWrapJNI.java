/*
 * Declares the static native entry points that the Java wrappers for the SoundTouch audio library
 * call. The library named SoundTouch is loaded once, when the class is first initialized. The
 * members fall into groups: constant getters, setters for channels, sample rate, rate, tempo and
 * pitch, calls that feed, flush and clear samples, calls on the FIFOProcessor and FIFOSamplePipe
 * types, and creation and deletion. Instance calls take a long handle followed by the Java object
 * it belongs to. new_SoundTouch returns such a handle, and delete_SoundTouch takes one back.
 */
package com.solvoro.soundtouch.jni;

public class SoundTouchWrapJNI {
  /**
   * Getters that take no handle, so they can be called before any instance exists.
   */
  public final static native int SOUNDTOUCH_VERSION_ID_get();
  public final static native String SOUNDTOUCH_VERSION_get();
  public final static native long SoundTouch_getVersionId();
  public final static native int SETTING_USE_AA_FILTER_get();
  public final static native int SETTING_AA_FILTER_LENGTH_get();
  public final static native int SETTING_USE_QUICKSEEK_get();
  public final static native int SETTING_SEQUENCE_MS_get();
  public final static native int SETTING_SEEKWINDOW_MS_get();
  public final static native int SETTING_OVERLAP_MS_get();
  public final static native int SETTING_NOMINAL_INPUT_SEQUENCE_get();
  public final static native int SETTING_NOMINAL_OUTPUT_SEQUENCE_get();
  public final static native String SoundTouch_getVersionString();
  /**
   * Setters pass their value straight through with the handle and return nothing, so a bad value
   * cannot be reported back to Java here.
   */
  public final static native void SoundTouch_setChannels(long jarg1, SoundTouch jarg1_, long jarg2);
  public final static native void SoundTouch_setSampleRate(long jarg1, SoundTouch jarg1_, long jarg2);
  public final static native void SoundTouch_setRate(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void SoundTouch_setTempo(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void SoundTouch_setRateChange(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void SoundTouch_setTempoChange(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void SoundTouch_setPitch(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void SoundTouch_setPitchOctaves(long jarg1, SoundTouch jarg1_, float jarg2);
  /**
   * Two variants of the semitone setter, told apart by their suffix: the first takes an int, the
   * second a float.
   */
  public final static native void SoundTouch_setPitchSemiTones__SWIG_0(long jarg1, SoundTouch jarg1_, int jarg2);
  public final static native void SoundTouch_setPitchSemiTones__SWIG_1(long jarg1, SoundTouch jarg1_, float jarg2);
  public final static native void enableStereoMode(long jarg1, SoundTouch jarg1_, boolean jarg2);
  public final static native void SoundTouch_putSamples(long jarg1, SoundTouch jarg1_, long jarg2, long jarg3);
  public final static native void SoundTouch_clear(long jarg1, SoundTouch jarg1_);
  public final static native void SoundTouch_flush(long jarg1, SoundTouch jarg1_);
  public final static native long SoundTouch_setSetting(long jarg1, SoundTouch jarg1_, int jarg2, int jarg3);
  public final static native int SoundTouch_getSetting(long jarg1, SoundTouch jarg1_, int jarg2);
  public final static native long SoundTouch_numUnprocessedSamples(long jarg1, SoundTouch jarg1_);
  public final static native long SoundTouch_SWIGUpcast(long jarg1);
  public final static native int FIFOProcessor_isEmpty(long jarg1, FIFOProcessor jarg1_);
  public final static native long FIFOProcessor_numSamples(long jarg1, FIFOProcessor jarg1_);
  /**
   * The two receiveSamples variants differ only in arity: one takes two long arguments after the
   * handle, the other takes one.
   */
  public final static native long FIFOProcessor_receiveSamples__SWIG_0(long jarg1, FIFOProcessor jarg1_, long jarg2, long jarg3);
  public final static native long FIFOProcessor_receiveSamples__SWIG_1(long jarg1, FIFOProcessor jarg1_, long jarg2);
  public final static native long FIFOProcessor_SWIGUpcast(long jarg1);
  public final static native int FIFOSamplePipe_isEmpty(long jarg1, FIFOSamplePipe jarg1_);
  public final static native long FIFOSamplePipe_ptrBegin(long jarg1, FIFOSamplePipe jarg1_);
  public final static native void FIFOSamplePipe_putSamples(long jarg1, FIFOSamplePipe jarg1_, long jarg2, long jarg3);
  public final static native long FIFOSamplePipe_receiveSamples__SWIG_0(long jarg1, FIFOSamplePipe jarg1_, long jarg2, long jarg3);
  public final static native long FIFOSamplePipe_receiveSamples__SWIG_1(long jarg1, FIFOSamplePipe jarg1_, long jarg2);
  public final static native void FIFOSamplePipe_clear(long jarg1, FIFOSamplePipe jarg1_);
  public final static native long FIFOSamplePipe_numSamples(long jarg1, FIFOSamplePipe jarg1_);
  public final static native void FIFOSamplePipe_moveSamples(long jarg1, FIFOSamplePipe jarg1_, long jarg2, FIFOSamplePipe jarg3);
  public final static native void delete_FIFOSamplePipe(long jarg1);
  /**
   * Like enableStereoMode and the sample methods below, this lacks the class-name prefix but still
   * takes a SoundTouch handle and object, plus a path string and a short array.
   */
  public final static native void writeWavFile(long jarg1, SoundTouch jarg1_, String jarg2, short[] jarg3, int jarg4);
  public final static native long new_SoundTouch();
  public final static native void delete_SoundTouch(long jarg1);
  
  /**
  * Native methods to communicate with SoundTouch library
  */
  public final static native void putSample(long jarg0, SoundTouch jarg0_, short[] samples);
  /**
   * receiveSample takes an output array from the caller and returns an int, whereas processSample
   * returns a short array of its own; all of these carry 16-bit samples as short arrays.
   */
  public final static native int receiveSample(long jarg0, SoundTouch jarg0_, short[] output);
  public final static native void setInSampleRate(long jarg0, SoundTouch jarg0_, int sampleRate);
  public final static native short[] processSample(long jarg0, SoundTouch jarg0_, short[] samples);

  static {
    // Runs on first use of the class, so the library is present before any native method can be
    // called; if it cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class
    // fails to initialize.
    System.loadLibrary("SoundTouch");
  }
}
