/*
 * Task with a single run method that may throw any exception, checked or not, to its caller.
 */
package app.binding;

/**
 * 此接口会抛出异常
 */
public interface ThrowingTask {
    void run() throws Exception;
}
