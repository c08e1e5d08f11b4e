/*
 * Holds one log level, set when made and readable only within the package.
 */
package app.ui;

/**
 * The log level of the shop library's Android log.
 */
public final class AndroidLogger {
    final int level;

    public AndroidLogger(int level) {
        this.level = level;
    }
}
