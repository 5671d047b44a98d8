/*
 * Shows a Swing panel where the user picks one executable image of a component and sees that
 * image's build tool settings on a card: file builders, linker and linker command file. fillPanel
 * reads the stored selection list from the owner or its parent instance, builds one card per
 * distinct named image, and restores the previously stored image id. A selection change switches
 * the card and fires a property change through the link listener of the configurator given to
 * initializeHierLabels. Editable fields get listeners that push edits into configuration elements.
 * savePanel rewrites the stored list with one addressSpace/image pair for the current choice and
 * records that image id per address space.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.design.PxToolsetII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Element;

final class SoftwareToolsetSelectorPanel extends PxMultiPanel {
   /**
    * One card per accepted image: the entry at index i here matches index i in listItems and in
    * the JList, and its card name is String.valueOf(i).
    */
   private final ArrayList<JPanel> images            = new ArrayList<JPanel>();

   /**
    * Backing data of the selection list; ListItem.equals compares only ids, so at most one entry
    * per image id is kept, across all address spaces.
    */
   private final ArrayList<ListItem> listItems               = new ArrayList<ListItem>();
   /**
    * Layout of languageToolsPanel; only the card of the selected image is visible, and cards are
    * addressed by their decimal index.
    */
   private final CardLayout          toolsCard               = new CardLayout();

   private JList                     executableImageSelection;

   private JLabel                    executableImageTypeLabel;

   private JPanel                    imageSelectionPanel;

   private JPanel                    languageToolsPanel;

   private JPanel                    northPanel;

   private PxElement[]               propertiesElement       = null;

   /**
    * Persistent name for the design XMl.
    */
   static final public String        SW_TOOLSET_PERSISTENT   = "ip:softwareToolsetList";

   /**
    * Persistent name for the design XMl.
    */
   static final public String SW_TOOLSET_PERSISTENT_noip = "softwareToolsetList";

   /**
    * Set on the first fill, on every selection change and whenever an edit listener is registered;
    * initProperties only computes ignorPersistent while this is still false.
    */
   private boolean                   dataChanged             = false;

   private PxElement                 persistentElement;

   /**
    * Set by initializeHierLabels; validateSettings calls getOwner on it, so it has to be set
    * before a selection change reaches validateSettings.
    */
   private Configurator              anotherConfigurator;

   private XmlElementNS              persistentXml;

   /** Creates the panel. */
   public SoftwareToolsetSelectorPanel() {
      this.initComponents();
   }

   /**
    * Builds the image selection list and the card panel holding the language tools.
    */
   private void initComponents() {
      // Each call creates new widgets and adds them to this panel, so the fields afterwards refer
      // to the latest set.
      imageSelectionPanel = new javax.swing.JPanel();
      executableImageTypeLabel = new javax.swing.JLabel();
      executableImageSelection = new javax.swing.JList();
      northPanel = new javax.swing.JPanel();
      languageToolsPanel = new javax.swing.JPanel();

      // The image list sits at the top and the tool cards fill the center of this panel.
      setLayout(new java.awt.BorderLayout());

      executableImageTypeLabel.setText("Executable Image Type");
      imageSelectionPanel.add(executableImageTypeLabel);

      executableImageSelection.setToolTipText("Selects an executable image type to process");
      executableImageSelection.setAutoscrolls(true);
      executableImageSelection.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      imageSelectionPanel.add(executableImageSelection);

      add(imageSelectionPanel, java.awt.BorderLayout.NORTH);

      northPanel.setLayout(new java.awt.BorderLayout());

      // With a CardLayout only one image's tool form is shown at a time; initProperties adds the
      // cards.
      languageToolsPanel.setLayout(toolsCard);

      // Placed at NORTH of northPanel so the card keeps its preferred height instead of stretching
      // over the whole center area.
      northPanel.add(languageToolsPanel, java.awt.BorderLayout.NORTH);

      add(northPanel, java.awt.BorderLayout.CENTER);

   }

   /**
    * Runs on each list selection event: shows the card for the selected index, marks the data as
    * changed and fires validateSettings, dropping any PxConfiguratorException it throws.
    */
   private void getSelectedExecutableImage(ListSelectionEvent evt) {
      if (evt != null) {
         PxLog.debug(null, "Event source for software selection: " + evt.getSource().toString());
      }

      int index = executableImageSelection.getSelectedIndex();

      // The index is -1 when nothing is selected, for example right after setListData; card 0 is
      // shown then if any card exists, otherwise nothing happens.
      if (index < 0) {
         if ( images.size() > 0 ) {
            index = 0;
         } else {
            return;
         }
      }

      JPanel selectedToolsPanel = images.get(index);
      // Card names are the decimal list index, the same names initProperties registers, so list
      // index 2 shows card "2".
      toolsCard.show(languageToolsPanel, String.valueOf(index));
      dataChanged = true;

      try {
         validateSettings();
      } catch (PxConfiguratorException e) {}

   }

   /**
    * Entry point for filling the panel; all work is in initProperties.
    */
   public final void fillPanel() {
      initProperties();
   }

   /**
    * Initialize the desired properties.
    */
   private void initProperties() {

      // Stays true unless this is the first fill and the stored list has children, so a stored
      // selection is restored at most once.
      boolean ignorPersistent = true;
      
      // The owner has to be a PxComponentII; the address spaces and configuration elements come
      // from it.
      PxComponentII core = (PxComponentII) getOwner();

      //for Sub-parts, get the software info from the parent instances
      PxComponent owner = core.getParentInstance();
      // A top-level component (no parent, or the design as parent) reads its own stored list; a
      // sub-part reads its parent instance's list.
      if (owner == null || (owner instanceof PxDesignImpl)) {
         owner = core;
      }

      // Reads the list under the un-prefixed name in the IP namespace, the name savePersistent
      // writes.
      XmlElementNS softwareList = owner.getPersistentData(SW_TOOLSET_PERSISTENT_noip, "http://www.raltetor.com/platform_ex/Namespace/IP");

      executableImageSelection.addListSelectionListener(new ListSelectionListener() {

         public void valueChanged(ListSelectionEvent e) {
            getSelectedExecutableImage(e);
         }
      });

      // Without a stored list or without properties no cards are built and the panel stays empty.
      if (softwareList == null || getProperties().length == 0) {
         return;
      }

      // Fill the info only for the first time.
      if (images.size() == 0) {

         if (!dataChanged) {
            dataChanged = true;
            // The stored selection is only used when the stored list has at least one child
            // element.
            ignorPersistent = (softwareList == null || softwareList.getChildElementsNS().length == 0);
         }

         // Images of all address spaces go into the one shared list and card set, in address space
         // order.
         PxComponentAddressSpace[] addressSpaces = core.getAddressSpaces();

         for (PxComponentAddressSpace addressSpace : addressSpaces) {
            XmlElementNS space;
            String spaceName = addressSpace.getName();

            // Finds the stored addressSpace element whose IP-namespaced name attribute equals this
            // space's name.
            XmlElementNS[] spaces = softwareList.getChildElementsNS("addressSpace");
            space = null;
            // space is reset to null after each mismatch, so after the loop it holds a match or
            // null.
            for (XmlElementNS candidate : spaces) {
               space = candidate;
               if (spaceName.equals(space.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP"))) {
                  break;
               }
               space = null;
            }
            // The address space may not have been stored yet.
            XmlElementNS imageXML = (space != null)
                  ? space.getChildElement("image", "http://www.raltetor.com/platform_ex/Namespace/IP") : null;

            // Create all the panels for all the combinations.
            PxExecutableImageII[] execImageII = ((PxComponentAddressSpaceII) addressSpace).getExecutableImages();
            //Get the executable images for enabling of the similar elements
            XmlEditElementNS addressSpaceElem = XmlFactory.newEditDomReferenceNS((Element) addressSpace.getDataNode());
            // The SPIRIT executableImage elements are paired with execImageII by position, so both
            // have to be in the same order and this array at least as long.
            XmlEditElementNS[] imagesElems = addressSpaceElem.getChildEditElements("executableImage",
                  "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");

            for (int i = 0; i < execImageII.length; i++) {
               PxExecutableImageII execImage = execImageII[i];
               XmlEditElementNS imageElem = imagesElems[i];

               String id = execImage.getId();
               String imageType = execImage.getImageType();
               String name = execImage.getName();
               // An image with an invalid name is skipped, and so is one whose id is already
               // listed, because contains uses the id-only equals.
               ListItem item = new ListItem(spaceName, name, id, imageType);
               if (StringUtility.isValidString(name) && !listItems.contains(item)) {
                  images.add(new JPanel());
                  listItems.add(item);
                  // The new panel is the last one; for the third accepted image this is index 2,
                  // and it is added to languageToolsPanel as card "2".
                  fillLanguageToolsPanel(images.get(images.size() - 1), execImage.getToolset(),
                     imageElem.getChildEditElement("languageTools", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4"));
                  // Separate the panels with the image index
                  languageToolsPanel.add(images.get(images.size() - 1), String.valueOf(images.size() - 1));
                  toolsCard.addLayoutComponent(images.get(images.size() - 1), String.valueOf(images.size() - 1));
               }
            }

            // Set the first panel
            toolsCard.first(languageToolsPanel);
            // Add the list items to the selection list.
            executableImageSelection.setListData(listItems.toArray(new ListItem[0]));
         }
         // Select the current image
         ListItem item;
         // Keeps the selection from an earlier fill, or -1.
         int index = executableImageSelection.getSelectedIndex();

         /**
          * The currently selected image is saved together with the address space name
          * so that internal references can be matched.
          * 
          * The key for this is <addressSpaceName>_currentImageId.
          */
         if (!ignorPersistent) {
            // savePersistent writes exactly one addressSpace element, so this reads that single
            // entry.
            XmlElementNS addressSpace = softwareList.getChildElement("addressSpace", "http://www.raltetor.com/platform_ex/Namespace/IP");
            if (addressSpace.getChildElementsNS().length != 0) {
               XmlElementNS image = addressSpace.getChildElement("image", "http://www.raltetor.com/platform_ex/Namespace/IP");
               //If the persistent element does exist.
               if (image != null) {
                  String id = PxExecutableImageXml.getSelectedImageId(addressSpace.getAttribute("name"), owner);

                  // A probe with only an id: since equals compares ids, indexOf returns the
                  // position of the listed image with that id, or -1.
                  ListItem forComparisonOnly = new ListItem(null, null, id, null);
                  index = listItems.indexOf(forComparisonOnly);
               }
            }
         }
         //if there is no previous value, set the selection to the first item in the list.
         if (index < 0 && images.size() > 0) {
            index = 0;
         }
         // Without a named image there is nothing to select or show.
         if (index < 0) {
            return;
         }

         // If this changes the selection, the list listener runs getSelectedExecutableImage, which
         // also fires validateSettings.
         executableImageSelection.setSelectedIndex(index);
         JPanel selectedToolsPanel = images.get(index);
         // Shows the card directly as well, since no selection event fires when the index was
         // already selected.
         toolsCard.show(languageToolsPanel, String.valueOf(index));

         // Re-apply the current size.
         setSize(getWidth(), getHeight());
      }

   }

   /**
    * Builds a two-column form in internalPanel, labels on the left and editors on the right; rows
    * counts each label/editor pair so both grids get the same row count and stay aligned. With no
    * toolset the panel stays empty.
    */
   private void fillLanguageToolsPanel(JPanel internalPanel, PxToolsetII languageTools, XmlEditElementNS tools) {
      JPanel[] commandPanels = new JPanel[2];
      if (languageTools == null) {
         return;
      }
      commandPanels[0] = new JPanel();
      commandPanels[1] = new JPanel();

      // Configure the components
      internalPanel.setLayout(new java.awt.BorderLayout());
      // Labels go to the WEST panel and editors to the CENTER panel, which takes the remaining
      // width.
      internalPanel.add(commandPanels[0], java.awt.BorderLayout.WEST);
      internalPanel.add(commandPanels[1], java.awt.BorderLayout.CENTER);

      // the number of rows for the current configuration.
      int rows = 0;
      // the number of columns for the current configuration.
      final int columns = 1;

      // Get the file builders information.
      PxFileBuilder[] fileBuilders = languageTools.getFileBuilders();
      // These SPIRIT fileBuilder elements are paired with the builders by position, so the order
      // has to match and there must be at least as many elements.
      XmlEditElementNS[] fileBuildersElems = tools.getChildEditElements("fileBuilder", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");

      for (int i = 0; i < fileBuilders.length; i++) {
         PxFileBuilder fileBuilder = fileBuilders[i];
         XmlEditElementNS fileBuilderElem = fileBuildersElems[i];

         JLabel builderLabel = new JLabel();

         String fileType = fileBuilder.getFileType();
         // cSource and asmSource get readable labels; any other file type is shown as its raw
         // value.
         if ("cSource".equals(fileType)) {
            builderLabel.setText("Compiler command");
         } else if ("asmSource".equals(fileType)) {
            builderLabel.setText("Assembler command");
         } else {
            builderLabel.setText(fileType);
         }

         commandPanels[0].add(builderLabel);
         rows++;
         JTextField command = new JTextField(fileBuilder.getBuildCommand());
         XmlEditElementNS commandElem = fileBuilderElem.getChildEditElement("command", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         // A field can be edited only when its element is user-resolved and has an id; the same
         // test decides whether edits are written back.
         command.setEnabled(isConfigurable(commandElem));
         if (isConfigurable(commandElem)) {
            listenOnFieldEditing(command, commandElem);
         }
         commandPanels[1].add(command);

         String flags = fileBuilder.getBuildFlags();
         // A flags row is only added when the builder has valid flags, e.g. a cSource builder with
         // flags gives the rows "Compiler command" and "Compiler command Flags".
         if (StringUtility.isValidString(flags)) {
            JLabel builderFlags = new JLabel(builderLabel.getText() + " Flags");
            JTextField flagsField = new JTextField(flags);
            XmlEditElementNS flagsElem = fileBuilderElem.getChildEditElement("flags", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
            flagsField.setEnabled(isConfigurable(flagsElem));
            if (isConfigurable(flagsElem)) {
               listenOnFieldEditing(flagsField, flagsElem);
            }

            commandPanels[0].add(builderFlags);
            commandPanels[1].add(flagsField);
            rows++;
         }
      }

      // adding the linker rows
      String linker;
      // The linker row appears only for a valid linker command; a linker element must then exist,
      // since isConfigurable reads its attributes.
      if (StringUtility.isValidString(linker = languageTools.getLinkerCommand())) {
         JLabel linkerLabel = new JLabel("Linker Command");
         JTextField linkerCommand = new JTextField(linker);
         XmlEditElementNS linkerElem = tools.getChildEditElement("linker", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         linkerCommand.setEnabled(isConfigurable(linkerElem));
         if (isConfigurable(linkerElem)) {
            listenOnFieldEditing(linkerCommand, linkerElem);
         }
         commandPanels[0].add(linkerLabel);
         commandPanels[1].add(linkerCommand);
         rows++;
      }

      // Linker flags
      String linkerFlags;
      if (StringUtility.isValidString(linkerFlags = languageTools.getLinkerFlags())) {
         JLabel linkerLabel = new JLabel("Linker Flags");
         JTextField linkerCommand = new JTextField(linkerFlags);
         XmlEditElementNS linkerFlagsElem = tools.getChildEditElement("linkerFlags", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         linkerCommand.setEnabled(isConfigurable(linkerFlagsElem));
         if (isConfigurable(linkerFlagsElem)) {
            listenOnFieldEditing(linkerCommand, linkerFlagsElem);
         }

         commandPanels[0].add(linkerLabel);
         commandPanels[1].add(linkerCommand);
         rows++;
      }

      XmlEditElementNS linkerCommandProperty;
      // A linkerCommandFile element adds three rows: enable, file name and command line switch;
      // its name, commandLineSwitch and enable children have to exist.
      if ((linkerCommandProperty = tools.getChildEditElement("linkerCommandFile", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")) != null) {
         String linkerCommandFile = linkerCommandProperty.getChildEditElement("name", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4").getValue();
         String linkerCommandSwitch = linkerCommandProperty.getChildEditElement("commandLineSwitch", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
               .getValue();
         // Boolean.valueOf gives true only for "true" in any case; any other text, or null, gives
         // false.
         boolean linkerEnable = Boolean.valueOf(linkerCommandProperty.getChildEditElement("enable", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
            .getValue());

         // add components
         JLabel linkerFileEnable = new JLabel("Linker File Enable");
         // The button starts selected when enable is true.
         JRadioButton enable = new JRadioButton("", linkerEnable);
         XmlEditElementNS enableElem = linkerCommandProperty.getChildEditElement("enable", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         enable.setEnabled(isConfigurable(enableElem));
         if (isConfigurable(enableElem)) {
            listenOnFieldEditing(enable, enableElem);
         }
         commandPanels[0].add(linkerFileEnable);
         commandPanels[1].add(enable);
         rows++;

         // filename
         commandPanels[0].add(new JLabel("Linker Command File Name"));
         JTextField linkerFile = new JTextField(linkerCommandFile);
         XmlEditElementNS linkerFileNameElem = linkerCommandProperty.getChildEditElement("name", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         linkerFile.setEnabled(isConfigurable(linkerFileNameElem));
         if (isConfigurable(linkerFileNameElem)) {
            listenOnFieldEditing(linkerFile, linkerFileNameElem);
         }
         commandPanels[1].add(linkerFile);
         rows++;

         // Switch.
         commandPanels[0].add(new JLabel("Linker Command Switch"));
         JTextField linkerSwitch = new JTextField(linkerCommandSwitch);
         XmlEditElementNS commandLineSwitchElem = linkerCommandProperty.getChildEditElement("commandLineSwitch", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
         linkerSwitch.setEnabled(isConfigurable(commandLineSwitchElem));
         if (isConfigurable(commandLineSwitchElem)) {
            listenOnFieldEditing(linkerSwitch, commandLineSwitchElem);
         }
         commandPanels[1].add(linkerSwitch);
         rows++;
      }

      // Set the grid layout for the panel.
      commandPanels[0].setLayout(new GridLayout(rows, 1));
      ((GridLayout) commandPanels[0].getLayout()).setColumns(columns);
      commandPanels[1].setLayout(new GridLayout(rows, 1));
      ((GridLayout) commandPanels[1].getLayout()).setColumns(columns);
   }

   /**
    * An element is configurable when it is resolved by the user and has an id.
    */
   private boolean isConfigurable(XmlElementNS elem) {
      // Both attributes are read in the SPIRIT namespace; an element with resolve="user" but no id
      // is not configurable.
      if ("user".equals(elem.getAttribute("resolve",
            "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")) && elem.getAttribute("id",
            "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4") != null) {
         return true;
      }
      return false;
   }

   /**
    * Looks up the configuration element by the SPIRIT id of the property and attaches a
    * SoftwareSelectorListener: a key listener for text fields, an action listener for radio
    * buttons. Any other component type gets no listener.
    */
   private void listenOnFieldEditing(final Object command, final XmlEditElementNS propertyToBeChanged) {
      PxComponentII core = (PxComponentII) getOwner();
      String id = propertyToBeChanged.getAttribute("id", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4");
      final  PxConfigurationElement configurableElem = core.getConfigurationElement(id);
      dataChanged = true;
      
      if (command instanceof JTextField) {
         ((JTextField) command).addKeyListener(new SoftwareSelectorListener(configurableElem, core) {
         });
      } else if (command instanceof JRadioButton) {
         ((JRadioButton) command).addActionListener(new SoftwareSelectorListener(configurableElem, core) {
         });
      }
   }

   /**
    * Creates a new widget set through initComponents, as the constructor does.
    */
   protected final void initializeComponents() throws PxConfiguratorException {
      initComponents();
   }

   /**
    * Entry point for saving; all work is in savePersistent.
    */
   public final void savePanel() {
      savePersistent();
   }

   /**
    * Rebuilds the stored list from scratch: the old structure is removed and one
    * addressSpace/image pair for the current selection is written. When nothing is selected, the
    * first entry is selected and saved. With an empty list the stored list stays empty.
    */
   private void savePersistent() {

      PxComponentII ownerComponent = (PxComponentII) getOwner();
      PxDesign design = ownerComponent.getDesign();

      try {

         // The old list is removed first so the structure written next holds only the current
         // selection.
         design.removeStructure(ownerComponent, SW_TOOLSET_PERSISTENT_noip, "http://www.raltetor.com/platform_ex/Namespace/IP");

         XmlElementNS softwareListXml = ownerComponent.getDesign().editStructure(ownerComponent,
            SW_TOOLSET_PERSISTENT_noip, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true);

         //make sure the first selection will be stored if there is no selection yet.
         int index = executableImageSelection.getSelectedIndex();
         // With no selection index 0 is tried; on an empty list JList ignores it, getSelectedValue
         // returns null and nothing more is written.
         if (index < 0) {
            index = 0;
         }
         // Selecting an index that was not selected before also fires the list listener and thus
         // validateSettings.
         executableImageSelection.setSelectedIndex(index);
         ListItem item = (ListItem) executableImageSelection.getSelectedValue();
         if (item == null) {
            return;
         }

         //Set the persistent selected image id.
         XmlEditElementNS addressSpaceXml = addChild((XmlEditElementNS) softwareListXml, "addressSpace");
         // Attributes are written in the IP namespace with the ip prefix, the form initProperties
         // matches address space names against.
         setAttribute(addressSpaceXml, "name", item.getAddressSpaceName());
         // Set the current ID.
         setCurrentId(item);

         XmlEditElementNS imageXml = addChild(addressSpaceXml, "image");
         setAttribute(imageXml, "id", item.getId());
         setAttribute(imageXml, "imageType", item.getImageType());

        PxElement image = PxDataWrapperFactoryImpl.getElement( getProperties()[1].getElement()).getElement(
              String.format("//spirit:executableImage[@spirit:id='%s'] | ", item.getId())+
              String.format("//ip:executableImage[@ip:id='%s']", item.getId()));
      } catch (PxConfigurationException e) {
         // A configuration failure is only logged; the save does not report it to the caller.
         PxLog.exception(this, e);
      }
   }

   /**
    * Stores the selected image id twice: as the value of the structure
    * "<addressSpaceName>_currentImageId" (e.g. "main_currentImageId" for space "main") and through
    * PxExecutableImageXml.setSelectedImageId, which initProperties reads back. Nothing is written
    * when there is no owner.
    */
   private void setCurrentId(ListItem imageSel) {
      PxComponent owner = (PxComponent) getOwner();
      try {
         XmlEditElementNS currentImageIdXml;
         if (owner != null) {
            currentImageIdXml = owner.getDesign().editStructure(owner,
               imageSel.getAddressSpaceName() + "_currentImageId",
                  "http://www.raltetor.com/platform_ex/Namespace/IP",
               "ip",
               true);
            currentImageIdXml.setValue(imageSel.getId());

            //Use the accessor
            PxExecutableImageXml.setSelectedImageId(imageSel.getAddressSpaceName(), owner, imageSel.getId());
         }// if owner exists
      } catch (PxConfigurationException e) {
         // A failure is only printed; the accessor call after the failed step is skipped.
         e.printStackTrace();
      }
   }

   /**
    * Every attribute written by this panel goes into the IP namespace with the ip prefix.
    */
   private void setAttribute(XmlEditElementNS elementNS, String name, String value) {
      elementNS.setAttribute(name, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", value);
   }

   /**
    * Child elements are added in the IP namespace with the ip prefix, like attributes.
    */
   private XmlEditElementNS addChild(XmlEditElementNS parent, String name) {
      return parent.addChild(name, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
   }

   private void copyElement(PxElement src, XmlEditElementNS parent) {
      XmlEditElementNS replica = parent.addChild(src.getLocalName(), src.getNamespaceURI(), src.getPrefix());
      PxElementImpl element = (PxElementImpl) src;
      replica.setValue(src.getValue());
      for (int i = 0; i < element.getAttributeLength(); i++) {
         setAttribute(replica, element.getAttributeName(i), element.getAttributeValue(i));
      }
      PxElement[] childs = element.getChildElements();
      for (PxElement pxElement : childs) {
         copyElement(pxElement, replica);// recursive copy
      }
   }

   /**
    * Keeps the configurator so validateSettings can find its owner's link listener.
    */
   public void initializeHierLabels(Configurator configurator) {
      anotherConfigurator = configurator;
      super.initializeHierLabels(configurator);
   }

   /**
    * Does nothing when the first property is null or the owner of the stored configurator has no
    * link listener; otherwise fires "softwareSelectionChanged" with the first property as source,
    * null as old value and the configurator as new value.
    */
   public final void validateSettings() throws PxConfiguratorException {
      if (getProperties()[0] == null || LinkConfigurator.getLinkListener(anotherConfigurator.getOwner()) == null) {
         return;
      }
      PxLog.debug(null, "Firing software selection event.");
      LinkConfigurator.getLinkListener(anotherConfigurator.getOwner()).firePropertyChange(
         new PropertyChangeEvent(getProperties()[0], "softwareSelectionChanged", null, anotherConfigurator));
      PxLog.debug(null, "Finished software selection event.");
   }

   /**
    * One entry of the selection list, one per executable image; its identity is the image id.
    */
   final class ListItem {
      String name             = null;

      String id               = null;

      String imageType        = null;

      String addressSpaceName = null;

      ListItem(String spaceName, String name, String id, String imageType) {
         this.name = name;
         this.id = id;
         // A missing type is kept as an empty string, which toString shows as ANY.
         if (!StringUtility.isValidString(imageType)) {
            this.imageType = "";
         } else {
            this.imageType = imageType;
         }
         this.addressSpaceName = spaceName;
      }

      public final String toString() {
         StringBuffer buffer = new StringBuffer();
         // For id "img1", name "boot" and empty type this gives "img1: " followed by tabs, "boot",
         // tabs and " with type (ANY)".
         buffer.append(id + ": " + "\t\t" + name + "\t\t with type ("
               + (StringUtility.isValidString(imageType) ? imageType : "ANY") + ")");
         return buffer.toString();
      }

      public final boolean equals(Object obj) {

         // Must only be compared with another ListItem because of the cast; when this id is not
         // valid, the items are equal exactly when the other id is not valid either.
         ListItem object = (ListItem) obj;
         if (!StringUtility.isValidString(id)) {
            if (StringUtility.isValidString(object.getId())) {
               return false;
            } else {
               return true;
            }
         } else {
            return id.equals(object.getId());
         }
      }

      public final int hashCode() {
         return super.hashCode();
      }

      /**
       * @return the name
       */
      public final String getName() {
         return name;
      }

      /**
       * @return the id
       */
      public final String getId() {
         return id;
      }

   /**
    * @return the addressSpaceName
    */
   public final String getAddressSpaceName() {
      return addressSpaceName;
   }

   /**
    * @return the imageType
    */
   public final String getImageType() {
      return imageType;
   }
   }

   /**
    * Pushes edits from text fields and radio buttons into the associated configuration element.
    */
   static class SoftwareSelectorListener implements KeyListener, ActionListener {
      /**
       * Configuration element that receives the edited value.
       */
      PxConfigurationElement props = null;
      private PxComponent    core;

      /**
       * Registered only on radio buttons, so the event source is one.
       */
      public final void actionPerformed(ActionEvent e) {
         updateFieldInformation((JRadioButton) e.getSource());
      }

      public SoftwareSelectorListener(PxConfigurationElement name, PxComponentII core) {
         this.props = name;
         this.core = core;
      }

      public final void keyReleased(KeyEvent e) {
         // ignore enter and arrow keys
         int keyCode = e.getKeyCode();
         // Enter and arrow keys leave the value alone; every other key release writes the full
         // field text.
         switch (keyCode) {
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_UP:
         case KeyEvent.VK_DOWN:
         case KeyEvent.VK_LEFT:
         case KeyEvent.VK_RIGHT:
            break;
         default:
            updateFieldInformation((JTextField) e.getSource());
            break;
         }
      }

      public final void keyTyped(KeyEvent e) {
      }

      public final void keyPressed(KeyEvent e) {
      }

      /**
       * Update the field information
       * 
       * @param source
       *            the text field holding the information of interest
       */
      private void updateFieldInformation(JTextField source) {
         try {
            // The whole current text is written, not just the typed character.
            core.getDesign().getConfigEditor().setValue(props, source.getText());
         } catch (PxConfigurationException e) {
            // On failure only an error is logged; the field keeps the user's text.
            PxLog.error(this, "Error in setting the configuration for element ");
         }
      }

      private void updateFieldInformation(JRadioButton source) {
         try {
            // The selected state is written as the text "true" or "false".
            if (source.isSelected()) {
               core.getDesign().getConfigEditor().setValue(props, "true");
            } else {
               core.getDesign().getConfigEditor().setValue(props, "false");
            }
         } catch (PxConfigurationException e) {
            PxLog.error(this, "Error in setting the configuration for element ");
         }
      }

   }

}
