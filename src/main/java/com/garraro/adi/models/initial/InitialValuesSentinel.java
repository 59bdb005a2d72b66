/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package com.garraro.adi.models.initial;

public final class InitialValuesSentinel {
}
