package app.client.main.util;

public class ThreadPoolHolder {
    private static final SerialTaskExecutor threadProxyPool = new SerialTaskExecutor(1, 1, 0);

    public static SerialTaskExecutor getThreadProxyPool() {
        return threadProxyPool;
    }
}
