/*
 * Logging contract with level control by object or string, each with an override flag, a lock on
 * the level, and format-plus-arguments methods from verbose through error and Assert.
 */
package com.brabedex.android.aj;

public interface ILogger {
    
    void setLogLevel(Object level, boolean override);
    void setLogLevelString(String level, boolean override);
    void lockLogLevel();

    
    void verbose(String format, Object... args);
    
    void debug(String format, Object... args);
    
    void info(String format, Object... args);

    void warnInProduction(String format, Object... args);
    
    void warn(String format, Object... args);
    
    void error(String format, Object... args);
    void Assert(String format, Object... args);
}
