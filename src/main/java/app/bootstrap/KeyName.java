package app.bootstrap;

/**
 * Annotation carrying one required string value naming a key.
 */
public @interface KeyName {
    String value();
}
