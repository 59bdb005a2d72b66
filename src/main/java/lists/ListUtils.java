package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List helper: a new list holding list less one occurrence of each
 * element of remove (the lists themselves are left as they are).
 */
public class ListUtils {

    public static <T> List<T> subtract(List<T> list, List<T> remove) {
        List<T> result = new ArrayList<>(list);
        for (T item : remove) {
            result.remove(item);
        }
        return result;
    }
}
