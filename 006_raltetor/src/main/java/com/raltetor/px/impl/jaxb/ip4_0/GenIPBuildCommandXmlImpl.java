package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "ant", "systemCommand" })
@XmlRootElement(name = "buildCommand")
public class GenIPBuildCommandXmlImpl
{
    // Either field may be null, and the element for a null field is then left out of the XML.
    protected GenIPAntXmlImpl ant;
    protected GenIPSystemCommandXmlImpl systemCommand;

    /**
     * Gets the value of the ant property.
     * 
     * @return possible object is {@link GenIPAntXmlImpl }
     * 
     */
    public GenIPAntXmlImpl getAnt()
    {
        return ant;
    }

    /**
     * Sets the value of the ant property.
     * 
     * @param value allowed object is {@link GenIPAntXmlImpl }
     * 
     */
    public void setAnt(GenIPAntXmlImpl value)
    {
        this.ant = value;
    }

    /**
     * Gets the value of the systemCommand property.
     * 
     * @return possible object is {@link GenIPSystemCommandXmlImpl }
     * 
     */
    public GenIPSystemCommandXmlImpl getSystemCommand()
    {
        return systemCommand;
    }

    /**
     * Sets the value of the systemCommand property.
     * 
     * @param value allowed object is {@link GenIPSystemCommandXmlImpl }
     * 
     */
    public void setSystemCommand(GenIPSystemCommandXmlImpl value)
    {
        this.systemCommand = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder =
    { "antFile", "workingDirectory" })
    public static class GenIPAntXmlImpl
    {
        // required only affects schema generation and output; setting this to null is not
        // prevented here.
        @XmlElement(required = true)
        protected String antFile;
        protected String workingDirectory;

        /**
         * Gets the value of the antFile property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getAntFile()
        {
            return antFile;
        }

        /**
         * Sets the value of the antFile property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setAntFile(String value)
        {
            this.antFile = value;
        }

        /**
         * Gets the value of the workingDirectory property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getWorkingDirectory()
        {
            return workingDirectory;
        }

        /**
         * Sets the value of the workingDirectory property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setWorkingDirectory(String value)
        {
            this.workingDirectory = value;
        }
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder =
    { "command", "workingDirectory" })
    public static class GenIPSystemCommandXmlImpl
    {
        // As with the Ant file, required is not enforced when the field is set.
        @XmlElement(required = true)
        protected String command;
        protected String workingDirectory;

        /**
         * Gets the value of the command property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getCommand()
        {
            return command;
        }

        /**
         * Sets the value of the command property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setCommand(String value)
        {
            this.command = value;
        }

        /**
         * Gets the value of the workingDirectory property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getWorkingDirectory()
        {
            return workingDirectory;
        }

        /**
         * Sets the value of the workingDirectory property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setWorkingDirectory(String value)
        {
            this.workingDirectory = value;
        }
    }
}
