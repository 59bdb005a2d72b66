/*
 * Declares four control operations: pause, resume, start2 and stop2.
 */
package app.callbacks;

public interface ControlCallback {
    void pause();
    void resume();
    void start2();
    void stop2();
}
