/*
 * Single-method contract that produces a Number from a TokenReader.
 */
package json;

import stream.TokenReader;

public abstract interface NumberReader
{
  public abstract Number readNumber(TokenReader paramTokenReader);
}
