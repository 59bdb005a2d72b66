/*
 * Generic helpers that pick list elements by their exact runtime class, so instances of a subclass
 * of tClass never match, optionally also by IndexedSetting index, and that intersect two sets into
 * a list. The lookup methods return the first hit or null, and the others fill a new ArrayList.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import settings.IndexedSetting;

public class CollectionUtils {

    public static <T> T findFirstOfClass(List<T> collection, Class<?> tClass) {
        for (T element : collection) {
            if (element.getClass().equals(tClass)) return element;
        }
        return null;
    }

    public static <T> T findFirstByClassAndId(List<T> collection, Class<? extends IndexedSetting> tClass, int id) {
        for (T element : collection) {
            // The cast to IndexedSetting only runs after the class check passes, because &&
            // short-circuits.
            if (element.getClass().equals(tClass) && ((IndexedSetting)element).getIndex() == id) return element;
        }
        return null;
    }

    public static <T> List<T> intersect(Set<T> listA, Set<T> listB) {
        List<T> intersectList = new ArrayList<>();

        // The result follows listA's iteration order, and membership is decided by listB.contains.
        for (T element : listA) {
            if (listB.contains(element)) intersectList.add(element);
        }

        return intersectList;
    }

    public static <T> List<T> filterByClass(List<T> collection, Class<?> tClass) {
        List<T> list = new ArrayList<>();

        for (T element : collection) {
            if (element.getClass().equals(tClass)) list.add(element);
        }

        return list;
    }

    public static <T> List<T> filterByClasses(List<T> collection, Class<?>... classes) {
        List<T> list = new ArrayList<>();

        for (T element : collection) {
            for(Class<?> tClass : classes) {
                // Each element is added once per matching entry in classes, so a class listed
                // twice adds its elements twice.
                if (element.getClass().equals(tClass)) list.add(element);
            }
        }

        return list;
    }
}
