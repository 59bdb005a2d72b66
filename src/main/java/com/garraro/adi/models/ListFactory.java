/*
 * Packs exactly seven values, in argument order, into an unmodifiable list through
 * ImmutableListBuilder, so a null argument throws.
 */
package com.garraro.adi.models;

import java.util.List;

public final class ListFactory
{
    public static List ofSeven(Object element1, Object element2, Object element3, Object element4, Object element5, Object element6, Object element7)
    {
        return ImmutableListBuilder.unmodifiableCopy(new Object[]{element1, element2, element3, element4, element5, element6, element7});
    }
}
