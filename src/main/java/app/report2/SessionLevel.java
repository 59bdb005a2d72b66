package app.report2;

/**
 * The type of Session.level. No code names a level, so
 * no constants are declared.
 */
public enum SessionLevel {
}
