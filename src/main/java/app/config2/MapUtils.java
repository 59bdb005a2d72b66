package app.config2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Java.util.Map.ofEntries for API levels that lack it.
 * The map cannot be changed and refuses duplicate keys.
 */
public final class MapUtils {

  public static Map ofEntries(Map.Entry[] entries) {
    Map map = new HashMap();
    for (Map.Entry entry : entries) {
      if (map.put(entry.getKey(), entry.getValue()) != null) {
        throw new IllegalArgumentException("duplicate key: " + entry.getKey());
      }
    }
    return Collections.unmodifiableMap(map);
  }
}
