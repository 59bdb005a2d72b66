/*
 * Possible results: success, or the reason a value was rejected.
 */
package app.commands;

public enum ResultCode {
    Success, MissingValue, InvalidDataType, ValueOutOfBounds, UnknownError
}
