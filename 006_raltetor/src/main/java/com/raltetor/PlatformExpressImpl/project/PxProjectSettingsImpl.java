/*
 * Loads a project's settings document and exposes it as a configurable data node. The constructor
 * uses the project's own projectSettings.xml if there is one, and otherwise the copy under the
 * ETC-level settings path. It parses that file into a ComponentDocument, wraps it as a PxProperty
 * and a PxElement, then restricts it. document, property and element describe the same settings,
 * and setProjectSettings swaps all three together. Most other getters either read from these three
 * or forward to the owning project.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PxProjectSettingsImpl implements Configurable, PxDataNode
{
  private PxProjectImpl project;
  private ComponentDocument document;
  private PxProperty property;
  /**
   * File name shared by the lookup in the constructor and by getProjectSettingsFile.
   */
  final String PROJECT_SETTINGS = "projectSettings.xml";
  private PxElement element;

  public PxProjectSettingsImpl(PxProjectImpl project)
    throws PropertyStructureException, IOException, SAXException
  {
    initDefault();
    this.project=project;
    String projectSpecificDirectory = this.project.getProjectDirectory()
        .getProjectSettingsDirectory();
    File projectSettingsDirectory = new File(projectSpecificDirectory);
    File settingsFile = new File(projectSettingsDirectory,PROJECT_SETTINGS);
    // A missing directory or a missing file sends the lookup to the shared default; an existing
    // project copy is always preferred.
    if(!projectSettingsDirectory.exists() || !settingsFile.exists())
    {
      // fall back to the default settings file
      String settingsPath = PxHome.getSettingsPath(PxHome.ETC_LEVEL);
      settingsFile=new File(settingsPath,PROJECT_SETTINGS);
      if(!settingsFile.exists())
      {
          // Raised only when neither the project copy nor the default exists; the message carries
          // the default directory that was searched.
          throw new IOException("Couldn't locate the settings file: "+settingsPath);
      }
    }
    document = new ComponentDocument(settingsFile.getAbsolutePath(),
          PxHome.getPxHomePath());

      property = new PxProperty(document);
      element = PxDataWrapperFactoryImpl.getElement(document.getRoot());
    // Restriction runs last, after property and element have been built from the parsed root.
    prepareDocument();
  }

  /**
   * Restricts the settings document
   *
   */
  private void prepareDocument() throws PropertyStructureException
  {
      document.restrict();
  }

  private void initDefault()
  {
  }

  /**
   * Copies values from the projectSettings child of the given project document into this object's
   * settings document; the assertion expects that child to be present.
   */
  public void setConfiguredData(ComponentDocument project)
  {
    Element instanceNode = project.getChildElement("projectSettings");
    Assert.pxAssert(instanceNode,"Project Settings Element not found in Project");
    PxProperty settingsRoot = new PxProperty(instanceNode);
    UserPreferences.fillSettingsDocument(settingsRoot, null, document);
  }

  public PxProperty getProjectSettings()
  {
    return property;
  }

  public void setProjectSettings(PxProperty projectSettings)
  {
    // The document is replaced together with property and element, so getProjectSettings and
    // getElement follow this change.
    document = projectSettings.getDoc();
    property = projectSettings;
    element = PxDataWrapperFactoryImpl.getElement(document.getRoot());
  }

  public PxProperty getConfigurableRoot()
  {
    return property;
  }

  public String getLibraryLocation()
  {
      return document.getLibraryLocation();
  }

  public String getUniqueIdentifier()
  {
	  return "Project Settings";
  }

  public String getConfigurableType()
  {
      return "project";
  }

  public String getObjectLocation()
  {
    return document.getLocation();
  }

  /**
   * Always names the file inside the project's settings directory, even when the constructor read
   * the default copy instead.
   */
  public String getProjectSettingsFile()
  {
    return project.getProjectDirectory().getProjectSettingsDirectory()
        + File.separator + PROJECT_SETTINGS;
  }

  public PxConfiguratorsData getConfigurators()
  {
    return project.getConfigurators();
  }

  public Locator getLocator()
  {
	  return project.getProjectLocator();
  }

  public ComponentDocument getDocument()
  {
    return document;
  }

  public Object getDataNode()
  {
    // Same element as held by property, so getProjectSettings, getConfigurableRoot and this method
    // all reach one tree until setProjectSettings replaces it.
    return getConfigurableRoot().getElement();
  }

  public Object getEditableDataNode()
  {
    return getDataNode();
  }

  public PxProjectImpl getProjectImpl()
  {
    return project;
  }

  public PxElement getElement(){
    return element;
  }
}
