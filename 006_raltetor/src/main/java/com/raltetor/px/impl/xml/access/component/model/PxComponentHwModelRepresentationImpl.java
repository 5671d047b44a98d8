/*
 * Copies the data of a generated view element, or of an abstractor view element, into fields once
 * during construction, and the getters then return those fields as they are. Lists of file
 * builders and whitebox references become arrays through anonymous ObjectLoader subclasses that
 * wrap each generated element. String references go through XmlUtils.getStringList. Absent lists
 * become empty arrays rather than null, while language stays null when the source has none.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileBuilderTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWhiteboxElementRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.PxWhiteboxElementRefXmlImpl;
import com.raltetor.px.impl.xml.access.component.common.PxFileBuilderXmlImpl;
import com.raltetor.px.xml.access.component.PxWhiteboxElementRefXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.model.PxComponentHwModelRepresentation;
import com.raltetor.px.xml.access.component.model.PxLanguageXml;

import java.util.List;

/**
 * This class provides XML file support for the Model.
 * <p>
 * 
 */
public class PxComponentHwModelRepresentationImpl implements
  PxComponentHwModelRepresentation {

    /**
     * Null when the source element has no language; the array fields below never end up null.
     */
    private PxLanguageXml                language;
    private String                       modelName;
    private PxFileBuilderXml[]           defaultFileBuilders;
    private String[]                     fileSets;
    private String[]                     constraintSets;
    private PxWhiteboxElementRefXml[] whiteboxElements;

    /**
     * Every array field is assigned on every path, so an object built here returns non-null arrays
     * from all array getters.
     */
    public PxComponentHwModelRepresentationImpl(GenSPViewTypeXmlImpl xml) {
        language = (xml.getLanguage() == null) ? null : new PxLanguageXmlImpl(
          xml.getLanguage());
        modelName = xml.getModelName();
        defaultFileBuilders = (xml.getDefaultFileBuilder() == null) ? (new PxFileBuilderXml[0])
          : getPxFileBuilderXmls(xml.getDefaultFileBuilder());
        // A null list from XmlUtils becomes an empty array; the same local variable is reused for
        // the constraint set references below.
        List<String> list = XmlUtils.getStringList(xml.getFileSetRef());
        fileSets = (list == null ? new String[0] : list
          .toArray(new String[list.size()]));
        list = XmlUtils.getStringList(xml.getConstraintSetRef());
        constraintSets = (list == null ? new String[0]
          : list.toArray(new String[list.size()]));
        // Both the wrapper and its inner list are checked, because only a non-null list can be
        // handed to the loader.
        if ((xml.getWhiteboxElementRefs() != null)
          && (xml.getWhiteboxElementRefs().getWhiteboxElementRef() != null)) {
            whiteboxElements = getPxWhiteboxElementRefXmls(xml
              .getWhiteboxElementRefs().getWhiteboxElementRef());
        }
        else {
            whiteboxElements = new PxWhiteboxElementRefXml[0];
        }
    }

    /**
     * The abstractor variant reads no constraint sets or whitebox references, so those two arrays
     * are always empty for objects built here.
     */
    public PxComponentHwModelRepresentationImpl(
      GenSPAbstractorViewTypeXmlImpl xml) {
        this.language = (xml.getLanguage() == null) ? null
          : new PxLanguageXmlImpl(xml.getLanguage());
        this.modelName = xml.getModelName();
        this.defaultFileBuilders = (xml.getDefaultFileBuilder() == null) ? (new PxFileBuilderXml[0])
          : getPxFileBuilderXmls(xml.getDefaultFileBuilder());
        List<String> list = XmlUtils.getStringList(xml.getFileSetRef());
        this.fileSets = (list == null ? new String[0] : list.toArray(new String[list
          .size()]));
        this.constraintSets = new String[0];
        this.whiteboxElements = new PxWhiteboxElementRefXml[0];
    }

    /**
     * Each generated file builder is wrapped in a PxFileBuilderXmlImpl by the loader's create
     * method, and the loaded list is copied into an array of exactly its size.
     */
    private static PxFileBuilderXml[] getPxFileBuilderXmls(
      List<GenSPFileBuilderTypeXmlImpl> xml) {
        ObjectLoader<GenSPFileBuilderTypeXmlImpl, PxFileBuilderXml> loader = new ObjectLoader<GenSPFileBuilderTypeXmlImpl, PxFileBuilderXml>() {
            @Override
            public PxFileBuilderXml create(GenSPFileBuilderTypeXmlImpl xml) {
                return (new PxFileBuilderXmlImpl(xml));
            }
        };
        List<PxFileBuilderXml> list = loader.load(xml);
        return (list.toArray(new PxFileBuilderXml[list.size()]));
    }

    /**
     * Same pattern as the file builder helper, wrapping each generated reference in a
     * PxWhiteboxElementRefXmlImpl.
     */
    private static PxWhiteboxElementRefXml[] getPxWhiteboxElementRefXmls(
      List<GenSPWhiteboxElementRefTypeXmlImpl> xml) {
        ObjectLoader<GenSPWhiteboxElementRefTypeXmlImpl, PxWhiteboxElementRefXml> loader = new ObjectLoader<GenSPWhiteboxElementRefTypeXmlImpl, PxWhiteboxElementRefXml>() {
            @Override
            public PxWhiteboxElementRefXml create(
              GenSPWhiteboxElementRefTypeXmlImpl xml) {
                return (new PxWhiteboxElementRefXmlImpl(xml));
            }
        };
        List<PxWhiteboxElementRefXml> list = loader.load(xml);
        return (list.toArray(new PxWhiteboxElementRefXml[list.size()]));
    }

    @Override
    public PxLanguageXml getLanguage() {
        return (language);
    }

    @Override
    public String getModelName() {
        return (modelName);
    }

    @Override
    public PxFileBuilderXml[] getDefaultFileBuilders() {
        // The getters return the field arrays themselves, so a caller that writes into a returned
        // array changes what later calls see.
        return (defaultFileBuilders);
    }

    @Override
    public String[] getFileSets() {
        return (fileSets);
    }

    @Override
    public String[] getConstraintSets() {
        return constraintSets;
    }

    @Override
    public PxWhiteboxElementRefXml[] getWhiteboxElementRefs() {
        return whiteboxElements;
    }
}
