/*
 * Reports whether a package named by an encoded constant is installed, enabled and signed by an
 * expected certificate. Each signing certificate is hashed with zzv and compared first with one
 * encoded digest, then with a second digest that only counts when Build.TAGS contains one of two
 * encoded markers. A missing package, a disabled package or an absent signature list yields false.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.common.decrypt_string;

public final class zzw {
	
	public static boolean zza(Context context) {
		String packageName=decrypt_string.decrypt(new int[] {
		      56968, 235, 231, 229, 166, 233, 230, 236, 250, 231, 225, 236, 166, 254, 237, 230, 236, 225, 230, 239
		    });
		Signature[] packageSignatures;
	      
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which is
			// caught below; a package that is present but disabled returns false before its
			// signatures are read.
			if (!context.getPackageManager().getApplicationInfo(packageName, 0).enabled) {
				return false;
			}
			PackageInfo packageInfo =context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			packageSignatures = packageInfo.signatures;
		  }catch (PackageManager.NameNotFoundException e) {
			  return false;
		  }
		// A null or empty signature array is logged and treated as unverified.
		if (packageSignatures == null || packageSignatures.length == 0) {
			zza.zze(decrypt_string.decrypt(new int[] {
			        40755, 99, 91, 92, 93, 86, 64, 88, 74, 19, 67, 82, 80, 88, 82, 84, 86, 19, 90, 64, 19, 93, 92, 71, 19, 64, 90, 84, 93, 86, 87, 19, 30, 30, 19, 67, 92, 64, 64, 90, 81, 95, 74, 19, 64, 86, 95, 85, 30, 81, 70, 90, 95, 71, 19, 67, 82, 80, 88, 82, 84, 86, 29, 19, 112, 92, 70, 95, 87, 19, 93, 92, 71, 19, 69, 86, 65, 90, 85, 74, 29
			      }), new Object[0]);
			return false;
		}
		// Returns at the first certificate that matches, so when there are several certificates a
		// single match is enough.
		for (Signature signature : packageSignatures) {
			String digest = zzv.zza(signature.toByteArray());
	        if (decrypt_string.decrypt(new int[] {
						        43327, 7, 111, 14, 76, 104, 15, 122, 111, 117, 92, 76, 83, 72, 8, 106, 69, 109, 76, 86, 103, 115, 9, 11, 72, 18, 112, 10, 15, 122, 91, 18, 109, 125, 118, 124, 75, 94, 70, 14, 88, 13, 11, 114
						      }).equals(digest)) {
	          return true;
	        }
	        // Accepted only on builds whose tags contain one of the two markers below.
	        String taggedBuildDigest=decrypt_string.decrypt(new int[] {
	        		58881, 70, 89, 86, 120, 57, 89, 71, 50, 119, 72, 108, 109, 50, 94, 76, 103, 111, 108, 82, 108, 120, 116, 74, 67, 113, 85, 50, 67, 49, 101, 86, 99, 73, 83, 83, 94, 53, 98, 102, 112, 44, 102, 64
	        });
			if ((Build.TAGS.contains(decrypt_string.decrypt(new int[] {
			        29484, 72, 73, 90, 1, 71, 73, 85, 95
			      })) || Build.TAGS.contains(decrypt_string.decrypt(new int[] {
			        29619, 199, 214, 192, 199, 158, 216, 214, 202, 192
			      }))) && taggedBuildDigest.equals(digest)) {
				return true;
			}
		}
		// Reached only when no certificate matched either digest.
		return false;
	}
	/**
	 * Static zzi built from an encoded string; zza calls its zze when the signatures are missing.
	 */
	private static final zzi zza = new zzi(decrypt_string.decrypt(new int[] {
	        33811, 67, 123, 124, 125, 118, 96, 120, 106, 69, 118, 97, 122, 117, 122, 112, 114, 103, 122, 124, 125, 70, 103, 122, 127, 96
	      }));
}
