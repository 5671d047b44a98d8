/*
 * Copies the value, display text and help text of one enumeration entry inside a SPIRIT 1.4 choice
 * at construction. PxChoiceXmlImpl creates one instance per entry, and the getters return the
 * copied strings.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChoicesXmlImpl;
import com.raltetor.px.xml.access.common.PxChoiceEnumerationXml;

/**
 * Class to hold PxChoice's enumerations (values, text, and help).
 */
public class PxChoiceEnumerationXmlImpl implements PxChoiceEnumerationXml {

    private String value;

    private String text;

    private String help;

    /**
     * Strings are copied exactly as returned, so absent text or help stays null.
     */
    public PxChoiceEnumerationXmlImpl(GenSPChoicesXmlImpl.GenSPChoiceXmlImpl.GenSPEnumerationXmlImpl xml) {
        value = xml.getValue();
        text = xml.getText();
        help = xml.getHelp();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getHelp() {
        return help;
    }
}
