package app.client.lib.base;

public interface AppLogger {

    /**
     * 输出一般信息日志
     *
     * @param info 日志信息
     */
    void log(String info);

    /**
     * 输出一般信息日志
     *
     * @param info 日志信息
     * @param ex   异常
     */
    void log(String info, Throwable ex);

    /**
     * 输出错误信息日志
     *
     * @param info 错误信息
     */
    void logError(String info);

    /**
     * 输出错误信息日志
     *
     * @param info 错误信息
     * @param ex   异常
     */
    void logError(String info, Throwable ex);

    /**
     * 输出错误信息日志
     *
     * @param ex 异常
     */
    void logError(Throwable ex);

}
