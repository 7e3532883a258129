/*
 * Logging contract with four levels; only error also receives the Throwable.
 */
package app.logging5;

public interface Logger2 {

    void debug(String debugMsg);

    void info(String infoMsg);

    void warning(String warningMsg);

    void error(Throwable e, String errorMsg);

}
