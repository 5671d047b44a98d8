/*
 * Copies a whitebox path binding into a path name and optional left and right bounds.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementRefTypeXmlImpl.GenSPWhiteboxPathXmlImpl;
import com.raltetor.px.xml.access.component.model.PxWhiteboxPath;

public class PxWhiteboxPathImpl implements PxWhiteboxPath {

    private String  path;
    private Integer leftBound;
    private Integer rightBound;

    public PxWhiteboxPathImpl(GenSPWhiteboxPathXmlImpl xml) {

        path = xml.getPathName();
        // Absent bounds stay null rather than taking a sentinel value, so getLeftBound and
        // getRightBound can return null; a left value of 7 becomes Integer 7.
        leftBound = xml.getLeft() == null ? null : Integer.valueOf(xml.getLeft().intValue());
        rightBound = xml.getRight() == null ? null : Integer.valueOf(xml.getRight().intValue());
    }

    @Override
    public String getPathName() {
        return path;
    }

    @Override
    public Integer getLeftBound() {
        return leftBound;
    }

    @Override
    public Integer getRightBound() {
        return rightBound;
    }
}
