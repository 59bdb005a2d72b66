/*
 * Creates a ValueAdapter for the type described by a TypeRef, given the requesting JsonMapper.
 */
package json;

import reflect.TypeRef;

public abstract interface AdapterFactory
{
  public abstract <T> ValueAdapter<T> create(JsonMapper paramJsonMapper, TypeRef<T> paramTypeRef);
}
