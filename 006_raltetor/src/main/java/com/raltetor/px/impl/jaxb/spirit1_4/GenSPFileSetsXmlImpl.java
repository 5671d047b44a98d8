/*
 * Binds the fileSets root element, which holds its file sets in document order as a list of
 * GenSPFileSetTypeXmlImpl.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileSet"
})
@XmlRootElement(name = "fileSets")
public class GenSPFileSetsXmlImpl
{

    @XmlElement(required = true)
    protected List<GenSPFileSetTypeXmlImpl> fileSet;

    // Created on the first call and returned live. There is no setter, so add sets to this list.
    public List<GenSPFileSetTypeXmlImpl> getFileSet()
    {
        if (fileSet == null) {
            fileSet = new ArrayList<GenSPFileSetTypeXmlImpl>();
        }
        return this.fileSet;
    }

}
