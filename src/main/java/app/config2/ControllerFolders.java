/*
 * Wraps three key/value pairs in entries for MapUtils.ofEntries. FotaPaths uses it as the outer
 * map, keyed by controller id.
 */
package app.config2;

import java.util.AbstractMap;
import java.util.Map;

public final class ControllerFolders
{
  // Builds a map from three key/value pairs.
  public static Map of(Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, Object paramObject5, Object paramObject6)
  {
    // Arguments pair by position: first with second, third with fourth, fifth with sixth.
    return MapUtils.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry<>(paramObject1, paramObject2), new AbstractMap.SimpleEntry<>(paramObject3, paramObject4), new AbstractMap.SimpleEntry<>(paramObject5, paramObject6) });
  }
}
