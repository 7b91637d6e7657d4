package app.bootstrap;

/**
 * 项目常量配置
 */
public final class AppConfig {
    /*是否开启调试模式*/
    public static final boolean DEBUG = false;
    /*BASE_PACKAGE*/
    public static final String BASE_PACKAGE = "com.cys.net";
    /*构建类型*/
    public static final String BUILD_TYPE = "release";
}
