package app.bootstrap;

/**
 * The views of one feedback list row, looked up once by a binder's createViewHolder.
 */
public class BaseHolder {
}
