package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxFileSetXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;

/**
 * Factory class to create instances of PxFileSet and PxFile.
 */
public class PxFileSetFactory
{

    private PxFileSetFactory()
    {
        /* a private constructor prevents the class from being instantiated */
    }

    /**
     * Adds a single file with the given name and type to the given PxFileSet.
     *  
     * @param fs    the PxFileSet that the created PxFile will be added to.
     * @param name  the name of the file to be added to the file set.
     * @param type  the type of the file to be added to the file set.
     * @return the newly created PxFile.
     */
    public static PxFile addFile(PxFileSet fs, String name, String type)
    {
        // The PxFileImpl is given the file set's owner component and the file set itself, so
        // getOwner() on the new file returns fs.
        PxFile file = new PxFileImpl(name, type, fs.getOwner(), null, true, fs);

        // The file is constructed before it is added, so a failure in the constructor leaves fs
        // unchanged.
        fs.addFile(file);

        return file;
    }

    /**
     * Creates a new PxFileSet object.
     *
     * @param owner the component that owns the new file set.
     * @return the newly created PxFileSet object.
     */
    public static PxFileSet newFileSet(PxDesignObject owner)
    {
        // The element is created with the "ip:fileSet" tag and wrapped, so the new set starts with
        // no files or groups.
        PxElement newElem = PxDataWrapperFactoryImpl.getInternal().newWrapper("ip:fileSet");
        PxFileSetXml fsXml = new PxFileSetXml(newElem);

        // The owner is cast to PxComponent, so a PxDesignObject that is not a PxComponent throws
        // ClassCastException here.
        return new PxFileSetImpl(fsXml, (PxComponent)owner);
    }


}
