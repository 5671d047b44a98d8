/*
 * Wraps a JAXB languageTools element. The file builder list becomes an array of
 * PxFileBuilderXmlImpl, the linker and linker flags become configurability descriptors, and the
 * linker command file becomes a PxLinkerCommandFileXmlImpl. All values are built once in the
 * constructor and returned by the getters without further work.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPExecutableImageXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.component.common.PxFileBuilderXmlImpl;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.addressspace.PxLanguageToolsXml;
import com.raltetor.px.xml.access.component.addressspace.PxLinkerCommandFileXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

import java.util.List;

/**
 * 
 * This class defines the SPIRIT XML object languageTools
 * 
 * The fields and methods in the class represent the elements found in the languageTools section of
 * an xml file.
 */
public class PxLanguageToolsXmlImpl implements PxLanguageToolsXml {

    private PxFileBuilderXml[] fileBuilders;
    private PxConfigurabilityDescriptor linker;
    private PxConfigurabilityDescriptor linkerFlags;
    private PxLinkerCommandFileXml linkerCommandFile;

    /**
     * 
     * @param xml
     *            GenSPLanguageToolsXmlImpl core from JAXB
     */
    public PxLanguageToolsXmlImpl(GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl xml) {
        // Each element is null-checked. A missing file builder list gives an empty array, so
        // getFileBuilders() can always be iterated, while a missing linker, linker flags or linker
        // command file leaves that field null and callers must test those three.
        fileBuilders = (xml.getFileBuilder() == null) ? new PxFileBuilderXml[0] : getPxFileBuilderXmls(xml.getFileBuilder());
        linker = (xml.getLinker() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getLinker());
        linkerFlags = (xml.getLinkerFlags() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getLinkerFlags());
        linkerCommandFile = (xml.getLinkerCommandFile() == null) ? null : new PxLinkerCommandFileXmlImpl(xml.getLinkerCommandFile());
    }

    /**
     * load calls the anonymous create() once for each JAXB file builder, and the list is copied
     * into an array of matching size, so two builders give an array of length two.
     */
    private static PxFileBuilderXml[] getPxFileBuilderXmls(List<GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl> xml) {
        List<PxFileBuilderXml> list = new ObjectLoader<GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl, PxFileBuilderXml>() {
            @Override
            public PxFileBuilderXml create(GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl xml) {
                return new PxFileBuilderXmlImpl(xml);
            }
        }.load(xml);
        return list.toArray(new PxFileBuilderXml[list.size()]);
    }

    @Override
    public PxFileBuilderXml[] getFileBuilders() {
        return fileBuilders;
    }

    @Override
    public PxConfigurabilityDescriptor getLinker() {
        return linker;
    }

    @Override
    public PxConfigurabilityDescriptor getLinkerFlags() {
        return linkerFlags;
    }

    @Override
    public PxLinkerCommandFileXml getLinkerCommandFile() {
        return linkerCommandFile;
    }
}
