package app.identity;

/**
 * Request key (also imported as app.identifier.Identifier and
 * y2.Identifier). A request batch carries one and the BLE result hands the same object back, so the
 * response parsers can tell a config value (ValueIdentifier) from a characteristic
 * (CharacteristicIdentifier).
 */
public abstract class Identifier {
}
