/*
 * Attaches a suppressed exception to a cause. It uses Throwable.addSuppressed when the SDK level
 * is 19 or higher or unknown, and otherwise falls back to SuppressionBase. The level is read once
 * through reflection, so the class also loads where android.os.Build is absent.
 */
package compat;

import checks.NullChecks;
import platform.SuppressionBase;

public class SuppressionCompat
  extends SuppressionBase
{
  @Override
  public void addSuppressed(Throwable paramThrowable1, Throwable paramThrowable2)
  {
    // Both arguments are checked before either branch runs.
    NullChecks.checkParameter(paramThrowable1, "cause");
    NullChecks.checkParameter(paramThrowable2, "exception");
    if (isAtLeastSdk(19)) {
      paramThrowable1.addSuppressed(paramThrowable2);
    } else {
      super.addSuppressed(paramThrowable1, paramThrowable2);
    }
  }
  
  private final boolean isAtLeastSdk(int paramInt)
  {
    Integer localInteger = SdkVersion.SDK_INT;
    // A null level, meaning not running on Android or unreadable, is treated as new enough for the
    // standard method.
    return (localInteger == null) || (localInteger.intValue() >= paramInt);
  }
  
  private static final class SdkVersion
  {
    public static final SdkVersion INSTANCE = new SdkVersion();
    public static final Integer SDK_INT;
    
    static
    {
      Integer localInteger;
      try
      {
        // Reflection avoids a compile-time link to android.os.Build; a missing class or field
        // lands in the catch and gives null.
        Object localObject = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        if ((localObject instanceof Integer)) {
          localInteger = (Integer)localObject;
        } else {
          localInteger = null;
        }
      }
      catch (Throwable localThrowable)
      {
        localInteger = null;
      }
      // Zero or negative values are treated the same as an unreadable level.
      if ((localInteger != null) && (localInteger.intValue() > 0)) {
        SDK_INT = localInteger;
      } else {
        SDK_INT = null;
      }
    }
  }
}
