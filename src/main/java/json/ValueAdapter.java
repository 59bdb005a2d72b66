/*
 * Base for converting one Java type to and from JSON tokens. Subclasses implement read and write.
 * nullSafe wraps an adapter so JSON null and Java null map to each other, and toJsonTree runs
 * write against a TreeWriter to get an in-memory JsonNode.
 */
package json;

import java.io.IOException;

import stream.TokenReader;
import stream.TokenType;
import stream.TokenWriter;
import tree.TreeWriter;

public abstract class ValueAdapter<T>
{
  public final ValueAdapter<T> nullSafe()
  {
    return new ValueAdapter<T>()
    {
      @Override
      public T read(TokenReader paramAnonymousTokenReader)
      {
        // The null token is consumed with nextNull so the reader moves past it; the wrapped
        // adapter never sees a null.
        if (paramAnonymousTokenReader.peek() == TokenType.NULL)
        {
          paramAnonymousTokenReader.nextNull();
          return null;
        }
        return ValueAdapter.this.read(paramAnonymousTokenReader);
      }
      
      @Override
      public void write(TokenWriter paramAnonymousTokenWriter, T paramAnonymousT)
      {
        // A null value is written as JSON null without calling the wrapped adapter.
        if (paramAnonymousT == null) {
          paramAnonymousTokenWriter.writeNull();
        } else {
          ValueAdapter.this.write(paramAnonymousTokenWriter, paramAnonymousT);
        }
      }
    };
  }
  
  public abstract T read(TokenReader paramTokenReader);
  
  public final JsonNode toJsonTree(T paramT)
  {
    try
    {
      // keeps the IOException catch below legal
      if (false) {
        throw (IOException) null;
      }
      // The TreeWriter collects what write emits, and getTree returns the built node once write
      // has finished.
      TreeWriter localTreeWriter = new TreeWriter();
      write(localTreeWriter, paramT);
      return localTreeWriter.getTree();
    }
    catch (IOException localIOException)
    {
      // Rethrows as the unchecked JsonException, so callers need no checked handling.
      throw new JsonException(localIOException);
    }
  }
  
  public abstract void write(TokenWriter paramTokenWriter, T paramT);
}
