/*
 * Binds a root generator element to the inherited generator type so that JAXB can read and write
 * it; it adds no fields or behavior of its own.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "generator")
public class GenSPGeneratorXmlImpl
    extends GenSPGeneratorTypeXmlImpl
{


}
