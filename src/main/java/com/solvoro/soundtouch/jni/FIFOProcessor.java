/*
 * A pass-through layer in the proxy chain that hands the address and ownership to FIFOSamplePipe.
 */
package com.solvoro.soundtouch.jni;

/**
 * Proxy of soundtouch::FIFOProcessor. Single inheritance: the address is the same for the base.
 */
public class FIFOProcessor extends FIFOSamplePipe {
  protected FIFOProcessor(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
