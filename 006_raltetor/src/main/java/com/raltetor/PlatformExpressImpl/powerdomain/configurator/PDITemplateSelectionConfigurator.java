/*
 * Shows one combo box of the project's PDI templates for each power-domain interface of the owner,
 * and writes the choices back. The kind of owner decides the rows: a design gets one row per PDI
 * from getDesignPDIs, and a component gets a single row for its own PDI. designPDIs and
 * pdiTemplatesBox are parallel arrays that savePanel walks by index, so it depends on fillPanel
 * having built both. savePanel keeps the last failure instead of throwing it, and validateSettings
 * reports that failure only if savePanel ran before it.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.configurator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Default PDI template selection configurator.
 * It reads from PxPath to get the PDI templates libraries.
 *
 */
public class PDITemplateSelectionConfigurator extends PxSingleConfigurator {
    Configurable owner;
    JComboBox[] pdiTemplatesBox;
    JPanel main;
    VLNVT[] pdiTemplates;
    PxPDI[] designPDIs;
    /**
     * Set by savePanel and read by validateSettings; null means the last save had no failure.
     */
    private PxDesignException exception;

    @Override
    protected void initializeComponents() throws PxConfiguratorException {
        // An empty placeholder, so fillPanel's component count check works on the first call.
        main = new JPanel();
    }

    @Override
    public void fillPanel() {
        owner = this.getOwner();

        //Check for re-load

        if (main.getComponentCount() > 0)
            main.removeAll();

        //Load PxPath
        pdiTemplates = ((PxProjectImpl)this.getDesign().getProject()).getProjectLocator().getPDITemplates();

        // With no templates, designPDIs keeps any earlier value, but savePanel skips its loop
        // whenever the template list is empty.
        if (pdiTemplates.length == 0)
        {
            //no PDI templates found
            main = new JPanel(new GridLayout(1, 1));
            JLabel[] pdiLabel = new JLabel[1];
            pdiLabel[0] = new JLabel("No PDI templates are found, please add templates library to PxPath.");
            main.add(pdiLabel[0]);
            this.add(main);
        }
        else
        {
            //We found PDI templates in the user's PxPath, populate data
            VLNVT[] pdiTemplateIdentifier =  new VLNVT[pdiTemplates.length];

            for (int i = 0; i < pdiTemplates.length; i++)
            {
                VLNVT pdiTemplate = pdiTemplates[i];
                pdiTemplateIdentifier[i] = pdiTemplate;
            }

            //check type
            if (owner instanceof PxDesign)
            {
                designPDIs = ((PxDesignII)owner).getDesignPDIs(true);
                // An empty designPDIs leaves savePanel with nothing to write.
                if (designPDIs.length == 0)
                {
                    //no DPD found
                    main = new JPanel(new GridLayout(1, 1));
                    JLabel[] pdiLabel = new JLabel[1];
                    pdiLabel[0] = new JLabel("No DPD crossing found.");
                    main.add(pdiLabel[0]);

                }
                else
                {
                    //fill in data for design
                    main = new JPanel(new GridLayout(designPDIs.length, 2));
                    JLabel[] pdiLabel = new JLabel[designPDIs.length];
                    pdiTemplatesBox = new JComboBox[designPDIs.length];
                    for (int i = 0; i < designPDIs.length; i++)
                    {
                        PxPDI pdi = designPDIs[i];
                        pdiLabel[i] = new JLabel(((PxPDIImpl)pdi).getName() + " ");
                        pdiTemplatesBox[i] = new JComboBox(pdiTemplateIdentifier);

                        // A PDI without a template keeps the combo box's first entry selected, so
                        // savePanel assigns that first template to it.
                        if(pdi.getTemplate() != null)
                            pdiTemplatesBox[i].setSelectedItem(pdi.getTemplate());

                        main.add(pdiLabel[i]);
                        main.add(pdiTemplatesBox[i]);
                    }
                }
                this.add(main);
            }
            else if (owner instanceof PxComponent)
            {
                //a component has a single PDI
                designPDIs = new PxPDI[1];
                PxComponent ownerComponent = (PxComponent) owner;
                designPDIs[0] = PxPDIImpl.getPDI(ownerComponent);

                try
                {
                    VLNVT template = designPDIs[0].getTemplate();

                    //fill in data for component
                    main = new JPanel(new GridLayout(1, 2));
                    JLabel[] pdiLabel = new JLabel[1];
                    pdiTemplatesBox = new JComboBox[1];
                    pdiLabel[0] = new JLabel(ownerComponent.getDisplayName() + " ");
                    pdiTemplatesBox[0] = new JComboBox(pdiTemplateIdentifier);

                    pdiTemplatesBox[0].setSelectedItem(template);
                    main.add(pdiLabel[0]);
                    main.add(pdiTemplatesBox[0]);
                    this.add(main);
                }
                catch (NullPointerException e)
                {
                    //The PDI is null when the component is no longer in use
                    this.designPDIs = new PxPDI[0];
                    main.add(new JLabel("Please delete this component as it is not currently in use."));
                    this.add(main);
                }

            }

        }
    }


    @Override
    public void savePanel() {
        // Cleared first, so a failure from an earlier save is not reported again.
        this.exception = null;
        if (pdiTemplates.length != 0)
        {
            for (int i = 0; i < designPDIs.length; i++)
            {
                    PxPDI designPDI = designPDIs[i];
                    VLNVT template = (VLNVT) pdiTemplatesBox[i].getSelectedItem();

                    try {
                        designPDI.setTemplate(template);

                    } catch (PxDesignException e) {
                        // Later PDIs are still processed, and only the last failure is kept.
                        this.exception = e;
                    }
            }
        }

    }

    @Override
    public void validateSettings() throws PxConfiguratorException {
        if (this.exception != null)
            throw new PxConfiguratorException(this.exception.getMessage());
    }
}
