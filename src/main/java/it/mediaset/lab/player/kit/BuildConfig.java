package it.mediaset.lab.player.kit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.mediaset.lab.player.kit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from default config.
  public static final boolean loadLocalVodSkin = false;
  public static final boolean loadLocalFloatingSkin = false;
  public static final boolean loadLocalEndWithNextSkin = false;
  public static final boolean loadLocalBingeSkin = false;
  public static final boolean loadLocalLiveSkin = false;
  public static final boolean loadLocalAdSkin = false;
  public static final boolean FWActive = true;
}
