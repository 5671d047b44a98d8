/*
 * Template that maps each XML item of a list through create into a new list of the same size and
 * order. The input list must not be null.
 */
package com.raltetor.px.impl.xml.access.common.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectLoader<I2, O> {
    public List<O> load(List<I2> xmlList) {
        List<O> output = new ArrayList<O>(xmlList.size());
        for (I2 xml : xmlList) {
            output.add(create(xml));
        }
        return output;
    }

    public abstract O create(I2 xml);
}
