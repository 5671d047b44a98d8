/*
 * Shows a BBC document in an internal frame as a JTree and acts on it through popup, double-click
 * and designer actions. The tree reads its nodes through BBCTreeModel, which passes each request
 * on to BBCElement, and BBCTreeCellRenderer picks an icon for each node by its runtime type. Each
 * edit runs on the selected element and then calls refreshModel, which installs a fresh model and
 * expands the group paths again. Copy, cut and paste state is kept in fields of the shared
 * BBCGUIDesigner.designer, so a cut in one project can be pasted into another. createProLibrary
 * writes a component directory holding the XML from generateXmlDoc, the HDL from BBCHDLGenerator
 * and an image copied from the templates. Frame events keep the designer's title and active
 * project in step, and closing removes the project from the designer's list.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.lm.handler.ProLibraryMaker;
import com.raltetor.px.lm.manager.LibraryManagerException;

import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Internal frame showing a BBC document as a tree; it can also build a
 * library component (XML description, HDL sources and images) from the document.
 */
public class BBCProject extends javax.swing.JInternalFrame implements ProLibraryMaker {
//------------------------------------------------------------------------------
  File projFile = null;
  public BBCDocument getDoc() { return doc; }
  /**
   * Links the document back to this frame before rebuilding, so later calls through
   * doc.getProject(), such as the source refresh in pasteActionPerformed, reach this frame.
   */
  public void setDoc(BBCDocument aDoc) {
    doc = aDoc;
    doc.setProject(this);
    refreshModel();
  }
  BBCDocument doc;


  /**
   * Built by popupStaff from the designer's shared actions and shown by PopupListener.
   */
  JPopupMenu popupActionMenu;

  /**
   * The type checks are separate ifs, so when a value matches more than one type, the last
   * matching check sets the icon.
   */
  class BBCTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
    /**
     * The icons are loaded once per renderer, from the images directory under PxHome.getPath().
     */
    ImageIcon docIcon = new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"bbc.gif");
    ImageIcon bifIcon = new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"bif_bullet.gif");
    ImageIcon signalIcon = new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"signal_bullet.gif");
    ImageIcon registerIcon = new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"register_bullet.gif");
    ImageIcon groupIcon = new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"group_bullet.gif");

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      if (value instanceof BBCDocument) {
        setIcon(docIcon);
      }
      if (value instanceof BBCRegister || value instanceof BBCMemory) {
        setIcon(registerIcon);
      }
      if (value instanceof BBCSignal) {
        setIcon(signalIcon);
      }
      if (value instanceof BBCBusInterface) {
        setIcon(bifIcon);
      }
      // The renderer component is reused for every cell, so italic has to be cleared again for
      // non-group nodes; otherwise the italic style of a group would carry over to the rows
      // painted after it.
      if (value instanceof BBCDocument.BBCGroup) {
        setIcon(null);
        Font prevFont = getFont();
        setFont(prevFont.deriveFont( prevFont.getStyle() | Font.ITALIC));
      } else {
        Font prevFont = getFont();
        setFont(prevFont.deriveFont( prevFont.getStyle() & ~Font.ITALIC));
      }
      if (value instanceof BBCRegister.Field) {

        setIcon(signalIcon);
      }
      return this;
    }
  }

  /**
   * Each node is cast to BBCElement, so the tree must hold only BBCElement nodes. refreshModel
   * installs a new instance of this model after each edit.
   */
  class BBCTreeModel implements javax.swing.tree.TreeModel {
    ArrayList listeners = new ArrayList();

    public BBCTreeModel() {
    }

    public Object getRoot() {
      return doc;
    }

    public Object getChild(Object parent, int i) {
      BBCElement element = (BBCElement) parent;
      return element.getChild(i);
    }

    public int getChildCount(Object parent) {
      BBCElement element = (BBCElement) parent;
      return element.getChildCount();
    }

    public int getIndexOfChild(Object parent, Object child) {
      BBCElement element = (BBCElement) parent;
      return element.getIndexOfChild(child);
    }

    public boolean isLeaf(Object node) {
      BBCElement element = (BBCElement) node;
      return element.isLeaf();
    }

    /**
     * Only the root node can be renamed in place, and the new name is newValue.toString(); edits
     * to any other node are ignored.
     */
    public void valueForPathChanged(javax.swing.tree.TreePath path, Object newValue) {
      if (path.getLastPathComponent() == doc) {
        doc.setName(newValue.toString());
      }
    }

    public void addTreeModelListener(javax.swing.event.TreeModelListener l) {
      listeners.add(l);
    }

    public void removeTreeModelListener(javax.swing.event.TreeModelListener l) {
      listeners.remove(l);
    }
  }

  /**
   * Rebuilds the tree model and expands the bus interfaces, the signals
   * and the registers of every bus interface.
   */
  public void refreshModel() {
    // The title is updated first so that a renamed document shows at once. A new model drops the
    // tree's expansion state, which is why the expandPath calls follow.
    changeTitle();
    projectTree.setModel(new BBCTreeModel());
    // The paths are built from the same element objects the model returns, so expandPath can match
    // them one node at a time: document, then group, then bus interface, then register.
    projectTree.expandPath(new TreePath(new Object[] { doc, doc.getBusInterfacesGroup() }));
    projectTree.expandPath(new TreePath(new Object[] { doc, doc.getSignalsGroup() }));
    Iterator it = doc.getBusInterfacesGroup().getChilds().listIterator();
    while (it.hasNext()) {
      BBCBusInterface bif = (BBCBusInterface) it.next();
      projectTree.expandPath(new TreePath(new Object[] { doc, doc.getBusInterfacesGroup(), bif }));
      Iterator itit = bif.getRegisters().listIterator();
      while (itit.hasNext()) {
        projectTree.expandPath(new TreePath(new Object[] { doc, doc.getBusInterfacesGroup(), bif, itit.next()}));
      }
    }

    projectTree.repaint();
  }

  /**
   * If doit == true apply tool to the selected element (or the document), return true if succesful
   * if doit == false only check wonder it could be apply.
   *
   */
  public boolean applyBBCTool(int tool, boolean doit) {
    // The tool targets the last node of the selection path, or the whole document when nothing is
    // selected.
    boolean res;
    if (projectTree.getSelectionModel().isSelectionEmpty())
      res = doc.applyTool(tool, doit, doc);
    else {
      Object[] path = projectTree.getSelectionModel().getSelectionPath().getPath();
      BBCElement element = (BBCElement) path[path.length - 1];
      res = element.applyTool(tool, doit, doc);
    }
    // A dry run (doit false) only reports whether the tool applies and leaves the tree untouched.
    // A real run rebuilds the tree only when it succeeded.
    if (!doit) return res;
    if (res) {
      refreshModel();
    }
    return res;
  }

  public void initXml() throws BBCException {
  }

  public PxElement generateXmlDoc() throws BBCException {
    // A copy of the template is also written to tpl.xml in the working directory; a failure there
    // is only logged and generation goes on.
    PxElement pxElement = BBCXMLGenerator.getMainTemplate();
    try {
        ((PxElementImpl)pxElement).getDoc().write("."+File.separator+"tpl.xml");
    } catch (Exception e) {
        PxLog.exception(this, e);
    }

    // Fills in the component name and display label from the document, and sets the library to the
    // fixed value "bbcLib".
    PxElement elem = pxElement.getElement("//ip:component/ip:name");
    elem.setValue(doc.getName());
    elem = pxElement.getElement("//ip:component/ip:library");
    elem.setValue("bbcLib");
    elem = pxElement.getElement("//ip:component/ip:presentation/ip:displayLabel");
    elem.setValue(doc.getName());
    BBCXMLGenerator.exportExternalSignals(pxElement, doc);
    Iterator it = doc.getBusInterfacesGroup().getChilds().listIterator();
    while (it.hasNext()) {
      BBCBusInterface bif = (BBCBusInterface) it.next();
      // Both flags look at every bus interface, so they are the same on every pass of the loop.
      // File entries are only pruned when the document has at least one bus interface, because the
      // pruning runs inside this loop.
      boolean memories = anyBusInterfaceHas(true);
      boolean registers = anyBusInterfaceHas(false);
      // drop template files for memories or registers that no bus interface has
      PxElement [] files = pxElement.getElements("//ip:component/ip:fileSets/ip:fileSet/ip:file");
      for (int i = 0; i < files.length; i++) {
          String nameValue = files[i].getChildValue("ip:name");
          if (StringUtility.isValidNonWhiteString(nameValue)) {
              // The test is indexOf > 0, so the tag must appear after the first character: with no
              // memories, "hdlsrc/sram.vhd" (index 7) is removed, but a name beginning with "sram"
              // (index 0) is kept.
              if (nameValue.indexOf("sram") > 0 && !memories) {
                  files[i].remove();
              }
              else if (nameValue.indexOf("bbcreg") > 0 && !registers) {
                  files[i].remove();
              }
          }
      }
      BBCXMLGenerator.exportBusRegSignals(pxElement, bif);
      BBCXMLGenerator.exportBusInterface(pxElement, bif);
    }

    // Adds the top-level VHDL source as a vhdlSource file entry in the fileSet returned by
    // getElement.
    PxElement fileSet = pxElement.getElement("//ip:component/ip:fileSets/ip:fileSet");
    PxElement bitTopFile = fileSet.addChild("ip:file");
    bitTopFile.addChild("ip:name").setValue("hdlsrc/bbc_top.vhd");
    bitTopFile.addChild("ip:fileType").setValue("vhdlSource");
    return pxElement;
  }

  /**
   * The flag chooses what is tested: true checks the memory lists, false the register lists. The
   * method returns true at the first bus interface with a non-empty list, and false when there are
   * no bus interfaces.
   */
  private boolean anyBusInterfaceHas(boolean memories) {
    Iterator it = doc.getBusInterfacesGroup().getChilds().listIterator();
    while (it.hasNext()) {
      BBCBusInterface bif = (BBCBusInterface) it.next();
      if (memories ? bif.getMemories().size() > 0 : bif.getRegisters().size() > 0) return true;
    }
    return false;
  }

  /**
   * Handles both press and release because Swing platforms differ on which of the two events
   * reports isPopupTrigger.
   */
  class PopupListener extends MouseAdapter {
      public void mousePressed(MouseEvent e) {
          maybeShowPopup(e);
      }

      public void mouseReleased(MouseEvent e) {
          maybeShowPopup(e);
      }

      private void maybeShowPopup(MouseEvent e) {
          if (e.isPopupTrigger()) {
            // A right-click on empty space, where there is no row, beeps instead of opening the
            // menu.
            TreePath path = projectTree.getPathForLocation(e.getX(), e.getY());
            if (path == null) {
              Toolkit.getDefaultToolkit().beep();
              return;
            }
              // Selects the clicked row first, so the menu actions, which read the tree selection,
              // work on that row.
              projectTree.setSelectionPath(path);
              BBCElement element = (BBCElement) projectTree
                      .getLastSelectedPathComponent();
              if (element == null) {
                  Toolkit.getDefaultToolkit().beep();
                  Toolkit.getDefaultToolkit().beep();
                  return;
              }
              // The actions array may hold nulls, which are skipped. Each action is enabled
              // according to the clicked element, and paste is also disabled while nothing is
              // copied or cut.
              for (int i=0; i<actions.length; i++) {
                if (actions[i] != null) {
                  actions[i].setEnabled(element.isActionSupported(actions[i].actionID));
                  // action 5 needs something copied or cut before
                  if (actions[i].actionID == BBCAction.BBC_ACTION_PASTE && !BBCGUIDesigner.designer.copied && !BBCGUIDesigner.designer.cutted) {
                    actions[i].setEnabled(false);
                  }
                }
              }
              popupActionMenu.show(e.getComponent(),
                      e.getX(), e.getY());
          }
      }
  }

  /**
   * The array is shared with the designer, so the enabled state set here also applies to the same
   * Action objects wherever else they are used.
   */
  BBCAction [] actions = BBCGUIDesigner.actions;
  private javax.swing.JScrollPane jScrollPane1;
  public javax.swing.JTree projectTree;

  /**
   * The menu holds actions 2, 1, 3, 4 and 5 in that order; index 0 is not included. The listener
   * is added next to the double-click listener from initComponents, so calling this twice would
   * open the menu twice.
   */
  void popupStaff() {
        popupActionMenu = new JPopupMenu();

      popupActionMenu.add(new JMenuItem(actions[2]));
      popupActionMenu.add(new JMenuItem(actions[1]));
      popupActionMenu.add(new JMenuItem(actions[3]));
      popupActionMenu.add(new JMenuItem(actions[4]));
      popupActionMenu.add(new JMenuItem(actions[5]));

        projectTree.addMouseListener(
                new PopupListener());
  }

  /**
   * doc is assigned before initComponents because the model installed there returns doc as its
   * root. With noGui true the edit dialog is skipped.
   */
  public BBCProject(String title, boolean noGui) {
    doc = new BBCDocument(title, this);
    doc.setProject(this);
        initComponents();
        projectTree.setTransferHandler(BBCGUIDesigner.designer.getToolsTransferHandler());
        setTitle(title);
        try {
          initXml();
        } catch (BBCException bbce) {
          PxLog.exception(this, bbce);
        }
        popupStaff();
    if (!noGui) {
      // If the first edit of a new document is refused, the close is queued with invokeLater so
      // that it runs after the constructor has returned.
      if (doc.edit(doc))
        refreshModel();
      else
        javax.swing.SwingUtilities.invokeLater(
            new Runnable() {
              public void run() {
                closeProject(null);
              }
            }
          );
    }
  }

  public BBCProject() {
    this("", false);
  }

  /**
   * Wraps an existing document without opening the edit dialog.
   */
  public BBCProject(BBCDocument aDoc) {
    doc = aDoc;
    doc.setProject(this);
        initComponents();
        projectTree.setTransferHandler(BBCGUIDesigner.designer.getToolsTransferHandler());
        setTitle(doc.getName());
        refreshModel();
        popupStaff();
        try {
          initXml();
        } catch (BBCException bbce) {
          PxLog.exception(this, bbce);
        }
  }


  /**
   * Builds the layout basePath/componentLibrary/component/<name>/1.0. If a component with that
   * name already exists, any answer other than Yes returns quietly, without an exception and
   * without writing anything.
   */
  public void createProLibrary(String basePath) throws LibraryManagerException {

    File compDir = new File(basePath + File.separator + "componentLibrary" + File.separator + "component" + File.separator + doc.getName());
    if (compDir.exists()) {
        if (JOptionPane.showConfirmDialog(null, "This library already have the component with the same name. Do you want to remove old component?", "Warning", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
          return;
        // Deletes the whole component directory, including all of its versions, before writing the
        // new one.
        if (!FileUtility.delete(compDir)) {
            throw LibraryManagerException.newException("Cannot delete old context");
        }
    }
    // After the deletion above this path no longer exists, so mkdirs creates it; a plain file in
    // its place is an error.
    File bbcdir = new File(basePath + File.separator + "componentLibrary" + File.separator + "component" + File.separator + doc.getName() + File.separator + "1.0");
    if (bbcdir.exists()) {
      if (!bbcdir.isDirectory()) {
        throw LibraryManagerException.newException("file name already exists in design and not directory");
      }
    } else {
      if (!bbcdir.mkdirs()) {
        throw LibraryManagerException.newException("error in creating subfolders in component location");
      }
    }
    PxElement pxElement = null;
    try {
      pxElement = generateXmlDoc();
      // The XML is written as <name>.xml in the version folder, and the HDL is generated into the
      // same folder. I/O failures are logged and wrapped; BBCException messages are passed on.
      FileOutputStream os = new FileOutputStream(bbcdir.getAbsolutePath() + File.separator + doc.getName() + ".xml");
      ((PxElementImpl) pxElement).getDoc().write(os);
      os.close();
      BBCHDLGenerator.generate(doc, bbcdir);
    } catch (IOException ex) {
      PxLog.exception(this, ex);
        throw LibraryManagerException.newException("I/O error");
    } catch (BBCException e) {
        throw LibraryManagerException.newException(e.getMessage());
    }

    // An existing images directory is reused. mkdir is enough here because the version folder was
    // created above.
    File imgdir = new File(bbcdir.getAbsolutePath() + File.separator + "images");
    if ((imgdir.exists() && imgdir.isDirectory()) || imgdir.mkdir()) {
      BBCUtils.copyBinaryFile(BBCGUIDesigner.templatesPrefix() +
                              File.separator + "images" +  File.separator +
                              "pxMgc.jpg",
                              imgdir.getAbsolutePath() + File.separator +
                              "pxMgc.jpg");
    } else {
        throw LibraryManagerException.newException("error in creating subfolder in component location");
    }
  }

  /**
   * The file this project is associated with. It is only stored and returned here.
   */
  public File getFile() {
    return projFile;
  }

  public void setFile(File f) {
    this.projFile = f;
  }


  private void initComponents() {//GEN-BEGIN:initComponents
    jScrollPane1 = new javax.swing.JScrollPane();
    projectTree = new javax.swing.JTree();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // The frame does not close by itself; the closing event goes to closeProject, which may cancel
    // the close.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setFrameIcon(new ImageIcon(PxHome.getPath()+File.separator+"images"+File.separator+"bbc.gif"));
    setMaximumSize(null);
    setMinimumSize(null);
    setNormalBounds(new java.awt.Rectangle(0, 0, 300, 0));
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
        activateProject(evt);
      }
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        afterClosed(evt);
      }
      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        closeProject(evt);
      }
      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
        deactivateProject(evt);
      }
      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
      }
      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
      }
      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
      }
    });

    jScrollPane1.setMaximumSize(null);
    jScrollPane1.setMinimumSize(null);
    jScrollPane1.setPreferredSize(new java.awt.Dimension(500, 200));
              projectTree.setCellRenderer(new BBCTreeCellRenderer());
              projectTree.setMaximumSize(null);
              projectTree.setMinimumSize(null);
              projectTree.setModel(new BBCTreeModel());
              projectTree.setPreferredSize(null);
              // A single click expands or collapses a node. A double-click also reaches
              // projectTreeMouseClicked and opens the editor.
              projectTree.setToggleClickCount(1);
              projectTree.setVisibleRowCount(15);
              projectTree.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                  projectTreeMouseClicked(evt);
                }
              });

              jScrollPane1.setViewportView(projectTree);

    getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents

  private void projectTreeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_projectTreeMouseClicked
    int num = evt.getClickCount();
    // Only a click count of exactly 2 opens the editor, so a triple-click does nothing more.
    if (num == 2)
      editActionPerformed();

  }//GEN-LAST:event_projectTreeMouseClicked

  public void editActionPerformed() {
    BBCElement element = (BBCElement) projectTree
                .getLastSelectedPathComponent();
    if (element == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // Bus interfaces are not edited this way. For other elements the tree is rebuilt after the
    // edit whatever its outcome.
    if (!(element instanceof BBCBusInterface)) {
      element.edit(doc);
      refreshModel();
    }

  }
  public void removeActionPerformed() {
    BBCElement element = (BBCElement) projectTree
            .getLastSelectedPathComponent();
    TreePath path = projectTree.getSelectionPath();
    // A path with fewer than two nodes is empty or the root, so the document itself cannot be
    // removed; the parent is the second-to-last node of the path.
    if ((path == null) || (path.getPathCount() < 2)) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    BBCElement parent = (BBCElement)path.getPath()[path.getPathCount() - 2];
    if (element == null || parent == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    if (JOptionPane.showConfirmDialog(
            null, "Do you want to remove " + element.toString() + " from '" + doc.getName() + "'?", "Warning",
            JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
      parent.remove(doc, element);
      refreshModel();
    }
  }
  /**
   * Stores references to the source document, parent and element in the designer rather than a
   * copy. Clearing cutted replaces any pending cut.
   */
  public boolean copyActionPerformed() {
        BBCElement element = (BBCElement) projectTree
                .getLastSelectedPathComponent();
        TreePath path = projectTree.getSelectionPath();
        if ((path == null) || (path.getPathCount() < 2)) {
          Toolkit.getDefaultToolkit().beep();
          return false;
        }
        BBCElement parent = (BBCElement)path.getPath()[path.getPathCount() - 2];
        if (element == null || parent == null) {
          Toolkit.getDefaultToolkit().beep();
          return false;
        }
        BBCGUIDesigner.designer.copied = true;
        BBCGUIDesigner.designer.cutted = false;
        BBCGUIDesigner.designer.docFrom = doc;
        BBCGUIDesigner.designer.parentFrom = parent;
        BBCGUIDesigner.designer.elementFrom = element;
        return true;
  }
  
  
  /**
   * Runs the copy checks first, then switches the mode to cut and removes the element from its
   * parent right away.
   */
  public boolean cutActionPerformed() {
        if (copyActionPerformed()) {
          BBCGUIDesigner.designer.copied = false;
          BBCGUIDesigner.designer.cutted = true;
            BBCElement element = (BBCElement) projectTree
                    .getLastSelectedPathComponent();
            TreePath path = projectTree.getSelectionPath();
            if ((path == null) || (path.getPathCount() < 2)) {
              Toolkit.getDefaultToolkit().beep();
              return false;
            }
          BBCElement parent = (BBCElement)path.getPath()[path.getPathCount() - 2];
          if (parent == null || element == null) {
            Toolkit.getDefaultToolkit().beep();
            return false;
          }
          parent.remove(doc, element);
          refreshModel();
          return true;
        } else {
          return false;
        }
  }



  /**
   * Pastes into the selected element. A copy stays available, so it can be pasted again and again;
   * a cut is pasted once, because cutted is cleared at the end and paste then returns false.
   */
  public boolean pasteActionPerformed() {
    BBCElement element = (BBCElement) projectTree
                .getLastSelectedPathComponent();
    if (element == null) {
      Toolkit.getDefaultToolkit().beep();
      return false;
    }

  if (BBCGUIDesigner.designer.copied) {
      element.paste(doc, BBCGUIDesigner.designer.elementFrom);
      refreshModel();
      return true;
    } else

  if (BBCGUIDesigner.designer.cutted) {
      // The source may belong to another project, so that project's tree is refreshed through
      // docFrom.getProject() before the paste into this one.
      BBCGUIDesigner.designer.parentFrom.remove(BBCGUIDesigner.designer.docFrom, BBCGUIDesigner.designer.elementFrom);
      BBCGUIDesigner.designer.docFrom.getProject().refreshModel();
      element.paste(doc, BBCGUIDesigner.designer.elementFrom);
      refreshModel();
      BBCGUIDesigner.designer.cutted = false;
      return true;
    } else {
        return false;
    }
  }

  private void deactivateProject(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_deactivateProject
  }//GEN-LAST:event_deactivateProject

  private void changeTitle() {
    String title = doc.getName();
    setTitle(title);
    String bbcTitle = BBCGUIDesigner.designer.getTitle();
    int colon = bbcTitle.indexOf(": ");
    if (colon != -1) bbcTitle = bbcTitle.substring(0, colon);
    BBCGUIDesigner.designer.setTitle(bbcTitle + ": " + title);
  }

  private void activateProject(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_activateProject
    changeTitle();
    BBCGUIDesigner.designer.setActiveProject(this);
  }//GEN-LAST:event_activateProject

  /**
   * Restores the base designer title and clears the active project.
   */
  private void afterClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_afterClosed
    String bbcTitle = BBCGUIDesigner.designer.getTitle();
    int colon = bbcTitle.indexOf(": ");
    if (colon != -1) {
      bbcTitle = bbcTitle.substring(0, colon);
      BBCGUIDesigner.designer.setTitle(bbcTitle);
    }
    BBCGUIDesigner.designer.setActiveProject(null);
  }//GEN-LAST:event_afterClosed

  /**
   * For a modified document, Yes saves and stops the close if saving fails, and Cancel stops it.
   * No, or closing the dialog, which returns CLOSED_OPTION, continues without saving.
   */
  private void closeProject(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_closeProject
    if (doc.isModified()) {
      int res = JOptionPane.showConfirmDialog(this, "This is unsaved project, save?",
                                        "Unsaved", JOptionPane.YES_NO_CANCEL_OPTION);
      switch (res) {
        case JOptionPane.YES_OPTION:
          if (!BBCGUIDesigner.designer.saveProject(this, false)) {
            return;
          }
          break;

        case JOptionPane.CANCEL_OPTION:
          return;
      }
    }
    // The frame is disposed and then dropped from the designer's project list.
    dispose();
    BBCGUIDesigner.designer.projects.remove(this);
  }//GEN-LAST:event_closeProject
}
