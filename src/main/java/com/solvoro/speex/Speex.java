/*
 * Declares instance native methods that init, preprocess, update, encode and destroy over 16-bit
 * samples, backed by the speex library loaded at class initialization.
 */
package com.solvoro.speex;

public class Speex {
	
	  public final native void init(int frameSizeInSamples, int in_sample_rate);
	  public final native boolean encode(short[] samples);
	  public final native boolean preprocess(short[] enhanced, int length);
	  public final native void update(short[] enhanced);
	  public final native void destroy();

	  static {
	    System.loadLibrary("speex");
	  }
}
