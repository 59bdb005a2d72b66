/*
 * Declares an empty final class with no fields or methods.
 */
package com.garraro.adi.network;

public final class NetworkMarkerC {
}
