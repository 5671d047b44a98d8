/*
 * Keeps one process-wide holder of user preferences, project settings and design settings.
 * Construction first loads default documents from the ETC_LEVEL settings path, throwing when the
 * project or design defaults are missing. It then overlays each document with the user's copy from
 * the DOT_PX_RC_LEVEL path, writing a fresh user copy when none can be read. Overlays go through
 * fillSettingsDocument. Saves go through two saveDefault overloads: one builds a PxProperty tree
 * from a document's modified elements, the other streams a configurable's configured elements with
 * StAX. PxConfigurable queries are answered by the preferences ConfigurationMap.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.internal.common.xmldata.XmlFormattingWriter;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The preferences side is itself the PxConfigurable: it is passed as owner to configMap and as the
 * configurable when preferences are filled or saved.
 */
public class UserPreferences implements Configurable, PxConfigurable
{
  /**
   * Created on the first getUserPreferences call and reused afterwards.
   */
  private static UserPreferences singleton;
  private ComponentDocument preferencesDoc;
  private ComponentDocument projectSettingsDoc;
  private ComponentDocument designSettingsDoc;
  /**
   * Only stored and returned here through getNewImpl and setNewImpl.
   */
  private Object newImpl;
  /**
   * Prepended to element names built by saveDefault and createConfigurationProperty, so root name
   * "projectSettings" becomes "ip:projectSettings".
   */
  private static final String prefix = "ip:";
  /**
   * Wraps the preferences document root with this object as owner; it stays null when default
   * preferences fail to load, which two of the getters check for.
   */
  private ConfigurationMap configMap;
  /**
   * Built over the design settings root with a null owner;
   * getDefaultDesignSettings(PxConfigurable) hands out per-owner copies of it.
   */
  private ConfigurationMap designSettingsConfigMap;
  /**
   * Set in the constructor; getConfigurators rebuilds it if it is null.
   */
  private PxConfiguratorsData configurators = null;
  private final static String XML_ENCODING = "UTF-8";
  /**
   * Shared by all outputConfiguration calls and created on the first one.
   */
  private static XMLOutputFactory xmlOutputFactory;

  /**
   * Returns a reference to the singleton UserPreferences.
   * 
   * @return A reference to the UserPreferences.
   */
  public static UserPreferences getUserPreferences()
  {
    if (singleton == null)
    {
      singleton = new UserPreferences();
    }
    return singleton;
  }

  private UserPreferences()
  {
    PxLog.debug(this, "Initializing User Preference Default Settings");
    // Load default preferences
    loadDefaults();
    fillDocumentsFromUserData();
    // Created last, once both the defaults and the user values are in place.
    configurators = new PxConfiguratorsData(this, Locator.getDefault());
  }

  /**
   * This method fills the documents with the user data (if the file exists) if not ,
   * then the file will be created and defaults will be used.
   */
  private void fillDocumentsFromUserData()
  {
    PxProperty preferences = read("preferences.xml");
    if (preferences == null)
    {
      // With no readable user file, preferences.xml is written from this object's configured
      // elements; otherwise the user values are applied to this object and preferencesDoc.
      saveDefault(this, "preferences", "preferences.xml");
    }
    else
    {
      fillSettingsDocument(preferences, this, preferencesDoc);
    }

    PxProperty projectSettings = read("projectSettings.xml");
    if (projectSettings == null)
    {
      // This overload returns the written PxProperty root, so the fill on the next line runs in
      // both cases, using the defaults when the file was just created.
      projectSettings = saveDefault(projectSettingsDoc, "projectSettings", "projectSettings.xml");
    }
    fillSettingsDocument(projectSettings, null, projectSettingsDoc);

    PxProperty designSettings = read("designSettings.xml");
    if (designSettings == null)
    {
      // Design settings are saved from the ConfigurationMap rather than from the document.
      saveDefault(designSettingsConfigMap, "designSettings", "designSettings.xml");
    }
    else
    {
      fillSettingsDocument(designSettings, designSettingsConfigMap, designSettingsDoc);
    }
  }

  /**
   * This method gets the User Preferences from the home directory, it reads it and parse it into
   * the PxDocument.
   * 
   * @return A PxProperty object of the read preferences or null if not found or a parsing error has
   *         occured.
   */
  private PxProperty read(String filename)
  {
    // For example, filename "designSettings.xml" is appended to the DOT_PX_RC_LEVEL settings path
    // with the platform separator.
    String file = PxHome.getSettingsPath(PxHome.DOT_PX_RC_LEVEL) + File.separator + filename;
    PxLog.debug(this, "Reading user values from : " + file);
    PxProperty p = null;
    try
    {
      ComponentDocument d = new ComponentDocument(file, PxHome.getPxHomePath());
      p = new PxProperty(d);
      return p;
    }
    catch (SAXException saxe)
    {
      // Both parse and I/O failures end in a null return; a missing file comes through the
      // IOException branch, which logs at info level.
      PxLog.warn(null, "Error parsing settings file " + "\"" + file + "\""
          + StringUtility.newline + saxe.getMessage());
    }
    catch (IOException ioe)
    {
      PxLog.info(null, "Couldn't read settings file " + "\"" + file + "\""
          + StringUtility.newline + ioe.getMessage());
    }
    return null;
  }

  /**
   * A helper method that fills the document with values from the properties of the user setting.
   * Note that the configurable can be null or the document can be null but not both.
   * 
   * @param configurationRoot
   *          Root of configuration loaded from file
   * @param configurable
   *          Role used to find the configurable element through its staticData (Id)
   * @param document
   *          the document to be filled.
   */
  public static void fillSettingsDocument(PxProperty configurationRoot,
                                          PxConfigurable configurable, ComponentDocument document)
  {
    // Callers must pass a root; at least one of configurable and document must be non-null.
    Assert.pxAssert(configurationRoot, "No Root passed to fillSettings");
    Assert.pxAssert(document != null || configurable != null,
                    "No document passed to fillSettings");

    // The expected layout is root, then <configuration>, then one child per configured value;
    // without <configuration> nothing changes.
    PxProperty configuration = configurationRoot.getChildProperty("configuration");
    if (configuration == null)
    {
      PxLog.debug(null, "No <configuration> element in the passed configuration root");
      return;
    }
    PxProperty[] childProperties = configuration.getChildProperties();
    // Index i of childElements holds the wrapped element of childProperties[i], keeping order.
    PxElement[] childElements = new PxElement[childProperties.length];
    for (int i = 0; i < childProperties.length; i++)
    {
      childElements[i] = PxDataWrapperFactoryImpl.getElement(childProperties[i].getElement());
    }

    // Applies all collected elements in one call, to the configurable, the document, or both.
    PxComponentUtilities.setConfiguredData(childElements, configurable, document, null);
  }

  private void loadDefaults()
  {
    PxLog.debug(this, "Loading Default Preferences/Settings From PXHOME.");
    // Load Default Preferences
    preferencesDoc = loadDefaultPreferences("preferences.xml");
    if (preferencesDoc == null)
    {
      // Missing preferences are logged but not fatal, unlike project and design settings;
      // configMap then stays null.
      PxLog.error(this, "Error loading User Preferences, User Preferences will not be available.");
    }
    else
    {
      configMap = new ConfigurationMap(XmlFactory.newDomReferenceNS(preferencesDoc.getRoot()), this);
    }
    // Load Default Project Settings
    projectSettingsDoc = loadDefaultPreferences("projectSettings.xml");
    if (projectSettingsDoc == null)
    {
      PxLog.fatal(this, "Error loading Default Project Settings, Couldn't Proceed");
      // The constructor fails with this exception, so no instance exists without project settings.
      throw new RuntimeException("Error loading Default Project Settings, Couldn't Proceed");
    }
    // Load Default Design Settings
    designSettingsDoc = loadDefaultPreferences("designSettings.xml");
    if (designSettingsDoc == null)
    {
      PxLog.fatal(this, "Error loading Default Design Settings, Couldn't Proceed");
      throw new RuntimeException("Error loading Default Design Settings, Couldn't Proceed");
    }
    // The design settings map has no owner, unlike configMap, which is owned by this object.
    designSettingsConfigMap = new ConfigurationMap(XmlFactory.newDomReferenceNS(designSettingsDoc
        .getRoot()), null);
  }

  /**
   * Reads the shipped defaults and restricts the document; SAX and I/O errors return null.
   */
  static ComponentDocument loadDefaultPreferences(String filename)
  {
    // Defaults come from the ETC_LEVEL settings path. User copies are read from and
    // written to the DOT_PX_RC_LEVEL one.
    String file = PxHome.getSettingsPath(PxHome.ETC_LEVEL) + File.separator + filename;
    Path pxhome = PxHome.getPxHomePath();
    ComponentDocument doc = null;
    try
    {
      doc = new ComponentDocument(file, 2, pxhome);
      doc.restrict();
    }
    catch (SAXException saxe)
    {
      PxLog.warn(null, "Error parsing settings file " + "\"" + file + "\""
          + StringUtility.newline + saxe.getMessage());
      return null;
    }
    catch (IOException ioe)
    {
      PxLog.warn(null, "Error opening settings file " + "\"" + file + "\""
          + StringUtility.newline + ioe.getMessage());
      return null;
    }
    catch (PropertyStructureException pse)
    {
      PxLog.warn(null, "Problems parsing settings file " + "\"" + file + "\""
          + StringUtility.newline + pse.getMessage());
    }
    return doc;
  }

  /**
   * Writes the configurable's configured elements and returns nothing, so callers of this overload
   * do not refill from it.
   */
  static void saveDefault(PxConfigurable configurable, String rootName, String filename)
  {
    Assert.pxAssert(configurable, "No configurable in saveDefault");
    Assert.pxAssert(StringUtility.isValidString(rootName), "No rootName in saveDefault");
    Assert.pxAssert(StringUtility.isValidString(filename), "No filename in saveDefault");
    String file = PxHome.getSettingsPath(PxHome.DOT_PX_RC_LEVEL) + File.separator + filename;
    outputConfiguration(configurable, file, rootName);
  }

  static PxProperty saveDefault(ComponentDocument doc, String rootName, String filename)
  {
    Assert.pxAssert(doc, "No Document in saveDefault");
    Assert.pxAssert(StringUtility.isValidString(rootName), "No rootName in saveDefault");
    Assert.pxAssert(StringUtility.isValidString(filename), "No filename in saveDefault");
    // The root has no parent, and its backing document is the one written below.
    PxProperty root = new PxProperty(prefix + rootName, null);
    createConfigurationProperty(doc, root);
    String file = PxHome.getSettingsPath(PxHome.DOT_PX_RC_LEVEL) + File.separator + filename;
    PxLog.info(null, "Saving Default " + filename + " in " + PxHome.getSettingsPath(PxHome.DOT_PX_RC_LEVEL));
    try
    {
      // A failed write is only logged; the in-memory root is still returned so the caller can fill
      // from it.
      root.getDoc().write(file);
    }
    catch (IOException ioe)
    {
      PxLog.error(null, "Error saving " + "\"" + file + "\"" + StringUtility.newline
          + ioe.getMessage());
    }
    return root;
  }

  /**
   * This method creates the prefences file from the passed configurable data.
   * 
   * @param configurable
   *          The configurable that must have its data output to the file
   * @param file 
   *           String with the path to the file to be output
   * @param rootName 
   *           String with the name to be used in the root element of 
   *           the output file 
   */
  static void outputConfiguration(PxConfigurable configurable,String file, String rootName) 
  {
    try {
      // Opening the file fails with FileNotFoundException when the settings directory or file
      // cannot be created, and nothing is written.
      OutputStream stream = new FileOutputStream(file);
      if (xmlOutputFactory == null) {
          xmlOutputFactory = XMLOutputFactory.newInstance();
          // Namespace repairing makes the writer declare the "ip" prefix on the elements and
          // attributes written below.
          xmlOutputFactory.setProperty("javax.xml.stream.isRepairingNamespaces", true);
      }
      XMLStreamWriter writer = new XmlFormattingWriter(
              xmlOutputFactory.createXMLStreamWriter(stream, XML_ENCODING), 4);

      PxConfigurationElement[] elements = PxConfigUtility.getConfiguredElements(configurable);

      writer.writeStartDocument(XML_ENCODING,"1.0");
      writer.writeStartElement("ip", rootName,"http://vendor.example/platform_ex/Namespace/IP");
      // With no configured elements the file holds just the root and an empty configuration
      // element, for example <ip:designSettings><ip:configuration/></ip:designSettings>.
      if (elements.length == 0) {
          writer.writeEmptyElement("ip", "configuration","http://vendor.example/platform_ex/Namespace/IP");
      } else {
          writer.writeStartElement("ip","configuration","http://vendor.example/platform_ex/Namespace/IP");
          for (PxConfigurationElement element: elements) {
              writer.writeStartElement("ip","configurableElement","http://vendor.example/platform_ex/Namespace/IP");
              // Each entry carries its static data id as ip:referenceId and its current value as
              // text, which is the layout fillSettingsDocument reads back.
              writer.writeAttribute("ip","http://vendor.example/platform_ex/Namespace/IP","referenceId",element.getStaticData().getId());
              writer.writeCharacters(element.getValue());
              writer.writeEndElement();
          }
          writer.writeEndElement();
      }
      writer.writeEndElement();
      writer.writeEndDocument();
      writer.close();
    } catch (XMLStreamException e) {
        PxLog.error(null, "Error saving " + "\"" + file + "\"" + 
                    StringUtility.newline + e.getMessage());
    }  
    catch (FileNotFoundException e) {
        PxLog.error(null, "Error saving " + "\"" + file + "\"" + 
                    StringUtility.newline + e.getMessage());
    }

    
  }
  

  static void createConfigurationProperty(ComponentDocument configurable, PxProperty parent)
  {
    Assert.pxAssert(configurable, "No Document passed to create configuration property.");
    Assert.pxAssert(parent, "No Parent passed to create configuration property.");
    PxLog.debug(null, "Creating configuration property for " + parent.getName());
    PxProperty configuration = new PxProperty(prefix + "configuration", parent);
    // Only modified elements are written, so values still at their defaults stay out of the user
    // file.
    Element[] configElements = configurable.getModifiedConfigurableElements();
    PxProperty currentElement = null;
    for (Element configElement : configElements)
    {
      currentElement = new PxProperty(configElement);
      PxProperty configurableEle = new PxProperty(prefix + "configurableElement", configuration);
      configurableEle.setValue(currentElement.getValue());
      String referenceId = currentElement
          .getAttributeValue("id");

      // An element without an "id" attribute fails this assertion, because the id becomes the
      // ip:referenceId that links the value back on load.
      Assert.pxAssert(referenceId, "No Id for element " + currentElement.getName());
      configurableEle.getElement().setAttributeNS("http://vendor.example/platform_ex/Namespace/IP",
                                                  "ip:referenceId",
                                                  referenceId);
      // Added child elements are not carried into the saved file; the code only warns about them.
      Element[] childElements = ComponentDocument.getAddedChildElements(configElement);
      if (childElements != null && childElements.length > 0)
        PxLog.warn(null, "Couldn't add child elements for " + currentElement.getName());
    }
  }

  public ComponentDocument getPreferencesDoc()
  {
    return preferencesDoc;
  }

  public ComponentDocument getDefaultDesignSettings()
  {
    // Callers get a document of their own: a clone of designSettingsDoc with user values from the
    // file re-read on every call.
    ComponentDocument doc;
    if (designSettingsDoc == null)
    {
      PxLog.warn(this, "No Default Settings. ");
      // Only reached when designSettingsDoc is null, which loadDefaults otherwise prevents by
      // throwing.
      doc = loadDefaultPreferences("designSettings.xml");
    }
    else
    {
      doc = new ComponentDocument(designSettingsDoc.cloneDoc());
    }
    PxProperty config = read("designSettings.xml");
    if (config != null)
    {
      fillSettingsDocument(config, null, doc);
    }
    return doc;
  }

  public ConfigurationMap getDefaultDesignSettings(PxConfigurable owner)
  {
    // Each owner gets its own copy built from designSettingsConfigMap.
    return new ConfigurationMap(designSettingsConfigMap, owner, true);
  }

  public void saveSettings(PxDesign design)
  {
    PxLog.debug(this, "Saving Current Design Settings As Default ...");
    // Writes the design's current settings to the user file that getDefaultDesignSettings() reads
    // back.
    saveDefault(design.getDesignSettings(), "designSettings", "designSettings.xml");
  }

  /**
   * This method saves the User Preferernces.
   */
  void savePreferences()
  {
    PxLog.debug(this, "Saving User Preferernces ...");
    saveDefault(preferencesDoc, "preferences", "preferences.xml");
    // Both calls write preferences.xml; the second call rewrites the file, so on success it holds
    // configMap's configured elements.
    saveDefault(configMap, "preferences", "preferences.xml");
  }

  // ///////////////////////////////////////////////////////
  // ************ PxConfigurable methods **** //
  // ///////////////////////////////////////////////////////
  @Override
  public PxProperty getConfigurableRoot()
  {
    // A new wrapper around preferencesDoc is built on each call.
    return new PxProperty(preferencesDoc);
  }

  @Override
  public String getUniqueIdentifier()
  {
    return "User Preferences";
  }

  @Override
  public String getConfigurableType()
  {
    return "global";
  }

  @Override
  public PxConfiguratorsData getConfigurators()
  {
    if (configurators == null)
    {
      configurators = new PxConfiguratorsData(this, Locator.getDefault());
    }
    return configurators;
  }

  @Override
  public Locator getLocator()
  {
    return Locator.getDefault();
  }

  public Object getNewImpl()
  {
    return newImpl;
  }

  public void setNewImpl(Object newImpl)
  {
    this.newImpl = newImpl;
  }

  public ComponentDocument getDefaultProjectSettings()
  {
    // A null projectSettingsDoc only produces a warning, because the result is always reloaded
    // from the default file rather than cloned.
    if (projectSettingsDoc == null)
    {
      PxLog.warn(this, "No Default Settings. ");
    }
    ComponentDocument doc = loadDefaultPreferences("projectSettings.xml");
    PxProperty config = read("projectSettings.xml");
    if (config != null)
    {
      // User values from projectSettings.xml are applied to the freshly loaded document only, not
      // to projectSettingsDoc.
      fillSettingsDocument(config, null, doc);
    }
    return doc;
  }

  @Override
  public PxConfigurationElement getConfigurationElement(String id)
  {
    // Returns null while configMap is unset instead of failing.
    return configMap == null ? null : configMap.getConfigurationElement(id);
  }

  @Override
  public List<PxConfigurationElement> getConfigurationElements()
  {
    if (configMap == null)
    {
      return Collections.emptyList();
    }
    return configMap.getConfigurationElements();
  }

  @Override
  public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc)
  {
    // Delegates to configMap without a null check.
    return configMap.getConfigurationElement(desc);
  }

  @Override
  public Map<String, PxConfigurabilityDescriptor> getConfigIDMap()
  {
    return configMap.getConfigIDMap();
  }

  @Override
  public PxConfigEditingContext getConfigEditor()
  {
    // Always null; no editing context is offered here.
    return null;
  }

  // ///////////////////////////////////////////////////////
  // ***********End of PxConfigurable methods **** //
  // ///////////////////////////////////////////////////////
}
