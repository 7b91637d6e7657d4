package lyb.l.y.b;

public interface MessageCallback {
    void onMessageChanged();
}
