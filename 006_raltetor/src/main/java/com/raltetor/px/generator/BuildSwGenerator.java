/*
 * Completes one software build command line for an image and writes it as a script. It appends an
 * output option naming the image, or boot.elf when the image has no name child, and ends the line.
 * It then resolves path variables against the address space owner's display name, location and
 * library location, the design and the build directory, and passes the text to writeScript. The
 * two writeFile overloads differ only in how they read the name: from a PxProperty child, or from
 * an XML child element.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.util.ArrayList;

/**
 * Class used to generate Build all software script.
 */
public final class BuildSwGenerator extends CommonBuildSoftwareGenerator {
    /**
     * Write image node to file.
     * Adds image name if specified, otherwise boot.elf.
     *
     * @throws Exception
     */

    protected void writeFile(PxProperty image, StringBuffer buf, PxComponentAddressSpace addressSpace, 
                             String pathname, ArrayList commands, String commandFile, 
                             ArrayList buildDirectories, File buildDir) throws Exception{
        PxProperty imageName = image.getChildProperty("name");
        if(imageName!=null){
            buf.append(" -o "+imageName.getValue());
        } else{
            buf.append(" -o "+"boot.elf");
        }
        // The platform line separator is used, so the script's line ending depends on the host.
        buf.append(System.getProperty("line.separator"));
        PxComponent owner = addressSpace.getOwner();
        // The owner must be a PxComponentII, or the cast fails.
        String text=PathUtilities.resolveVariables(buf.toString(),owner.getDisplayName(),
                                     ((PxComponentII)owner).getLocation(), ((PxComponentII)owner).getLibraryLocation(),
                                     getDesign(), buildDirectory);

        writeScript(pathname, text, commands, commandFile, buildDirectories, buildDir);
    }
    
    /**
     * Write image node to file.
     * Adds image name if specified, otherwise boot.elf.
     *
     * @throws Exception
     */

    protected void writeFile(PxElement image, StringBuffer buf, PxComponentAddressSpace addressSpace, 
                             String pathname, ArrayList commands, String commandFile, 
                             ArrayList buildDirectories, File buildDir) throws Exception{

        // The recognized namespace prefix is prepended so the name child is found in prefixed
        // documents.
        String ns = PxSpiritUtils.getRecognizedPrefix(image);

       PxElement imageName  = ((PxElementImpl)image).getChildElement(ns + "name");

        if(imageName!=null){
            buf.append(" -o "+imageName.getValue());
        } else{
            buf.append(" -o "+"boot.elf");
        }
        buf.append(System.getProperty("line.separator"));
        PxComponent owner = addressSpace.getOwner();
        String text=PathUtilities.resolveVariables(buf.toString(),owner.getDisplayName(),
                                     ((PxComponentII)owner).getLocation(), ((PxComponentII)owner).getLibraryLocation(),
                                    getDesign(), buildDirectory);

        writeScript(pathname, text, commands, commandFile, buildDirectories, buildDir);
    }

}
