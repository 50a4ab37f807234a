package com.daldera.nextbots.sandbox;

import com.common.decrypt_string;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(decrypt_string.decrypt(
                new int[]{
                        0x00004193, /*16787*/
                        0x000000e7, /*231*/
                        0x000000e1, /*225*/
                        0x000000e6, /*230*/
                        0x000000f6/*246*/
                }
        ));
  public static final String APPLICATION_ID = "com.daldera.nextbots.sandbox";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 418;
  public static final String VERSION_NAME = "9.4.9";
}
