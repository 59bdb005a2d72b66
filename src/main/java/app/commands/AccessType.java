/*
 * Two constants, GET and SET, naming the direction of an access.
 */
package app.commands;

public enum AccessType {
    GET,
    SET;
}
