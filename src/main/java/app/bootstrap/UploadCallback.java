package app.bootstrap;

/**
 * The answer to one picture's upload, told apart by the id it was made with.
 */
public abstract class UploadCallback {
    private final long id;

    public UploadCallback(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public abstract void onSuccess(long id, String result);

    public abstract void onFailure(long id, Throwable error);
}
