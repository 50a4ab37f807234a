package dortanex.tech.madex.networks.app00lovin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "dortanex.tech.madex.networks.applovin";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "1.5.0";
}
