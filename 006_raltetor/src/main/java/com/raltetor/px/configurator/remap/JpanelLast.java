/*
 * Builds the summary text for the wizard's final step from the address modifier table model. When
 * state/address rows exist, doStart places pseudo-code from RemapCodeGenerator between two copies
 * of the finish instruction. When there are no rows, it lists what is missing and says that
 * finishing clears the remap configuration.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.design.PxDesignConfigurationImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.px.design.AddressModifierTableModel;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JpanelLast extends JPanel implements WizardPanel {
    /**
     * These fields are read only in doStart, so the text reflects the model at the moment doStart
     * runs, not at construction.
     */
    AddressModifierTableModel tableModel;
    PxDesign design;

    /** Creates new form JpanelLast */
    public JpanelLast(AddressModifierTableModel tableModel, PxDesign design) {
        this.tableModel = tableModel;
        this.design = design;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jTextArea1 = new JTextArea();

        setLayout(new BorderLayout());

        add(jTextArea1, BorderLayout.CENTER);

    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getTitle() {
        return "Finish";
    }

    @Override
    public void doStart() {
        StringBuffer buf = new StringBuffer("");
        if (tableModel.getRowCount() > 0) {
            String finish = "Press \"Finish\" button to commit remap configuration.\n\n";
            // Generate the psuedo code
            String startExample = "Psuedo-code decode expression:\n";
            String endExample = "End of psuedo-code decode expression\n";
            // The language code comes from the design's current configuration. design must be a
            // PxDesignImpl whose config is a PxDesignConfigurationImpl, or these casts throw
            // ClassCastException.
            int language = PxSupportedHdlStylesUtils.getHdlLanguageCode(((PxDesignConfigurationImpl)((PxDesignImpl)design).getDesignConfig()).getCurrentHdlLanguage());
            // In the printed expression the address signal is named ADDR and its range is the
            // literal text range.
            buf.append(finish +
                    startExample +
                    RemapCodeGenerator.generateRemapPseudoCode("ADDR",
                            "range", tableModel, language) + "\n" +
                    endExample +
                    finish);
        } else {
            // This branch runs only with zero rows, so the mapping message always appears. The
            // signal message is added only when the ordered signal list is also empty. For
            // example, no signals gives both lines, while two signals and no rows gives only the
            // second.
            if (tableModel.getListModel().size() == 0) {
                buf.append("No remap signals were specified.\n");
            }
            if (tableModel.getRowCount() == 0) {
                buf.append("No remap signal state/address mappings were specified.\n");
            }
            buf.append("Press \"Finish\" button to clear remap configuration.\n");
        }
        jTextArea1.setText(buf.toString());
    }

    @Override
    public void doEnd() throws Exception {}

    @Override
    public String getLongDescription() {
        return "";
    }
}
