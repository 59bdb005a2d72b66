/*
 * Generic one-method conversion of an input value into an output value.
 */
package app.parser;

public interface Mapper<Tin, Tout> {

    Tout apply(Tin input);
}
