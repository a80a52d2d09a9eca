/*
 * Holds the native address, which is zero once deleted, and whether this proxy owns, and so must
 * delete, the native object.
 */
package com.solvoro.soundtouch.jni;

/**
 * Proxy of soundtouch::FIFOSamplePipe: holds the native object's address.
 */
public class FIFOSamplePipe {
  protected long swigCPtr;
  protected boolean swigCMemOwn;

  protected FIFOSamplePipe(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
}
