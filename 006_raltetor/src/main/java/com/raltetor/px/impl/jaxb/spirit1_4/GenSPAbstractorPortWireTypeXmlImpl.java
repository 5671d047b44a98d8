/*
 * Maps the abstractorPortWireType schema type onto a subclass that adds no members to
 * GenSPPortWireTypeXmlImpl, its only content.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractorPortWireType")
public class GenSPAbstractorPortWireTypeXmlImpl
		extends GenSPPortWireTypeXmlImpl {

}
