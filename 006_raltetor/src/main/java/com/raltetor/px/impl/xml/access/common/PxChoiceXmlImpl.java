/*
 * Holds a named choice and its enumeration entries. The constructor turns the generated binding's
 * entry list into an array of PxChoiceEnumerationXmlImpl objects, using an anonymous ObjectLoader
 * whose create method wraps a single binding entry and whose load method receives the whole list.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChoicesXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxChoiceEnumerationXml;
import com.raltetor.px.xml.access.common.PxChoiceXml;

import java.util.List;

/**
 * Class to hold a specific Choice (name and enumerations).
 */
public class PxChoiceXmlImpl implements PxChoiceXml {

    private String name;

    private PxChoiceEnumerationXml[] enumerations;

    public PxChoiceXmlImpl(GenSPChoicesXmlImpl.GenSPChoiceXmlImpl xml) {
        name = xml.getName();
        enumerations = getPxChoiceEnumerationXmls(xml.getEnumeration());
    }

    private static PxChoiceEnumerationXml[] getPxChoiceEnumerationXmls(
            List<GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl> xml) {
        // The anonymous subclass supplies only the per-entry conversion; what load does with the
        // list is left to ObjectLoader.
        List<PxChoiceEnumerationXml> list =
                new ObjectLoader<GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl, PxChoiceEnumerationXml>() {

                    @Override
                    public PxChoiceEnumerationXml create(GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl xml) {
                        return new PxChoiceEnumerationXmlImpl(xml);
                    }
                }.load(xml);
        // The resulting list is copied into a typed array of matching size, so getEnumerations
        // returns PxChoiceEnumerationXml[] in the list's order.
        return list.toArray(new PxChoiceEnumerationXml[list.size()]);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PxChoiceEnumerationXml[] getEnumerations() {
        return enumerations;
    }
}
