/*
 * Copies an array into a list that rejects changes, throwing NullPointerException on the first
 * null element before any list is returned.
 */
package com.garraro.adi.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableListBuilder
{
    public static List unmodifiableCopy(Object[] elements)
    {
        final ArrayList result = new ArrayList(elements.length);
        for (Object element : elements) {
            Objects.requireNonNull(element);
            result.add(element);
        }
        return Collections.unmodifiableList(result);
    }
}
