package app.identity;

/**
 * Request key. A request batch carries one and the BLE result hands the same object back, so the
 * response parsers can tell a config value (ValueIdentifier) from a characteristic
 * (CharacteristicIdentifier).
 */
public abstract class Identifier {
}
