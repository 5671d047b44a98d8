/*
 * Editable executable image with parameter, description and vendor extension editing, setters for
 * the id and image type, and language tools handled through get, create and remove.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxExecutableImageXmlEdit extends PxExecutableImageXml, PxParameterListXmlEdit,
        PxDescriptionXmlEdit, PxVendorExtensionsXmlEdit
{
    void setId(String id);

    void setImageType(String imageType);

    /**
     * This interface declares no setter for the file name or the file set references; both are
     * only read.
     */
    String getFileName();

    PxLanguageToolsXmlEdit getLanguageTools();

    void removeLanguageTools();

    PxLanguageToolsXmlEdit createLanguageTools();

    String[] getFileSetRefs();

}
