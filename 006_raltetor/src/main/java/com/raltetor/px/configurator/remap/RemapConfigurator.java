/*
 * Lets a user edit a bus interface's address modifier through a modal four-step wizard. initialize
 * must run first, because it keeps the configurator's owner as the bus interface that configure
 * later reads and writes. configure starts from a clone of the stored modifier, or a new one if
 * none is stored, and shows the wizard over that modifier's table model. It writes the result back
 * only when the wizard was not cancelled.
 */
package com.raltetor.px.configurator.remap;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.api.PxAbstractConfigurator;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.design.AddressModifier;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.gutil.ErrorDisplay;

import javax.swing.JPanel;

public class RemapConfigurator extends PxAbstractConfigurator {
    private PxBusInterface busIfc;

    public void initialize(Configurator config) throws PxConfiguratorException {
        super.initialize(config);
        busIfc = (PxBusInterface) config.getOwner();
    }

    public boolean isConfigurable() {
        return true;
    }

    public boolean requiresConfig() {
        return false;
    }

    public PxConfigurationPanel[] getPanels() {
        return new PxConfigurationPanel[0];
    }

    public boolean configure() throws PxConfiguratorException {
        AddressModifier workingClone = null;
        try {
            // A PropertyStructureException from reading, creating or cloning the modifier skips
            // the wizard: the catch below clears the stored property and returns true, so the next
            // run starts from a new modifier.
            workingClone = ((PxBusInterfaceII)busIfc).getAddressModifier();
            if (workingClone == null) 
                workingClone = new AddressModifier(busIfc);
            else
                workingClone = (AddressModifier) workingClone.clone();
        } catch (PropertyStructureException e) {            
            String msg = e.getMessage()+"\n"+
                         "Deleting corrupted property from design.\n"+
                         "Re-run the configurator to set a new configuration.";
            new ErrorDisplay(msg);            
            ((PxBusInterfaceII)busIfc).setAddressModifier(null);
            return true;
        }

        WizardMain wizard = new WizardMain();
        // Every panel after the introduction is built from this one modifier's table model, and
        // that modifier is what gets stored on success.
        wizard.initPanels(getWizPanels(workingClone));
        // The dialog is modal, so show returns only after Finish, Cancel or the window's close box
        // has closed it.
        wizard.show();

        if (!wizard.isCancelled())
            ((PxBusInterfaceII)busIfc).setAddressModifier(workingClone);

        return !wizard.isCancelled();
    }

    private JPanel[] getWizPanels(AddressModifier addressModifier) {        
        JPanel intro          = new JpanelIntroduction();
        JPanel selectSignals  = new JpanelSelectSignals(getDesign(), addressModifier.getTableModel());
        JPanel specifyStateMappings = new JpanelSpecifyStateMappings(addressModifier.getTableModel());
        JPanel last           = new JpanelLast(addressModifier.getTableModel(), getDesign());
        JPanel[] panels       = new JPanel[]{intro, selectSignals, specifyStateMappings, last};
        
        return panels;
    }
}
