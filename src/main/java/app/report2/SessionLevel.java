package app.report2;

/**
 * Stand-in (missing from the first commit): the type of Session.level. No code names a level, so
 * no constants are declared.
 */
public enum SessionLevel {
}
