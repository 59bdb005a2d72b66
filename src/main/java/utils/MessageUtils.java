package utils;

import java.util.List;

import app.log.CollectionUtils;
import settings.IndexedSetting;

/**
 * The name AdiPModel imports for the list helpers of app.log.CollectionUtils; findByIndex is that
 * class's findFirstByClassAndId.
 */
public class MessageUtils extends CollectionUtils {

    public static <T> T findByIndex(List<T> collection, Class<? extends IndexedSetting> tClass, int index) {
        return findFirstByClassAndId(collection, tClass, index);
    }
}
