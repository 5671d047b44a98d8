/*
 * Template that turns a container of XML items into a list of output objects. load pulls the items
 * out via getList and maps each one through create, keeping their order. A null container yields
 * an empty list, not null.
 */
package com.raltetor.px.impl.xml.access.common.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectCreator<I1, I2, O> {
    public List<O> load(I1 list) {
        List<O> output;
        if (list != null) {
            List<I2> xmlList = getList(list);
            output = new ArrayList<O>(xmlList.size());
            for (I2 xml : xmlList) {
                output.add(create(xml));
            }
        } else {
            output = new ArrayList<O>(0);
        }
        return output;
    }

    public abstract List<I2> getList(I1 list);

    public abstract O create(I2 xml);
}
