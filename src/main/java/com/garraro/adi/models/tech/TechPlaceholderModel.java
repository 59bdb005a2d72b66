/*
 * A final class with no members, so it holds no state and cannot be subclassed.
 */
package com.garraro.adi.models.tech;

public final class TechPlaceholderModel {
}
