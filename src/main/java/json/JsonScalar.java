/*
 * Wraps one JSON primitive, a boolean, number or string, and converts it to the other forms on
 * request. Numeric text is parsed only when read, so bad text fails at the getter, not at
 * construction. equals and hashCode compare numbers by value across boxed types.
 */
package json;

import internal.Checks;
import internal.StringNumber;

import java.math.BigInteger;

public final class JsonScalar
  extends JsonNode
{
  private final Object value;
  
  public JsonScalar(Boolean paramBoolean)
  {
    this.value = Checks.notNull(paramBoolean);
  }
  
  public JsonScalar(Number paramNumber)
  {
    this.value = Checks.notNull(paramNumber);
  }
  
  public JsonScalar(String paramString)
  {
    this.value = Checks.notNull(paramString);
  }
  
  /**
   * Counts BigInteger, Long, Integer, Short and Byte as integral. Double, Float, other Number
   * types and all strings, including numeric ones, are not.
   */
  private static boolean isIntegral(JsonScalar paramJsonScalar)
  {
    Object localObject = paramJsonScalar.value;
    boolean bool = localObject instanceof Number;
    if (bool)
    {
      localObject = (Number)localObject;
      bool = true;
      if ((!(localObject instanceof BigInteger)) && (!(localObject instanceof Long)) && (!(localObject instanceof Integer)) && (!(localObject instanceof Short)) && (!(localObject instanceof Byte))) {
        bool = false;
      }
      return bool;
    }
    return false;
  }
  
  public double getAsDouble()
  {
    if (isNumber()) {
      return getAsNumber().doubleValue();
    }
    // For example, the string "2.5" gives 2.5, while a Boolean gives the text "true" or "false",
    // which fails with NumberFormatException.
    return Double.parseDouble(getAsString());
  }
  
  public int getAsInt()
  {
    if (isNumber()) {
      // intValue truncates: a Double 3.9 gives 3.
      return getAsNumber().intValue();
    }
    return Integer.parseInt(getAsString());
  }
  
  public long getAsLong()
  {
    if (isNumber()) {
      return getAsNumber().longValue();
    }
    return Long.parseLong(getAsString());
  }
  
  public Number getAsNumber()
  {
    Object localObject = this.value;
    if ((localObject instanceof String)) {
      // A string is wrapped in a new StringNumber on each call. A Boolean value fails the cast
      // below with ClassCastException.
      localObject = new StringNumber((String)localObject);
    } else {
      localObject = (Number)localObject;
    }
    return (Number)localObject;
  }
  
  public String getAsString()
  {
    if (isNumber()) {
      return getAsNumber().toString();
    }
    if (isBoolean()) {
      return ((Boolean)this.value).toString();
    }
    return (String)this.value;
  }
  
  public boolean isBoolean()
  {
    return this.value instanceof Boolean;
  }
  
  public boolean isNumber()
  {
    return this.value instanceof Number;
  }
  
  public boolean isString()
  {
    return this.value instanceof String;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool = true;
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null)
    {
      if (JsonScalar.class != paramObject.getClass()) {
        return false;
      }
      JsonScalar localJsonScalar = (JsonScalar)paramObject;
      if (this.value == null) {
        return localJsonScalar.value == null;
      }
      if ((isIntegral(this)) && (isIntegral(localJsonScalar)))
      {
        // Integer 5 and Long 5 are equal here because both compare as longs.
        if (getAsNumber().longValue() != localJsonScalar.getAsNumber().longValue()) {
          bool = false;
        }
        return bool;
      }
      Object localObject = this.value;
      if (((localObject instanceof Number)) && ((localJsonScalar.value instanceof Number)))
      {
        double d1 = getAsNumber().doubleValue();
        double d2 = localJsonScalar.getAsNumber().doubleValue();
        // Mixed numbers compare as doubles: Double 1.0 equals Integer 1. Two NaNs count as equal,
        // unlike with ==.
        if ((d1 != d2) && ((!Double.isNaN(d1)) || (!Double.isNaN(d2)))) {
          bool = false;
        }
        return bool;
      }
      // Strings and booleans use plain equals, so the string "1" never equals the number 1.
      return localObject.equals(localJsonScalar.value);
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    if (this.value == null) {
      return 31;
    }
    long l;
    if (isIntegral(this))
    {
      // Integral values also hash through the double bits, so Integer 1 and Double 1.0 get the
      // same hash, which matches equals.
      l = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int)(l >>> 32 ^ l);
    }
    Object localObject = this.value;
    if ((localObject instanceof Number))
    {
      l = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int)(l >>> 32 ^ l);
    }
    return localObject.hashCode();
  }
  
  public boolean getAsBoolean()
  {
    if (isBoolean()) {
      return ((Boolean)this.value).booleanValue();
    }
    // parseBoolean is true only for "true" in any case; the number 1 becomes "1" and gives false.
    return Boolean.parseBoolean(getAsString());
  }
}
