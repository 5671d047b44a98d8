/**
 * Puts this package's bound elements in the IP namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", elementFormDefault = XmlNsForm.QUALIFIED)
package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
