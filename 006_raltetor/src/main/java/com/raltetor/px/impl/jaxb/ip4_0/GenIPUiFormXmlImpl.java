package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "uiRow",
        "uiColumn",
        "uiGrid",
        "uiBorder"
})
@XmlRootElement(name = "uiForm")
public class GenIPUiFormXmlImpl {

    protected GenIPUiRowXmlImpl uiRow;
    protected GenIPUiColumnXmlImpl uiColumn;
    protected GenIPUiGridXmlImpl uiGrid;
    protected GenIPUiBorderXmlImpl uiBorder;
    // required = true marks the attribute as required in the binding, but the setter does not
    // reject null and nothing in this class checks it.
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String configGroup;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    protected String help;

    public GenIPUiRowXmlImpl getUiRow() {
        return uiRow;
    }

    public void setUiRow(GenIPUiRowXmlImpl value) {
        this.uiRow = value;
    }

    public GenIPUiColumnXmlImpl getUiColumn() {
        return uiColumn;
    }

    public void setUiColumn(GenIPUiColumnXmlImpl value) {
        this.uiColumn = value;
    }

    public GenIPUiGridXmlImpl getUiGrid() {
        return uiGrid;
    }

    public void setUiGrid(GenIPUiGridXmlImpl value) {
        this.uiGrid = value;
    }

    public GenIPUiBorderXmlImpl getUiBorder() {
        return uiBorder;
    }

    public void setUiBorder(GenIPUiBorderXmlImpl value) {
        this.uiBorder = value;
    }

    public String getConfigGroup() {
        return configGroup;
    }

    public void setConfigGroup(String value) {
        this.configGroup = value;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String value) {
        this.help = value;
    }

}
