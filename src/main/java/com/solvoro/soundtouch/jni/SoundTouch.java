/*
 * Each method passes the stored native address and this proxy to SoundTouchWrapJNI. The
 * constructor creates a native object that this proxy owns. The shown code frees it only in
 * delete, which SoundTouchHelper calls in finally.
 */
package com.solvoro.soundtouch.jni;

/**
 * Proxy of a native soundtouch::SoundTouch processing mono 16-bit samples.
 */
public class SoundTouch extends FIFOProcessor {
  public SoundTouch() {
    super(SoundTouchWrapJNI.new_SoundTouch(), true);
  }

  public synchronized void delete() {
    // Deletes only what this proxy owns, and only once. The address is zeroed either way, so any
    // later call passes zero.
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      SoundTouchWrapJNI.delete_SoundTouch(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setInSampleRate(int sampleRate) {
    SoundTouchWrapJNI.setInSampleRate(swigCPtr, this, sampleRate);
  }

  /** Pitch as a factor: 1.0 keeps it, 2.0 is an octave up. */
  public void setPitch(float newPitch) {
    SoundTouchWrapJNI.SoundTouch_setPitch(swigCPtr, this, newPitch);
  }

  /** Rate (speed and pitch) change in percent, -50 .. +100. */
  public void setRateChange(float newRate) {
    SoundTouchWrapJNI.SoundTouch_setRateChange(swigCPtr, this, newRate);
  }

  /** Tempo change in percent without changing the pitch, -50 .. +100. */
  public void setTempoChange(float newTempo) {
    SoundTouchWrapJNI.SoundTouch_setTempoChange(swigCPtr, this, newTempo);
  }

  /** Processes the whole buffer at once and returns all that comes out. */
  public short[] processSample(short[] samples) {
    return SoundTouchWrapJNI.processSample(swigCPtr, this, samples);
  }
}
