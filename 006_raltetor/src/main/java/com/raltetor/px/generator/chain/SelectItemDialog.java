/*
 * A Swing dialog that shows a list of strings and lets the user pick one or more of them. The
 * caller fills it through setItems, setDialogTitle, setMessage and one of the selection-mode
 * setters, then shows it. Afterwards the caller reads isNormalExit and getSelectedItems. The
 * dialog only closes through OK when something is selected. Cancel and the window's close box both
 * hide and dispose it without marking a normal exit.
 */
package com.raltetor.px.generator.chain;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * JDialog extension to select one or more items from a list listed on a list box.
 */
class SelectItemDialog extends javax.swing.JDialog {

  /**
   * Alias for the list-model mode that allows exactly one selected row; it is the default set by
   * the constructor.
   */
  static private int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;

  /**
   * Alias for the mode that allows any set of rows, including non-adjacent ranges.
   */
  static private int MULTIPLE_SELECTION = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

  private JPanel panel;

  private JLabel messageLabel;

  private JScrollPane itemsListScrollPane;

  private JList itemsList;

  private JPanel btnPanel;

  private JButton okButton;

  private JButton cancelButton;

  /**
   * Becomes true only when OK is pressed with a non-empty selection. Cancel resets it to false,
   * and closing the window leaves it unchanged.
   */
  private boolean normalExit;

  /**
   * Creates a new item selection dialog.
   */
  SelectItemDialog(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    normalExit = false;
    // This must run after initComponents, because itemsList only exists once that has built it.
    setSingleSelection();
    // Scrolling by the arrow buttons moves two pixels per step in each direction.
    itemsListScrollPane.getVerticalScrollBar().setUnitIncrement(2);
    itemsListScrollPane.getHorizontalScrollBar().setUnitIncrement(2);
  }

  private void initComponents() {

    panel = new JPanel();
    messageLabel = new JLabel();
    itemsListScrollPane = new JScrollPane();
    itemsList = new JList();
    btnPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();

    setTitle("Select Item");
    setName("selectItemDlg");
    // Closing from the title bar goes through the same closeDialog path as the buttons but never
    // sets normalExit, so the caller sees it as a cancel.
    addWindowListener(new java.awt.event.WindowAdapter() {

      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    // The gaps are 2 pixels horizontally and 5 vertically between the label (north), the list
    // (center) and the button row (south).
    panel.setLayout(new BorderLayout(2, 5));

    panel.setBorder(new EmptyBorder(new java.awt.Insets(5, 10, 5, 10)));
    panel.setPreferredSize(new Dimension(320, 350));
    panel.setMinimumSize(new Dimension(150, 150));

    messageLabel.setText("Please Select One Item from the following list");
    messageLabel.setForeground(java.awt.Color.black);
    messageLabel.setPreferredSize(new Dimension(300, 40));
    messageLabel.setName("message");
    messageLabel.setMinimumSize(new Dimension(160, 20));
    messageLabel.setMaximumSize(new Dimension(1000, 200));
    messageLabel.setAutoscrolls(true);
    messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    panel.add(messageLabel, BorderLayout.NORTH);

    itemsListScrollPane.setPreferredSize(new Dimension(280, 300));
    itemsListScrollPane.setMinimumSize(new Dimension(100, 40));
    itemsListScrollPane.setMaximumSize(new Dimension(1200, 800));

    itemsList.setBorder(new EtchedBorder());
    itemsList.setMaximumSize(new Dimension(1200, 10800));
    itemsList.setMinimumSize(new Dimension(100, 40));
    itemsListScrollPane.setViewportView(itemsList);

    panel.add(itemsListScrollPane, BorderLayout.CENTER);

    okButton.setPreferredSize(new Dimension(80, 30));
    okButton.setText("Ok");
    okButton.setMaximumSize(new Dimension(300, 160));
    okButton.setMinimumSize(new Dimension(40, 20));

    okButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    btnPanel.add(okButton);

    cancelButton.setPreferredSize(new Dimension(80, 30));
    cancelButton.setLabel("Cancel");
    cancelButton.setMaximumSize(new Dimension(300, 160));
    cancelButton.setMinimumSize(new Dimension(40, 20));

    cancelButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    btnPanel.add(cancelButton);

    panel.add(btnPanel, BorderLayout.SOUTH);

    getContentPane().add(panel, BorderLayout.CENTER);

    // pack lays the children out at their preferred sizes; the setSize below then overrides the
    // window size.
    pack();

    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // The window is fixed at 350x400 and centred. For example, on a 1920x1080 screen it is placed
    // at ((1920-350)/2, (1080-400)/2) = (785, 340).
    setSize(new Dimension(350, 400));
    setLocation((screenSize.width - 350) / 2, (screenSize.height - 400) / 2);
  }

  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {

    normalExit = false;
    closeDialog(null);
  }

  private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

    // With nothing selected, OK is ignored and the dialog stays open.
    if (!itemsList.isSelectionEmpty()) {
      normalExit = true;
      closeDialog(null);
    }
  }

  /**
   * Closes the dialog
   */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    // For a modal dialog, hiding it returns control to the caller that showed it. Dispose then
    // frees the native window resources.
    setVisible(false);
    dispose();
  }

  void setItems(String[] items) {
    // This replaces the whole list content. Revalidate makes the scroll pane lay out again for the
    // new item count.
    itemsList.setListData(items);
    itemsList.revalidate();
  }

  void setDialogTitle(String title) {
    setTitle(title);
  }

  void setMessage(String message) {
    messageLabel.setText(message);
  }

  String[] getSelectedItems() {

    // An empty array is returned rather than null, so callers can loop over the result without a
    // check.
    if (itemsList.isSelectionEmpty()) {
      return new String[0];
    }

    Object[] selected = itemsList.getSelectedValues();
    String[] result = new String[selected.length];
    for (int i = 0; i < selected.length; i++) {
      // The cast holds because setItems only ever feeds String arrays into the list.
      result[i] = (String) selected[i];
    }
    return result;
  }

  boolean isNormalExit() {
    return normalExit;
  }

  /**
   * The value should be one of the ListSelectionModel modes, as the two aliases above are.
   */
  void setSelectionType(int selectionType) {
    itemsList.setSelectionMode(selectionType);
  }

  void setSingleSelection() {
    setSelectionType(SINGLE_SELECTION);
  }

  void setMultipleSelection() {
    setSelectionType(MULTIPLE_SELECTION);
  }
}
