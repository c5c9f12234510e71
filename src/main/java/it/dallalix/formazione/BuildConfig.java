package it.dallalix.formazione;

public final class BuildConfig {
    public static final Boolean DEMO_MODE = true;
    public static final String API_BASE_URL = "";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String UPDATE_BASE_URL = "https://updates.example";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "0.2.0-demo";
    public static final String APPLICATION_ID = "it.dallalix.formazione";
    public static final String BUILD_TYPE = "debug";
}
