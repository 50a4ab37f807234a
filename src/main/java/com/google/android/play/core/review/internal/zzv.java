/*
 * Hashes bytes with a MessageDigest algorithm named by an encoded constant, and zzw uses the
 * result to fingerprint signing certificates.
 */
package com.google.android.play.core.review.internal;

import android.util.Base64;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class zzv {
	
	
	  /**
	   * Returns the URL-safe, unpadded, unwrapped base 64 of the digest of some bytes.
	   */
	public static String zza(byte[] bytes) {
	    MessageDigest messageDigest;
	    try {
	      messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[] {2497, 146, 137, 128, 236, 243, 244, 247}));
	    } catch (NoSuchAlgorithmException e) {
	      // If the algorithm is unavailable, a fixed constant string is returned instead of the
	      // exception being propagated.
	      return decrypt_string.decrypt(new int[] {48592});
	    }
	    messageDigest.update(bytes);
	    return Base64.encodeToString(messageDigest.digest(), 11);
	  }
	
}
