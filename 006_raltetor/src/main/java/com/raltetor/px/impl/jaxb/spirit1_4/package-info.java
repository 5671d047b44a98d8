/**
 * Maps this package's JAXB classes to the SPIRIT 1.4 schema namespace, so their locally declared
 * elements are namespace-qualified.
 */
@XmlSchema(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", elementFormDefault = XmlNsForm.QUALIFIED)
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
