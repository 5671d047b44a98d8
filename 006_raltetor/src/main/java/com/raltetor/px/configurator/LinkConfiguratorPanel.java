package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.design.PxProperty;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;

/**
 * <p>
 * <b>Title:</b> LinkConfiguratorPanel
 * </p>
 * <p>
 * <b>Description:</b> Card layout panel that holds the panels of the
 * configurators wrapped by the LinkConfigurator and shows one at a time.
 * </p>
 */
public class LinkConfiguratorPanel extends PxMultiPanel {

    private CardLayout cards = new CardLayout();

    /**
     * names and panelList are parallel lists: entry i of each describes the same card, and index
     * points into both.
     */
    private ArrayList<String> names = new ArrayList<String>();

    private ArrayList panelList = new ArrayList();

    /**
     * index is the current card. It is only valid once a panel has been added, so fillPanel and
     * savePanel fail on an empty panel.
     */
    private int index = 0;

    /**
     * Constructs a new LinkConfiguratorPanel
     */
    LinkConfiguratorPanel() {
        super();
        setLayout(cards);
        PxLog.debug(null, "Initializing LinkConfiguratorPanel.");
    }

    public void addPanel(PxConfigurationPanel panel, String panelName) {
        try {
            PxLog.debug(null, "Initializing panel " + panelName + ".");
            if (getOwner() != null) {
                // Panels are initialized only when this container already has an owner. Otherwise
                // they are added as they are.
                panel.initialize(getOwner());
            }
        }
        // If initialization fails, the panel is not added.
        catch (PxConfiguratorException e) {
            PxLog.error(null, "Bad panel initialization for " + panelName
                            + ".");
            return;
        }

        // If the current panel already exists, remove it to add it to the top
        // of the stack.
        if (names.contains(panelName)) {
            // A duplicate name replaces the old card and moves it to the end of both lists, so
            // names stay unique and the lists stay aligned.
            int i = names.indexOf(panelName);
            names.remove(i);
            remove((Component) panelList.get(i));
            panelList.remove(i);
        }
        names.add(panelName);
        panelList.add(panel);
        add(panel, panelName);
        cards.addLayoutComponent(panel, panelName);
        // The newly added panel becomes the current one.
        index = names.size() - 1;
        PxLog.debug(null, "Adding panel:" + panelName);

    }

    /**
     * Populate fields with saved data.
     */
    public void fillPanel() {
        PxLog.debug(null, "Filling panel:" + names.get(index));
        ((PxConfigurationPanel) panelList.get(index)).fillPanel();
        cards.show(this, names.get(index));
    }

    /**
     * Save out user selections.
     */
    public void savePanel() {
        PxLog.debug(null, "Saving panel:" + names.get(index));
        ((PxConfigurationPanel) panelList.get(index)).savePanel();
    }

    public void showPanel(String name) {
        PxLog.debug(null, "Showing panel:" + name);
        cards.show(this, name);
        // An unknown name makes index -1, and the next fillPanel or savePanel then fails. Callers
        // show only names they have added.
        index = names.indexOf(name);
    }

    /**
     * Besides testing for the name, this moves the current index to it, so a true result has a
     * side effect.
     */
    public boolean hasPanel(String name) {
        if (names.contains(name)) {
            index = names.indexOf(name);
            return true;
        }
        else
            return false;
    }

    /**
     * Calls the getConfigurableProperties() of the owning configurator of the
     * panel at the current index, refreshes that panel with them and returns them.
     */
    public PxProperty[] getConfigurableProperties() {
        PxMultiPanel panel = (PxMultiPanel) panelList.get(index);
        PxMultiConfigurator configurator = panel.getOwnerConfigurator();
        PxProperty[] properties = null;
        try {
            // If loading fails, properties stays null, and that null is passed on to the panel and
            // the owning LinkConfigurator.
            properties = configurator.getConfigurableProperties(0);
        } catch (PxConfiguratorException e) {
            PxLog.error(this, "No properties found for panel: "+panel.getPanelLabel()+".");
        }
        panel.setProperties(properties);
        ((LinkConfigurator)getOwnerConfigurator()).setProperties(properties);
        panel.fillPanel();
        return properties;
    }

    @Override
    protected void initializeComponents() throws PxConfiguratorException {
    }
    
    public PxConfigurationValidator getValidator() {
        // No panel yet means no validator, rather than an index error.
        if (panelList.size() == 0) {
            return null;
        } else {
            return ((PxMultiPanel )panelList.get(index)).getValidator();
        }
    }

}
