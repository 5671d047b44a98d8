/*
 * Holds a language name and its strict flag, copied from either of two generated language element
 * types that both offer getValue and isStrict.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.xml.access.component.model.PxLanguageXml;

/**
 * This class provides XML file support for the Language
 * <p>
 * 
 */
public class PxLanguageXmlImpl implements PxLanguageXml {

    private String     language;
    /**
     * Boxed, so any null the source yields reaches isStrict unchanged.
     */
    private Boolean isStrict;

    public PxLanguageXmlImpl(GenSPViewTypeXmlImpl.GenSPLanguageXmlImpl xml) {
        language = xml.getValue();
        isStrict = xml.isStrict();
    }

    public PxLanguageXmlImpl(
      GenSPAbstractorViewTypeXmlImpl.GenSPLanguageXmlImpl xml) {
        this.language = xml.getValue();
        this.isStrict = xml.isStrict();
    }

    @Override
    public String getLanguage() {
        return (language);
    }

    @Override
    public Boolean isStrict() {
        return isStrict;
    }
}
