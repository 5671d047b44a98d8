/*
 * Wraps a generated whitebox-element-reference binding as a name plus an array of
 * PxWhiteboxPathImpl paths, converted once at construction.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementRefTypeXmlImpl.GenSPWhiteboxPathXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.component.PxWhiteboxElementRefXml;
import com.raltetor.px.xml.access.component.model.PxWhiteboxPath;

import java.util.List;

public class PxWhiteboxElementRefXmlImpl implements PxWhiteboxElementRefXml {

    private String          name;
    private PxWhiteboxPath[] paths;

    public PxWhiteboxElementRefXmlImpl(GenSPWhiteboxElementRefTypeXmlImpl xml) {

        name = xml.getName();
        paths = getPxWhiteboxPaths(xml.getWhiteboxPath());
    }

    private static PxWhiteboxPath[] getPxWhiteboxPaths(List<GenSPWhiteboxPathXmlImpl> xml) {

        // ObjectLoader needs only the create hook here because it is given the path list directly,
        // unlike the ObjectCreator form, which also asks for getList; load(xml) returns the
        // converted list.
        List<PxWhiteboxPath> list = new ObjectLoader<GenSPWhiteboxPathXmlImpl, PxWhiteboxPath>() {

            @Override
            public PxWhiteboxPath create(GenSPWhiteboxPathXmlImpl xml) {
                return new PxWhiteboxPathImpl(xml);
            }
        }.load(xml);
        // The list is copied into an exactly sized array that getWhiteboxPath hands out.
        return list.toArray(new PxWhiteboxPath[list.size()]);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PxWhiteboxPath[] getWhiteboxPath() {
        return paths;
    }
}
