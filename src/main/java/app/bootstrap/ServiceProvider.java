package app.bootstrap;

/**
 * The app's Retrofit services, all from the one ApiClient (RetrofitClient is the same thing under
 * another name).
 */
public class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();
    private boolean built;

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        ApiClient.getInstance().build();
        built = true;
    }

    public synchronized <T> T getApi(Class<T> service) {
        if (!built) {
            init();
        }
        return ApiClient.getInstance().getService(null, service);
    }

    public <T> T create(Class<T> service) {
        return getApi(service);
    }
}
