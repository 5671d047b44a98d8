package com.raltetor.px.impl.xml.access.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a list of objects into a list of the given type. Performs an
 * unchecked cast on each object.
 * 
 * @param <T> The type of object in the new list
 */
public class ListConverter<T> {
    @SuppressWarnings("unchecked")
    public List<T> convert(List<Object> list) {
        // A null input yields an empty list rather than null, so callers can iterate the result
        // directly.
        if (list == null) {
            return new ArrayList<>(0);
        }
        // Sized to the input, since every element is added in its original order.
        List<T> out = new ArrayList<>(list.size());
        for (Object o : list) {
            T item;
            try {
                item = (T) o;
                out.add(item);
            } catch (ClassCastException e) {
            }
        }
        return out;
    }
}
