/*
 * Holds the file type, command, flags and replace-default-flags setting of a file builder element.
 * The two constructors accept the standalone builder type and the builder nested under an
 * executable image's language tools, and map both the same way. Each optional element becomes a
 * null field when absent, so callers must check every getter for null.
 */
package com.raltetor.px.impl.xml.access.component.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPExecutableImageXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileBuilderTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxBoolConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

/**
 * Identifies the language tool used to build a file of the specified type.
 */
public class PxFileBuilderXmlImpl
    extends PxObjectXmlImpl
    implements PxFileBuilderXml {

  private String fileType;
  private PxConfigurabilityDescriptor command;
  private PxConfigurabilityDescriptor flags;
  private PxBoolConfigurableElement replaceDefaultFlags;

  public PxFileBuilderXmlImpl(GenSPFileBuilderTypeXmlImpl xml) {
    super(xml);
    // Uses the standard file type when it is set, otherwise the user-defined one. If the standard
    // value is null and the user value is a custom type name, that custom name is returned; if
    // both are null, the result is null.
    fileType = (xml.getFileType() == null) ? xml.getUserFileType() : xml.getFileType();
    command = (xml.getCommand() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getCommand());
    flags = (xml.getFlags() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getFlags());
    // A missing element gives null rather than a default of false, so callers of
    // replaceDefaultFlags must handle null.
    replaceDefaultFlags = (xml.getReplaceDefaultFlags() == null) ? null : new PxBoolConfigurableElementImpl(
        xml.getReplaceDefaultFlags());
  }

  /**
   * Same mapping as the first constructor, for a builder listed under an executable image's
   * language tools.
   */
  public PxFileBuilderXmlImpl(
      GenSPExecutableImageXmlImpl.GenSPLanguageToolsXmlImpl.GenSPFileBuilderXmlImpl xml) {
    super(xml);
    fileType = (xml.getFileType() == null) ? xml.getUserFileType() : xml.getFileType();
    command = (xml.getCommand() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getCommand());
    flags = (xml.getFlags() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getFlags());
    replaceDefaultFlags = (xml.getReplaceDefaultFlags() == null) ? null : new PxBoolConfigurableElementImpl(
        xml.getReplaceDefaultFlags());
  }

  public String getFileType() {
    return fileType;
  }

  public PxConfigurabilityDescriptor getCommand() {
    return command;
  }

  public PxConfigurabilityDescriptor getFlags() {
    return flags;
  }

  public PxBoolConfigurableElement replaceDefaultFlags() {
    return replaceDefaultFlags;
  }

}
