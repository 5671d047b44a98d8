package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.px.design.PropertyStructureException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.xml.sax.SAXException;

public class PxDesignFactoryImpl {
  /**
   * This method can be used to create an empty design
   * 
   * @param pxProject
   * @param designId
   * @return The PxDesignImpl object
   * @throws PxDesignException
   */
  public static PxDesign newDesign(PxProject pxProject, VLNVT designId)
    throws PxDesignException {

    // The name is checked before construction, so an invalid name throws without creating a design
    // object.
    PxDesignImpl.testValidDesignName(pxProject, designId.getName());
    PxDesign design = new PxDesignImpl(pxProject, designId);

    return design;
  }

  /**
   * This method can be used to read an existing design file, This method uses
   * the default behavior where all the children are instantiated along with the
   * top level component.
   * 
   * @param project
   * @param designFile
   * @param componentInstantiationFilters
   * @param config
   * @throws PxDesignException
   */
  public static PxDesign readDesign(PxProject project, String designFile,
    String[] componentInstantiationFilters, PxDesignConfigurationImpl config)
    throws PxDesignException {

    PxDesignImpl design;
    String canonicalPath;
    try {
      // Canonicalizing first makes the design, the log lines and the error messages all use the
      // same resolved path, with relative parts and links resolved.
      canonicalPath = new File(designFile).getCanonicalPath();
    } catch (IOException ex) {
      throw PxDesignException.newException("Error reading design path '"
          + designFile + "': " + ex.getMessage(), ex);
    }

    // The message is built once and shared by the property-structure and SAX handlers below.
    String message = "Design file: " + canonicalPath + " is corrupted";
    try {
      // The project default configuration is set before subcomponents are instantiated, so
      // children are built against it.
      design = new PxDesignImpl(project, canonicalPath);
      // set the "default" configuration for the project
      if (project != null) {
        ((PxProjectImpl) project).setDefaultConfig(config, design);
      }
      // Any of the checked exceptions below can leave a partly built design; it is never returned,
      // since each handler throws.
      design.instantiateSubcomponents(design.getUnmarshalledDesign());
    } catch (PropertyStructureException ex) {
      PxLog.exception(null, ex);
      PxLog.error(null, message);
      // Only the cause's message is passed on, not the cause or the corrupted-file message.
      throw PxDesignException.newException(ex.getMessage());
    } catch (SAXException ex) {
      PxLog.exception(null, ex);
      PxLog.error(null, message);
      throw PxDesignException.newException(message + "\n" + ex.getMessage(), ex);
    } catch (IOException ioex) {
      PxLog.error(null, "Couldn't open project: " + canonicalPath);
      PxLog.error(null, ioex.getMessage());
      throw PxDesignException.newException(ioex.getMessage(), ioex);
    }

    // set initial save stamp
    // set saveStamp to one less than modStamp if internally modified
    // (use setUserData() in order to increment modStamp by one)
    long saveStamp = design.getModificationStamp();
    // Example: a modification stamp of 7 with internal changes gives a save stamp of 6, so the
    // design counts as unsaved.
    if (design.wasInternallyModified()) {
      saveStamp -= 1L;
    }
    // Setting user data bumps the modification stamp by one, so a stamp read before this call of N
    // becomes N+1 after it.
    design.setUserData("http://www.raltetor.com/platform_ex/Namespace/design",
      "saveStamp", new Long(saveStamp));

    return design;
  }

  /**
   * loads an "old" pde file. The pde file is read, and an Px design level data
   * is returned. The data is copied into the "product design" d.
   */
  public static PxDesign loadDesign(PxDesign d, String pdeFilePath)
    throws PxDesignException {
    // No project or configuration is given, so only the file itself is read.
    PxDesignImpl pd = (PxDesignImpl) readDesign(null, pdeFilePath, null, null);

    File projectDir = new File(pd.getObjectLocation());
    // listFiles returns null if the location is not a readable directory, so the length check
    // first tests for null.
    File[] dirs = projectDir.listFiles(new FileFilter() {

      @Override
      public boolean accept(File pathname) {
        return pathname.isDirectory();
      }
    });
    // The directory tree is copied only when there is at least one subdirectory; plain files alone
    // are not copied.
    if (dirs != null && dirs.length > 0) {
      String destination = d.getObjectLocation();
      PxDesignDirectoryImpl pd1 = (PxDesignDirectoryImpl) pd
        .getDesignDirectory();
      PxDesignDirectoryImpl.copyDirectory(pd.getObjectLocation(), destination);
    }
    // adopt the project directory
    pd.adoptProjectDirectory((PxDesignImpl) d);
    // adjust the save stamp so that internal operations are "transparent"
    pd.setUserData("http://www.raltetor.com/platform_ex/Namespace/design",
      "saveStamp", new Long(pd.getModificationStamp() - 1));
    // The returned design is the one read from the file, not d; d only supplies the destination
    // location and project directory.
    return pd;
  }
}
