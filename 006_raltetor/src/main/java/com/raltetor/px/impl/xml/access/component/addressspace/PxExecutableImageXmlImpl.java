/*
 * Copies the scalar values of a JAXB executableImage once in the constructor. It wraps the image's
 * language tools in PxLanguageToolsXmlImpl and flattens its file set references into a string
 * array, so the getters only return these stored copies.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPExecutableImageXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.addressspace.PxLanguageToolsXml;

/**
 *
 * This class represents a SPIRIT executableImage element
 *
 * The fields and methods in the class represent the elements found in the executableImage
 * section of an xml file.
 */
public class PxExecutableImageXmlImpl extends PxObjectXmlImpl implements PxExecutableImageXml {

    private String id;
    private String imageType;
    private String fileName;
    private String pName;
    private PxLanguageToolsXml languageTools;
    private String[] fileSetRefs;

    /**
     *
     * @param xml
     *            GenSPExecutableImageXmlImpl class from JAXB
     */
    public PxExecutableImageXmlImpl(GenSPExecutableImageXmlImpl xml) {
        super(xml);
        id = xml.getId();
        // The name element is read without a null check, so it must be present; fileName below is
        // filled from the same value.
        pName = xml.getName().getValue();
        imageType = (xml.getImageType() == null) ? null : xml.getImageType();
        fileName = xml.getName().getValue();
        // Absent language tools stay null, whereas an absent file set reference group becomes an
        // empty array.
        languageTools = (xml.getLanguageTools() == null) ? null : new PxLanguageToolsXmlImpl(xml.getLanguageTools());
        // XmlUtils.getStringsFromJAXB converts the group's fileSetRef entries into the stored
        // strings.
        fileSetRefs = (xml.getFileSetRefGroup() == null) ? new String[0] : XmlUtils.getStringsFromJAXB(xml.getFileSetRefGroup().getFileSetRef());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return pName;
    }

    @Override
    public String getImageType() {
        return imageType;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public PxLanguageToolsXml getLanguageTools() {
        return languageTools;
    }

    @Override
    public String[] getFileSetRefs() {
        return fileSetRefs;
    }
}
