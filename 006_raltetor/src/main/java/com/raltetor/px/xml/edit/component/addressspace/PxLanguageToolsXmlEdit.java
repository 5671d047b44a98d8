/*
 * Editable language tools: a list of file builders with an add method, plus the linker, linker
 * flags and linker command file, each with get, create and remove operations.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.addressspace.PxLanguageToolsXml;
import com.raltetor.px.xml.edit.common.PxConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.component.common.PxFileBuilderXmlEdit;

public interface PxLanguageToolsXmlEdit extends PxLanguageToolsXml
{
    PxList<PxFileBuilderXmlEdit> getFileBuilderList();

    PxFileBuilderXmlEdit addFileBuilder();

    /**
     * The linker and linker flags are read as PxConfigurabilityDescriptor but created as
     * PxConfigurableElementEdit.
     */
    PxConfigurabilityDescriptor getLinker();

    PxConfigurableElementEdit createLinker();

    void removeLinker();

    PxConfigurabilityDescriptor getLinkerFlags();

    PxConfigurableElementEdit createLinkerFlags();

    void removeLinkerFlags();

    PxLinkerCommandFileXmlEdit getLinkerCommandFile();

    PxLinkerCommandFileXmlEdit createLinkerCommandFile();

    void removeLinkerCommandFile();
}
