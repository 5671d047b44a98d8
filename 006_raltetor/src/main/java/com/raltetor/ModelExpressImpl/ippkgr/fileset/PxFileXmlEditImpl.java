/*
 * Edits one file entry of a JAXB model in place, through the GenSPFileXmlImpl given to the
 * constructor, so every change lands on that element rather than on a copy. File types,
 * dependencies and extra attributes live as a list or map on the element. The name and the
 * include-file flag are child elements built through the shared ObjectFactory. Name attributes
 * travel out through a PxCommonAttributeXmlEdit holder from getNameAttribute and back through
 * setNameAttribute. setName must run before setNameAttribute and removeNameAttribute, since both
 * use getName() with no null check.
 */
package com.raltetor.ModelExpressImpl.ippkgr.fileset;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.fileset.PxFileXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.FileTypeUtils;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class PxFileXmlEditImpl implements PxFileXmlEdit
{
    public PxFileXmlEditImpl(GenSPFileXmlImpl fileXml)
    {
        this.fileXml= fileXml;
    }
    
    public void addFileType(String fileType)
    {
        // List.contains is case-sensitive, so a listed name written in another case is stored as a
        // user file type. Both branches append to the same getFileType() list, so getFileTypesList
        // and removeFileType see standard and user types together, in insertion order.
        if (FileTypeUtils.fFileTypeNameList.contains(fileType)) {
            JAXBElement<String> fileTypeElem = FACTORY.createGenSPFileXmlImplFileType(fileType);
            fileXml.getFileType().add(fileTypeElem);
        } else {
            JAXBElement<String> userFileTypeElem = FACTORY.createGenSPFileXmlImplUserFileType(fileType);
            fileXml.getFileType().add(userFileTypeElem);
        }
    }

    public List<String> getFileTypesList()
    {
        // Builds a new list of the wrapped string values, so changing the returned list adds or
        // removes no file types; use addFileType and removeFileType for that.
        List<String> myList = new ArrayList<>();
        for (int i=0; i<fileXml.getFileType().size();i++)
        {
            myList.add(fileXml.getFileType().get(i).getValue());
        }
        return myList;
    }
    
    /**
     * Returns null when no name is set; otherwise it copies each attribute of the name into a new
     * holder. Enum attributes become their schema value, and setNameAttribute reads them back
     * with fromValue.
     */
    public PxCommonAttributeXmlEdit getNameAttribute()
    {
        PxCommonAttributeXmlEdit att = new PxCommonAttributeXmlEditImpl();
        
        if (fileXml.getName() == null)
            return null;
        
        att.setBitStringLength(fileXml.getName().getBitStringLength());
        att.setChoiceRef(fileXml.getName().getChoiceRef());
        att.setDependency(fileXml.getName().getDependency());
        
        if (fileXml.getName().getFormat()!=null)
            att.setFormat(fileXml.getName().getFormat().value());
        
        att.setId(fileXml.getName().getId());
        att.setMaximum(fileXml.getName().getMaximum());
        att.setMinimum(fileXml.getName().getMinimum());
        att.setOrder(fileXml.getName().getOrder());
        att.setPrompt(fileXml.getName().getPrompt());
        
        if (fileXml.getName().getRangeType()!=null)
            att.setRangeType(fileXml.getName().getRangeType().value());
         
        if (fileXml.getName().getResolve()!=null)
            att.setResolve(fileXml.getName().getResolve().value());
            
        // The holder receives the name's own list and map; if it keeps those same objects, handing
        // it back to setNameAttribute meets the identity checks there and leaves them untouched.
        att.setConfigGroups(fileXml.getName().getConfigGroups());
        att.setOtherAttributes(fileXml.getName().getOtherAttributes());
        return att;
    }
    
    public void removeFileType(String fileType)
    {
        // Matching ignores case and stops at the first hit, so of two equal entries only the first
        // is removed; with no match a message goes to standard output, without a newline, and
        // nothing changes.
        for(int i=0; i<fileXml.getFileType().size();i++)
        {
            if (fileXml.getFileType().get(i).getValue().equalsIgnoreCase(fileType)) {
                fileXml.getFileType().remove(i);
                return; }
        }
        System.out.print("File Type: "+fileType+" is not found");
    }

    public void removeIsIncludeFile()
    {
        fileXml.setIsIncludeFile(null);
    }
    
    public void removeNameAttribute()
    {
        // Clears every attribute but keeps the name element and its value; getName() must already
        // be non-null here.
        fileXml.getName().setBitStringLength(null);
        fileXml.getName().setChoiceRef(null);
        fileXml.getName().setDependency(null);
        fileXml.getName().setFormat(null);
        fileXml.getName().setId(null);
        fileXml.getName().setMaximum(null);
        fileXml.getName().setMinimum(null);
        fileXml.getName().setOrder(null);
        fileXml.getName().setPrompt(null);
        fileXml.getName().setRangeType(null);
        fileXml.getName().setResolve(null);
        fileXml.getName().getConfigGroups().clear();
        fileXml.getName().getOtherAttributes().clear();
    }
    
    public void setIsIncludeFile(boolean isIncludeFile, Boolean externalDeclarations)
    {
        // A fresh element replaces any earlier one; externalDeclarations may be null, and then
        // that attribute is left unset.
        GenSPFileXmlImpl.GenSPIsIncludeFileXmlImpl isIncFile = FACTORY.createGenSPFileXmlImplGenSPIsIncludeFileXmlImpl();
        isIncFile.setValue(isIncludeFile);
        isIncFile.setExternalDeclarations(externalDeclarations);
        fileXml.setIsIncludeFile(isIncFile);
    }
    
    public void setName(String name)
    {
        // Replacing the element drops any attributes on the previous name, so apply
        // setNameAttribute after setName, not before.
        GenSPFileXmlImpl.GenSPNameXmlImpl newName = FACTORY.createGenSPFileXmlImplGenSPNameXmlImpl();
        newName.setValue(name);
        fileXml.setName(newName);
    }
    
    public void setNameAttribute(PxCommonAttributeXmlEdit nameAttribute)
    {
        // Plain fields are overwritten even with null, but the three enum fields below change only
        // for non-null holder values: a holder with format null and id "n1" keeps the old format
        // and sets the id to "n1".
        fileXml.getName().setBitStringLength(nameAttribute.getBitStringLength());
        fileXml.getName().setChoiceRef(nameAttribute.getChoiceRef());
        fileXml.getName().setDependency(nameAttribute.getDependency());
        
        if (nameAttribute.getFormat()!=null)
            fileXml.getName().setFormat(FormatType.fromValue(nameAttribute.getFormat()));
        
        fileXml.getName().setId(nameAttribute.getId());
        fileXml.getName().setMaximum(nameAttribute.getMaximum());
        fileXml.getName().setMinimum(nameAttribute.getMinimum());
        fileXml.getName().setOrder(nameAttribute.getOrder());
        fileXml.getName().setPrompt(nameAttribute.getPrompt());
        
        if (nameAttribute.getRangeType()!=null)
            fileXml.getName().setRangeType(RangeTypeType.fromValue((nameAttribute.getRangeType())));
            
        if(nameAttribute.getResolve()!=null)
            fileXml.getName().setResolve(ResolveType.fromValue(nameAttribute.getResolve()));
        
        // Clearing before copying makes the config groups equal to the source, not a union. A null
        // source list leaves them empty; a source that shares the name's own list is left as is.
        if(nameAttribute.getConfigGroups()!=fileXml.getName().getConfigGroups())
            fileXml.getName().getConfigGroups().clear();
        if(nameAttribute.getConfigGroups()!=null && nameAttribute.getConfigGroups()!=fileXml.getName().getConfigGroups())
        {
            for(int i=0; i<nameAttribute.getConfigGroups().size();i++)
            {
                fileXml.getName().getConfigGroups().add(nameAttribute.getConfigGroups().get(i));
            }
        }
        
        // The copy is skipped when both are the same map, since clearing first would also empty
        // the source before putAll reads it.
        if(nameAttribute.getOtherAttributes()!=fileXml.getName().getOtherAttributes())
        {
            fileXml.getName().getOtherAttributes().clear();
            fileXml.getName().getOtherAttributes().putAll(nameAttribute.getOtherAttributes());
        }
    }
    
    public void addDependency(String uri)
    {
        fileXml.getDependency().add(uri);
    }
    
    public List<String> getDependenciesList()
    {
        // Hands back the list the element's getter returns, with no copy made here, unlike
        // getFileTypesList.
        return fileXml.getDependency();
    }
    
    public void removeDependency(String uri)
    {
        // Same rule as removeFileType: case-insensitive, first match only, and a message to
        // standard output when none matches.
        for(int i=0; i<fileXml.getDependency().size(); i++)
        {
            if (fileXml.getDependency().get(i).equalsIgnoreCase(uri)) {
                fileXml.getDependency().remove(i);
                return; }
        }
        System.out.print("Dependency "+uri+ " is not found");            
    }
    
    /**
     * These work on the map held by this editor and on the attributes of the wrapped file
     * element, so each change reaches the XML.
     */
    public void addAttribute(String ns, String name, String value)
    {
        QName qn = new QName(ns, name);
        otherAttributes.put(qn, value);
        fileXml.getOtherAttributes().put(qn, value);
    }
    
    public void removeAttribute(String ns, String name)
    {
        QName qn = new QName(ns, name);
        otherAttributes.remove(qn);
        fileXml.getOtherAttributes().remove(qn);
    }
    
    /**
     * Set once in the constructor and never replaced; every edit goes straight to this element.
     */
    private GenSPFileXmlImpl fileXml;
    
    /**
     * One factory shared by all instances, used to build the child elements that setName,
     * setIsIncludeFile and addFileType attach.
     */
    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();
    /**
     * Records only what addAttribute and removeAttribute did through this editor; it starts empty
     * and is not filled from attributes the element already has.
     */
    protected Map<QName, String> otherAttributes = new HashMap<QName, String>();
}
