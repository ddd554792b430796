/*
 * Wraps a native speech-enhancement library. enhance turns 16-bit PCM bytes into floats in the
 * device's byte order, passes them to the native enhanceSpeech, and turns the result back into
 * bytes. The singleton records the native byte order once, and reset reinitialises the native side
 * for a sample rate.
 */
package com.netease.multimedia.vop;

import java.nio.ByteOrder;

public class SpeechEnhancement {
	static {
		System.loadLibrary("SpeechEnhance");
	}
	
	public static native float[] enhanceSpeech(float[] pcm_f_data);
	public static native boolean resetSpeechEnhancer(int sampleRate);
	
	private boolean littleEndian = true;
	private static SpeechEnhancement instance = null;
	private SpeechEnhancement() {
		ByteOrder or = ByteOrder.nativeOrder();
		if (or == ByteOrder.BIG_ENDIAN) {
			littleEndian = false;
		} else if (or == ByteOrder.LITTLE_ENDIAN) {
			littleEndian = true;
		}
	}
	
	public static void reset(int sampleRate) {
		resetSpeechEnhancer(sampleRate);
	}
	
	public final byte[] enhance(byte[] pcm_data, int len) {
		// Two bytes per sample, so an odd len drops its last byte. Little-endian example: bytes
		// 0x01,0x80 give 0x8001, short -32767, float -1.0.
		float[] pcm_f_data = new float[len/2];
		if (littleEndian) {
			for (int i = 0; i < pcm_f_data.length; i++) {
				pcm_f_data[i] = (short)((pcm_data[i*2]&0xff) | (pcm_data[i*2+1]&0xff)<<8)/32767.f;
			}
		} else {
			for (int i = 0; i < pcm_f_data.length; i++) {
				pcm_f_data[i] = (short)((pcm_data[i*2]&0xff)<<8 | (pcm_data[i*2+1]&0xff))/32767.f;
			}
		}

		float[] floatData = enhanceSpeech(pcm_f_data);
		// If the native call returns null, the input array itself is returned unchanged.
		byte[] byteData = pcm_data;
        if (floatData != null){
        	byteData = new byte[floatData.length * 2];
			if (littleEndian) { 
				for (int i = 0; i < floatData.length; i++) {
					// Scaling by 32767 truncates toward zero; for example, 0.5 gives 16383 and 1.0
					// gives 32767.
					short intData = (short)((int) (floatData[i] * 32767));
					byteData[i*2] = (byte)(intData&0xff);
					byteData[i*2+1] = (byte)((intData >> 8)&0xff);
				}
			} else {
				for (int i = 0; i < floatData.length; i++) {
					short intData = (short)((int) (floatData[i] * 32767));
					byteData[i*2] = (byte)((intData >> 8)&0xff);
					byteData[i*2+1] = (byte)(intData&0xff);
				}
			}
        }
		return byteData;
	}
	
	public static synchronized SpeechEnhancement getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new SpeechEnhancement();
			return instance;
		}
	}
}
