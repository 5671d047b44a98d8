package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

import java.io.File;

/**
 * Represents an adhoc (custom) simulation model's component entity. When a AdhocComponent is instantiated 
 * in an RTL netlist, information about the component entity is used to generate the entity declaration and
 * the component declaration for the HDL Model. By default an VHDL entity and component declaration is generated 
 * for each component. The entity name, pins and architecture name is valid for the VHDL entity declaration, the 
 * AdhocComponent is referred by a PxComponent, see 
 * {@link com.raltetor.PlatformExpress.db.verilog.VerilogObjectFactory VerilogObjectFactory} and
 * {@link com.raltetor.PlatformExpress.db.vhdl.VhdlObjectFactory VhdlObjectFactory} for more details.
 * <p>
 * An entire entity declaration can be specified via the {@link AdhocComponent#setBody(String)} method.
 */
public interface AdhocComponent
{
    /**
     * Returns the display name for the component. By default, this is returned from
     * the XML or mdd file associated with the Adhoc Component. However, during
     * design entry the string can be overwritten to reflect the changing names
     * such as one of the AdhocComponent's constructed (display names, entity names,
     * architecture name, etc.)
     * @return the display name of the component 
     */
    public String getDisplayName();

    /**
     * Returns the module name of the components. For VHDL, this is the same as the
     * entity name. For Verilog, this is the name of the module.
     * 
     */
    public String getModuleName();

    /**
     * Returns the entity name of the component. The value is valid for VHDL only. 
     * For other languages this method returns null.
     * @return  entity name
     */
    public String getEntityName();
    
    /**
     * Removes the component from the <code>AdhocContainer</code>. All 
     * {@link PlatformExpressImpl.db.verilog.PxVerilogEntity PxVerilogEntity} and
     * {@link PlatformExpressImpl.db.vhdl.PxVhdlEntity PxVhdlEntity} objects referring to
     * this <code>AdhocComponent</code> are invalid after invoking this method.
     * @throws PxDesignException 
     */
    public void remove() throws PxDesignException;
    
    /**
     * Returns an array of {@link com.raltetor.PlatformExpress.adhoc.AdhocPort AdhocPort} objects corresponding
     * to the pins of the the <code>AdhocComponent</code> in the same order (port index). For scalar/unconstrained arrays the port index is
     * the array index of the pin. For constrained arrays the port index is the pin indexed by each integer between the array's  
     * left-bound and right bound. Those Ports that do not corresponded to component pins are assigned port indexes after 
     * those that do. These will appear that the end of the array. Note that the offset arrays may be bigger than the port 
     * indexes (see {@link com.raltetor.PlatformExpress.adhoc.AdhocPortConnection#getOffset() AdhocPortConnection getOffset()}) 
     * and {@link com.raltetor.PlatformExpress.adhoc.AdhocPortConnection#getPortOffset() AdhocPortConnection getPortOffset()}) 
     * for a more detailed discussion of how the offsets are used).
     *  
     * @return Array of all the ports in the Component
     */    
    public AdhocPort[] getPorts();
    
    /**
     * Returns the logical library name the of the adhoc component. If an entity with the same name and from 
     * the same logical library is being instantiated more than once within a netlist, only one component 
     * declaration is generated for all the instances.
     * 
     * @return  name of logical library 
     * @see #setLogicalLibraryName(String)
     */
    public String getLogicalLibraryName();
    
    /**
     * Sets the local logical library an adhoc entity belongs to.
     * 
     * @param libraryName   name of logical library
     * @see #getLogicalLibraryName()
     */
    public void setLogicalLibraryName(String libraryName);
    
    /**
     * Returns the language the adhoc component was designed to work with. The return value can either
     * be VHDL or VERILOG.
     * 
     * @return language
     * @see #setLang(String)
     */
    public String getLang();
    
    /**
     * Sets the language the adhoc component was designed to work with. The legal values are VHDL
     * and VERILOG.
     *
     * @param  lang the language that the HDL is written in
     * @see #getLang()
     */
    public void setLang(String lang);

    /**
     * Returns the adhoc port of the adhoc component with specified name. 
     * 
     * @param  name name of the adhoc port 
     * @return the port with the name if found, <code>null</code> otherwise
     */
    public AdhocPort getPort(String name);

    /**
     * Creates a new port using an existing pin, range values and the given direction.
     * 
     * @param  pin A PxPin object represented by the port 
     * @param  left  left index of the new port (see {@link AdhocPort#getVector(Integer, Integer) PxPort getVector(Integer, Integer)}
     * for details).
     * @param  right right index of the new port (see {@link AdhocPort#getVector(Integer, Integer) PxPort getVector(Integer, Integer)}
     * for details).
     * @param  direction Direction of the new port
     * @return the newly added port if operation was successful
     * @throws PxDesignException
     * <ul>
     * <li> if the method is called  on a component that is not editable
     * <li> if create port operation is not successful for some reason
     * </ul>
     * @see #createPort(String, int, int, String)
     */
    public AdhocPort createPort(PxPort pin, int left, int right, RTLDirection direction) throws PxDesignException;

    /**
     * Creates a new port and with the specified name, range values and specified direction. One can
     * use this method to create ports that represented by non-existing 
     * {@link com.raltetor.PlatformExpress.design.PxPin PxPin} objects.
     * 
     * @param name Name of the new port
     * @param left left index of the new port (see {@link AdhocPort#getVector(Integer, Integer) getVector(Integer, Integer)}
     * for details).
     * @param right right index of the new port (see {@link AdhocPort#getVector(Integer, Integer) getVector(Integer, Integer)}
     * for details).
     * @param direction Direction of the new port
     * @return the newly added port if operation was successful
     * @throws PxDesignException
     * <ul>
     * <li> if the method is called  on a component that is not editable
     * <li> if create port operation is not successful for some other reason
     * </ul>
     * @see #createPort(PxPort, int, int, RTLDirection)
     */
    public AdhocPort createPort(String name, int left, int right, String direction) throws PxDesignException;

    /**
     * Creates a simple entity body for an AdhocComponent representing the given string. This will overwrite any 
     * entity declaration set with {@link AdhocComponent#setVHDLDeclaration}.
     * <br> The code will be located at the end of the generated entity/module declaration.
     * @param entityBody body of the entity
     * @throws  PxDesignException if the component is not editable
     */
    public void setBody(String entityBody) throws PxDesignException;
    
    /**
     * Returns the body of the entity declaration.
     * @see #setBody(String)
     * @return body of the entity
     */
    public String getBody();

    /**
     * Set the given string as the entity declaration of the <code>AdhocComponent</code>. For this to work, 
     * one has to specify the entity name and architecture name. This will overwrite any entity declaration set with 
     * {@link AdhocComponent#setBody}.<br> The code will be located at the end of the generated entity declaration.
     * @param vhdlDeclaration VHDL declaration body
     */
    public void setVHDLDeclaration(String vhdlDeclaration);

    /**
     * Creates a simulation model template file in the adhoc area. Returns true if file was created
     * successfully, returns false if the file already exists.
     * 
     * @param fileName    name of the file to create
     * @param  forceCreate if true, force the file creation even if the file is already present
     * @return true if file was created
     * @throws PxDesignException if the design object is not editable
     * @see #getSourceFiles()
     */
    public boolean createTemplateFile(String fileName, boolean forceCreate) throws PxDesignException;
    
    /**
     * Returns a {@link java.io.File File} object representing the simulation model template file for the <code>AdhocComponent</code>. 
     * @return <code>File</code> the simulation model template file
     * @see #createTemplateFile(String, boolean)
     */
    public File getTemplateFile();

    /**
     * Registers a VHDL or Verilog source file (or any other file representing the model behavior) with the 
     * <code>AdhocComponent</code>. If the filepath is relative, then it will be assumed to be relative to the
     * adhoc project area.
     * @param fileName filename
     * @throws PxDesignException exception is thrown either if the design object is not editable or
     *          specified file does not exist in the adhoc project area
     * @see #getSourceFiles()
     */
    public void addSourceFile(String fileName) throws PxDesignException;
    
    /**
     * Unregisters a VHDL or Verilog source file registered for this <code>AdhocComponent</code>.
     * @param fileName source file name (can be relative or absolute path)
     * @throws PxDesignException exception is thrown if the design object
     *    is not editable
     * @see #addSourceFile(String)
     * @see #getSourceFiles()
     */
    public void removeSourceFile(String fileName) throws PxDesignException;

    /**
     * Returns the list of source files for the <code>AdhocComponent</code>.
     * @return list of source files of the AdhocComponent.
     * @see #addSourceFile(String)
     */
    public String[] getSourceFiles();

    /**
     * Specifies the icon file to represent the AdhocComponent in the Schematic Editor. The string represents the 
     * absolute (e.g. <code>C:/pxproject/adhoc/truthtable.jpg</code>) path or relative path from the adhoc subproject
     * (e.g. <code>/../../../adhoc/truthtable.jpg</code>) or the file name (e.g. <code>truthtable.jpg</code>). 
     * If only the file name is given, the file is assumed to exist in the adhoc project area.
     * @param  fileName name of icon file
     * @throws  PxDesignException
     * <ul>
     * <li> if the design object is not editable.
     * <li> if the file is not of a supported image type (jpeg or bitmap)
     * <li> if the specified file is absolute but its not in the project area or
     * <li> if a relative file name is specified and the file doesn't exist
     * </ul>
     */
    public void setIcon(String fileName) throws PxDesignException;
    
    /**
     * Gets the file path representing the icon for the AdhocComponent in the
     * Schematic editor. The icon file needs to be a jpeg/bitmap file type. 
     * @return  name of icon file
     * @see #setIcon
     */
    public String getIcon();

    /**
     * Gets the architecture name of the <code>AdhocComponent</code>. This method is valid only for VHDL
     * <code>AdhocComponent</code>.
     * @return architecture name 
     * @see #setArchitectureName(String)
     */
    public String getArchitectureName();
    
    /**
     * Sets the architecture name of the <code>AdhocComponent</code>. If the architecture name is 
     * set or updated then all {@link com.raltetor.PlatformExpress.db.vhdl.PxVhdlEntity PxVhdlEntity}
     * objects referring to this <code>AdhocComponent</code> are invalid. Hence they need to be edited. This method 
     * is valid only for VHDL <code>AdhocComponent</code>.
     * @param architectureName  name of the architecture
     * @throws PxDesignException if the Component is not editable
     * @see #getArchitectureName()
     */
    public void setArchitectureName(String architectureName) throws PxDesignException;
}
