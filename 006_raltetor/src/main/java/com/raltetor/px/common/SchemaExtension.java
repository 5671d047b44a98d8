package com.raltetor.px.common;

import org.xml.sax.SAXException;

/**
 * A validator run on a document after schema validation. Validators are named in the
 * compatibility file and created by class name, then given their options.
 */
public interface SchemaExtension {

    /** Sets the validator options, in document order. */
    public void setOptions(String[] args) throws RuntimeException;

    /** Checks the document; a failed check throws. */
    public void validate(XMLDocument doc) throws SAXException;
}
