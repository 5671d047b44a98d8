/*
 * Modal step-by-step dialog that shows the given panels one at a time in a card layout, with their
 * titles listed down the left and Back, Next, Finish and Cancel along the bottom. Callers call
 * initPanels once, then show, which blocks until the dialog closes, then read isCancelled. Each
 * panel must also implement WizardPanel: Next runs the current panel's doEnd and, if it does not
 * throw, the next panel's doStart, while Finish runs the last panel's doEnd off the event thread.
 * currentPanel is the shared index that keeps the visible card, the list selection and the button
 * states in step.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.px.gutil.WaitIndicator;
import com.raltetor.px.gutil.WindowInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

final class WizardMain extends JDialog {
    private JPanel[] panels;
    /**
     * Index of the shown card; updateButtons disables Back on the first panel and Next on the last
     * to keep it within 0..LAST_PANEL.
     */
    private int currentPanel = 0;
    /**
     * Index of the final panel, set from the array length by initPanels; with four panels it is 3.
     */
    private int LAST_PANEL   = 0;
    private final int width       = 700;
    private final int height      = 500;
    private final int buttonHeight = 50;
    private final int bsep        = 5;
    private final int centerWidth = 466;
    /**
     * 450 pixels: the dialog height less the button strip.
     */
    private final int centerHeight = height - buttonHeight; 
    /**
     * Set only by Cancel or by closing the window, and reset by show; a successful Finish closes
     * without setting it.
     */
    private boolean cancelled = false;
    private final WaitIndicator  waiter  = new WaitIndicator(this); 

    public final void initPanels(JPanel[] panels) {
        this.panels = panels;
        LAST_PANEL = panels.length -1;
        // addPanels casts each entry to WizardPanel, so a plain JPanel here fails with a
        // ClassCastException.
        addPanels();
    }

    public boolean isCancelled() { return cancelled; }

    public final void show() {
        // A successful Finish leaves its button disabled, so it is re-enabled here, and the card
        // and index go back to the first panel.
        cancelled = false;
        finishBtn.setEnabled(true);
        currentPanel = 0;
        cards.first(centerPanel);
        addDiscription(0);
        updateButtons();
        // Being modal, this call blocks until closeDialog hides the dialog.
        super.show();
    }

    final void startWait() { waiter.startWait(); }
    final void endWait()   { waiter.endWait();   }

    WizardMain() {
        // Passing true makes the dialog modal, which is what lets show block.
        super(WindowInfo.getMainWindow(), true);
        initComponents();
    }

    private void initComponents() {
        leftPanel = new JPanel();
        leftScroll = new JScrollPane();
        listModel  = new DefaultListModel();
        leftPaneList = new JList(listModel);
        leftPaneList.setEnabled(false);
        leftPaneList.setForeground(Color.black);
        buttonsPanel = new JPanel();
        jSeparator1 = new JSeparator();
        buttons = new JPanel();
        backBtn = new JButton();
        nextBtn = new JButton();
        finishBtn = new JButton();
        cancelBtn = new JButton();
        centerPanel = new JPanel();
        cards = new CardLayout();

        setTitle("Configure Bus Interface Remapping");
        setName("BusInterfaceRemapWizard");
        // Closing the window counts as a cancel, the same as the Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                cancelled = true;
                closeDialog(evt);
            }
        });

        centerPanel.setPreferredSize(new Dimension(centerWidth, centerHeight));
        centerPanel.setMinimumSize(new Dimension(centerWidth, centerHeight));
        centerPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        centerPanel.setLayout(cards);

        leftPanel.setLayout(new BorderLayout());
        int leftWidth = 175;
        leftPanel.setPreferredSize(new Dimension(leftWidth, 450));
        leftPanel.setMinimumSize(new Dimension(leftWidth, 450));
        
        leftScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        leftScroll.setPreferredSize(new Dimension(leftWidth, centerHeight));
        leftPaneList.setPreferredSize(new Dimension(leftWidth, centerHeight - 20));
        leftPaneList.setFixedCellWidth(leftWidth);
        leftPaneList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        leftPaneList.setCellRenderer(new WizardListRenderer());        
        leftScroll.setViewportView(leftPaneList);

        leftPanel.add(leftScroll, BorderLayout.CENTER);

        leftPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        getContentPane().add(leftPanel, BorderLayout.WEST);

        buttonsPanel.setLayout(new BorderLayout());

        buttonsPanel.setPreferredSize(new Dimension(width, buttonHeight));
        jSeparator1.setPreferredSize(new Dimension(width, 2));
        jSeparator1.setMinimumSize(new Dimension(width, 2));
        buttonsPanel.add(jSeparator1, BorderLayout.NORTH);

        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));

        // A strut as wide as the left list lines the buttons up with the start of the center card
        // area.
        buttons.add(Box.createHorizontalStrut(leftWidth));

        backBtn.setText("< Back");
        backBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backBtnActionPerformed(evt);
            }
        });

        buttons.add(backBtn);

        buttons.add(Box.createHorizontalStrut(bsep));

        nextBtn.setText("Next >");
        nextBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextBtnActionPerformed(evt);
            }
        });

        buttons.add(nextBtn);

        buttons.add(Box.createHorizontalStrut(bsep));

        finishBtn.setText("Finish");
        finishBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                finishBtnActionPerformed(evt);
            }
        });

        buttons.add(finishBtn);

        // Glue takes up the remaining width, pushing Cancel to the right edge with a small gap
        // after it.
        buttons.add(Box.createHorizontalGlue());

        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });

        buttons.add(cancelBtn);

        buttons.add(Box.createHorizontalStrut(bsep));

        buttonsPanel.add(buttons, BorderLayout.CENTER);

        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        pack();
    }

    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    } 

    private void addPanels() {
        for (int i=0; i<panels.length; i++) {
            // Each panel sits in its own scroll pane sized to the center area, so a panel larger
            // than 466 by 450 scrolls within its card.
            Dimension d = new Dimension(centerWidth, centerHeight);
            JScrollPane scroll = new JScrollPane(panels[i]);
            scroll.getViewport().setPreferredSize(d);
            // The panel's title is both the card name and the list entry, so list row i matches
            // card i.
            String label = ((WizardPanel)panels[i]).getTitle();
            centerPanel.add(scroll, label);
            cards.addLayoutComponent(scroll, label);
            listModel.addElement(label);
        }
        cards.first(centerPanel);
        addDiscription(0);
        updateButtons();
    }

    private void addDiscription(int index) {
    }

    private void removeDescription(int index) {
    }

    private void performNext() {
        // A doEnd that throws keeps the user on the current panel; the exception is dropped
        // without a message, so any feedback is up to the panel.
        try {
            ((WizardPanel)panels[currentPanel]).doEnd();
        } catch (Exception e) {
            return;
        }
        removeDescription(currentPanel);
        currentPanel++;
        addDiscription(currentPanel);
        ((WizardPanel)panels[currentPanel]).doStart();
        updateButtons();
        cards.next(centerPanel);
    }

    private void nextBtnActionPerformed(ActionEvent evt) {
        performNext();
    }

    private void backBtnActionPerformed(ActionEvent evt) {
        // Going back runs neither doEnd nor doStart; it only moves the card and the index.
        cards.previous(centerPanel);
        removeDescription(currentPanel);
        currentPanel--;
        addDiscription(currentPanel);
        updateButtons();
    }

    private void cancelBtnActionPerformed(ActionEvent evt) {
        cancelled = true;
        closeDialog(null);
    }

    /**
     * The last panel's doEnd runs on a separate thread so the modal dialog stays responsive, with
     * Finish disabled until it ends. On failure the error is shown and the dialog stays open.
     */
    private void finishBtnActionPerformed(ActionEvent evt) {
        final WizardMain wizard = this;
        finishBtn.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    ((WizardPanel)panels[LAST_PANEL]).doEnd();
                } catch (final Exception e) {
                    // Showing a dialog and changing button state are Swing calls, so they are
                    // handed back to the event thread; Finish is re-enabled so the user can
                    // correct the input and retry.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JOptionPane.showMessageDialog(wizard, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                            finishBtn.setEnabled(true);
                        }
                    });
                    return;
                }
                // Closing on the event thread ends the modal show call, and configure then sees
                // isCancelled as false.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        wizard.closeDialog(null);
                    }
                });
            }
        }).start();
    }

    /**
     * Derives button state from currentPanel: the first panel has no Back, middle panels show
     * Next, and only the last shows Finish and makes it the Enter-key default. With four panels,
     * index 0 takes the first branch, 1 and 2 the second, and 3 the third.
     */
    private void updateButtons() {
        if (currentPanel == 0) {
            backBtn.setEnabled(false);
            finishBtn.setVisible(false);
            nextBtn.setEnabled(true);
            getRootPane().setDefaultButton(nextBtn);
            nextBtn.requestFocus();
        } else if (currentPanel < LAST_PANEL) {
            backBtn.setEnabled(true);
            finishBtn.setVisible(false);
            nextBtn.setEnabled(true);
            getRootPane().setDefaultButton(nextBtn);
        } else {
            backBtn.setEnabled(true);
            finishBtn.setVisible(true);
            nextBtn.setEnabled(false);
            getRootPane().setDefaultButton(finishBtn);
            finishBtn.requestFocus();
        }
        // Highlights the current title in the left list, which is disabled so the user cannot
        // select a row directly.
        leftPaneList.getSelectionModel().setSelectionInterval(currentPanel, currentPanel);
    }

    /**
     * Panels can toggle Next between moves; updateButtons enables it again whenever the user lands
     * on any panel but the last.
     */
    public final void disableNext() { nextBtn.setEnabled(false); }
    public final void enableNext() {  nextBtn.setEnabled(true);  }

    /**
     * Renders list entries as word-wrapped text areas, so long titles span several lines; one
     * instance is reused for every row.
     */
    final class WizardListRenderer extends JTextArea implements ListCellRenderer {
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setSize(list.getWidth(), getPreferredSize().height);
            setLineWrap(true);
            setWrapStyleWord(true);
            setEditable(false);
            setTabSize(4);
            setText(value.toString());
            if (isSelected) {
                setForeground(list.getSelectionForeground());
                setBackground(list.getSelectionBackground());
            } else {
                setForeground(list.getForeground());
                setBackground(list.getBackground());
            }
            return this;
        }
    }

    private JPanel leftPanel;
    private JScrollPane leftScroll;
    private JList leftPaneList;
    private DefaultListModel listModel;
    private JPanel buttonsPanel;
    private JSeparator jSeparator1;
    private JPanel buttons;
    private JButton backBtn;
    private JButton nextBtn;
    private JButton finishBtn;
    private JButton cancelBtn;
    private JPanel centerPanel;
    private CardLayout cards;
}
