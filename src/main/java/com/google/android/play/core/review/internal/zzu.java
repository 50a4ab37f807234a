/*
 * Unchecked exception with a fixed message, handed to queued tasks when binding to the service
 * fails.
 */
package com.google.android.play.core.review.internal;

import com.common.decrypt_string;

public final class zzu extends RuntimeException {

  public zzu() {
    super(decrypt_string.decrypt(new int[] {
      42788, 98, 69, 77, 72, 65, 64, 4, 80, 75, 4, 70, 77, 74, 64, 4, 80, 75, 4, 80, 76, 65, 4, 87, 65, 86, 82, 77, 71, 65, 10
    }));
  }
    
}
