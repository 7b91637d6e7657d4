package app.bootstrap;

/**
 * ServiceProvider under the name its pay, letter and love-list callers use.
 */
public class RetrofitClient {

    public static ServiceProvider getInstance() {
        return ServiceProvider.getInstance();
    }
}
