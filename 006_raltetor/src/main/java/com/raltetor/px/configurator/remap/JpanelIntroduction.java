package com.raltetor.px.configurator.remap;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Wizard page that only shows fixed introductory text. It holds no state, so doStart and doEnd
 * have nothing to do.
 */
public class JpanelIntroduction extends JPanel implements WizardPanel {

    /** Creates new form JpanelIntroduction */
    public JpanelIntroduction() {
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jTextArea1 = new JTextArea();

        setLayout(new BorderLayout());

        // Line wrap together with word wrap keeps the one long paragraph readable at any panel
        // width, with no horizontal scrolling.
        jTextArea1.setLineWrap(true);
        jTextArea1.setText("This wizard will guide you through the steps of configuring a bus interface for address remapping. You will select signals from components in your design, order them, then define state/address pairs where the \"state\" is a value for the ordered address modifiers, and the \"address\" is the base address when the \"state\" is matched.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setName("amPanelIntro");
        add(jTextArea1, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables
    
    @Override
    public String getTitle() {
        return "Introduction";
    }

    @Override
    public void doStart() {}

    @Override
    public void doEnd() throws Exception {}

    @Override
    public String getLongDescription() {
        return "Way long description describing that this is the introduction panel";
    } 
}
