package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifierFactory;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStyleImpl;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguageXml;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolXml;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 *
 * A configurator for selecting and editing the HDL style (tool, language and style name) of a design. <br>
 */
public class HdlStylesConfigurator extends PxSingleConfigurator {
	/** Combo box model for the tools combo box */
	private DefaultComboBoxModel
			toolsCombo,
	/** Combo box model for the languages combo box */
			languagesCombo,
	/** Combo box model for the styleNames combo box */
			stylesCombo;

	/** Identifiers of all available hdl styles */
	private List<HdlStyleIdentifier> styleIdentifiers;

	/** Panel to be placed on the dailog */
	private JPanel toolPanel, langPanel, stylePanel;

	/** Stores the configurator panels for each tool, language and style */
	private Map<String, JPanel> toolPanels, langPanels, stylePanels;

	private JPanel main;

	@Override
	protected void initializeComponents() throws PxConfiguratorException {

		// Create combo boxes for Tool selection, Language and Style
		// selection
		main = new JPanel(new BorderLayout());
		JPanel comboPanel = new JPanel(new GridLayout(3, 2));

		JLabel toolLabel = new JLabel("Tool       : ");
		comboPanel.add(toolLabel);
		toolsCombo = new DefaultComboBoxModel();
		JComboBox comboTools = new JComboBox(toolsCombo);
		comboPanel.add(comboTools);
		comboTools.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				toolsSelected();
			}
		});

		JLabel langLabel = new JLabel("Language   : ");
		comboPanel.add(langLabel);
		languagesCombo = new DefaultComboBoxModel();
		JComboBox comboLang = new JComboBox(languagesCombo);
		comboPanel.add(comboLang);
		comboLang.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				languageSelected();
			}
		});

		JLabel styleLabel = new JLabel("Style Name : ");
		comboPanel.add(styleLabel);
		stylesCombo = new DefaultComboBoxModel();
		JComboBox comboStyles = new JComboBox(stylesCombo);
		comboPanel.add(comboStyles);
		comboStyles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				styleSelected();
			}
		});

		main.add(comboPanel, BorderLayout.NORTH);

		// Create panels for the Tool, Language and Style panes
		JPanel centerPanel = new JPanel();
		GroupLayout layout = new GroupLayout(centerPanel);
		centerPanel.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		toolPanel = new JPanel(new CardLayout());
		langPanel = new JPanel(new CardLayout());
		stylePanel = new JPanel(new CardLayout());
		toolPanel.setBorder(new TitledBorder("Tool Configuration"));
		langPanel.setBorder(new TitledBorder("Language Configuration"));
		stylePanel.setBorder(new TitledBorder("Style Configuration"));

		layout.setHorizontalGroup(layout.createParallelGroup().addComponent(stylePanel)
				.addComponent(toolPanel).addComponent(langPanel));
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(stylePanel)
				.addComponent(toolPanel).addComponent(langPanel));

		JScrollPane scroll = new JScrollPane(centerPanel);
		main.add(scroll);
		add(main);
	}

	/**
	 * Called when style combo selection happens
	 */
	private void styleSelected() {
	}

	/**
	 * Called when language combo selection happens
	 */
	private void languageSelected() {
		String tool = (String) toolsCombo.getSelectedItem();
		String lang = (String) languagesCombo.getSelectedItem();

		if (tool != null && lang != null) {
			tool = tool.toLowerCase();
			lang = lang.toLowerCase();

			// Language cards are registered under the lowercased language name, so the lowercased
			// selection is what CardLayout.show can match.
			CardLayout layout = (CardLayout) langPanel.getLayout();
			layout.show(langPanel, lang);

			// The style list is rebuilt from scratch for each tool and language pair. getIndexOf
			// keeps a name that several identifiers share from being listed twice.
			stylesCombo.removeAllElements();
			for (HdlStyleIdentifier identifier : styleIdentifiers) {
				if (tool.equalsIgnoreCase(identifier.getTool())
						&& lang.equalsIgnoreCase(identifier.getLanguage())) {
					String style = identifier.getStyleName();
					if (stylesCombo.getIndexOf(style) < 0) {
						stylesCombo.addElement(style);
					}
				}
			}

			// Set StyleName Defaults
			String style = (String) stylesCombo.getElementAt(0);
			stylesCombo.setSelectedItem(style);

			// Style cards are keyed "tool-lang-style" in lowercase, so this key must be built with
			// getStyleIdForCardLayout, the same way addStylePanel builds it.
			layout = (CardLayout) stylePanel.getLayout();
			layout.show(stylePanel, HdlStylesConfigurator
					.getStyleIdForCardLayout(tool, lang, style));
		}
	}

	private static String getStyleIdForCardLayout(HdlStyle style) {
		HdlStyleIdentifier id = style.getHdlStyleIdentifier();

		return getStyleIdForCardLayout(id.getTool(), id.getLanguage(), id.getStyleName());
	}

	/**
	 * Builds the CardLayout key for a style panel, for example tool "ModelSim", language "VHDL"
	 * and style "Default" give "modelsim-vhdl-default". Every part is lowercased so that lookups
	 * ignore case.
	 */
	private static String getStyleIdForCardLayout(String tool, String lang, String style) {
		return tool.toLowerCase() + "-" + lang.toLowerCase() + "-" + style.toLowerCase();
	}

	/**
	 * Called when the tools combo selection happens
	 */
	private void toolsSelected() {
		String tool = (String) toolsCombo.getSelectedItem();
		if (tool != null) {
			// Ensure that Tools are lowercase
			tool = tool.toLowerCase();

			// Show the Tools Panel for the Tool selection in the Combo
			CardLayout layout = (CardLayout) toolPanel.getLayout();
			layout.show(toolPanel, tool);

			// Clearing the languages fires the language combo's listener, which runs
			// languageSelected with a null selection. The null check there makes that call do
			// nothing.
			languagesCombo.removeAllElements();
			for (HdlStyleIdentifier identifier : styleIdentifiers) {
				if (tool.equalsIgnoreCase(identifier.getTool())) {
					String lang = identifier.getLanguage();
					if (languagesCombo.getIndexOf(lang) < 0) {
						languagesCombo.addElement(lang);
					}

					// styleName will be added when Language combo box is
					// selected
				}
			}

			// Set Language Defaults and call languageSelected
			languagesCombo.setSelectedItem(languagesCombo.getElementAt(0));
			// setSelectedItem does not fire if the item is already selected, so languageSelected
			// is called directly to make sure the styles and cards always follow the tool.
			languageSelected();
		}
	}

	/**
	 * Fills the panel with fields and values.
	 * 
	 */
	public void fillPanel() {
		// Reset all combo boxes to empty values
		toolsCombo.removeAllElements();
		languagesCombo.removeAllElements();
		stylesCombo.removeAllElements();

		// Fresh maps on every fill mean each call creates new configurator panels. The cards from
		// earlier fills are still added to the CardLayout panels, though.
		toolPanels = new HashMap<String, JPanel>();
		langPanels = new HashMap<String, JPanel>();
		stylePanels = new HashMap<String, JPanel>();

		// Get List of available hdl styles for the Current design
		HdlStyle[] hdlStyles = HdlStylesFactory.getHdlStyles(getDesign().getProject());

		// Create the Gui for various Tools, Languages and Style
		styleIdentifiers = new ArrayList<HdlStyleIdentifier>(hdlStyles.length);
		// Several styles can share a tool or language, so the add*Panel methods skip keys they
		// already hold and create only one panel per tool and per language.
		for (HdlStyle style : hdlStyles) {
			HdlStyleIdentifier hdlStyleIdentifier = style.getHdlStyleIdentifier();
			styleIdentifiers.add(hdlStyleIdentifier);
			addToolPanel(hdlStyleIdentifier.getTool().toLowerCase(), getDesign());
			addLangPanel(hdlStyleIdentifier.getLanguage().toLowerCase(), getDesign());
			addStylePanel(style, getDesign());
		}

		// Add all available tools to Tools Combo
		for (HdlStyleIdentifier hdlStyleIdentifier : styleIdentifiers) {
			String tool = hdlStyleIdentifier.getTool();
			if (toolsCombo.getIndexOf(tool) < 0) {
				toolsCombo.addElement(tool);
			}
		}

		// Checks for the Hdl Style Identifier currently selected for the design
		HdlStyleIdentifier currentStyle = HdlStylesFactory
				.getCurrentHdlStyleIdentifier(getDesign());
		// A stored style that no identifier on the path matches is dropped, so the combos fall
		// back to the first tool instead of selecting items they don't contain.
		if (currentStyle != null && !styleIdentifiers.contains(currentStyle)) {
			PxLog.warn(this, " current selected style '" + currentStyle.toString()
					+ "' is not currently available in PXPATH.");
			currentStyle = null;
		}
		// The order matters here. Each *Selected call repopulates the next combo, so the language
		// and then the style are set only after the combo above them has been rebuilt.
		if (currentStyle != null) {
			toolsCombo.setSelectedItem(currentStyle.getTool());
			toolsSelected();
			languagesCombo.setSelectedItem(currentStyle.getLanguage());
			languageSelected();
			stylesCombo.setSelectedItem(currentStyle.getStyleName());
		} else {
			// Set first Tool as the default selected tool and call
			// toolsSelected to set remaining values
			toolsCombo.setSelectedItem(toolsCombo.getElementAt(0));
			toolsSelected();
		}

		// invalidate only marks the panel as needing layout. The cards added in the loop above
		// show up once the container is validated again.
		main.invalidate();
	}

	private void addStylePanel(HdlStyle style, PxDesign design) {
		String key = getStyleIdForCardLayout(style);

		// When initialization fails, the exception is only printed. The panel is still filled and
		// registered, so the card lookups still find it.
		if (!stylePanels.containsKey(key)) {
			DefaultConfigurator config = new DefaultConfigurator();
			try {
				// Edit the style in the context of the given design
				HdlStyleImpl hdlStyleImpl = (HdlStyleImpl) (style);
				hdlStyleImpl.setEditingContext(design);
				config.initialize(style, "settings");
			} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
				e.printStackTrace();
			}
			config.fillPanel();
			stylePanels.put(key, config);
			stylePanel.add(config, key);
		}
	}

	private void addToolPanel(String tool, PxDesign design) {
		if (!toolPanels.containsKey(tool)) {
			DefaultConfigurator config = new DefaultConfigurator();
			PxTool pxTool = PxToolsFactory.getTool(design, tool);
			try {
				// Edit the tool in the context of the given design
				PxToolXml pxToolXml = (PxToolXml) (pxTool);
				pxToolXml.setEditingContext(design);
				config.initialize(pxTool, "settings");
			} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
				e.printStackTrace();
			}
			config.fillPanel();
			toolPanels.put(tool, config);
			toolPanel.add(config, tool);
		}
	}

	private void addLangPanel(String lang, PxDesign design) {
		if (!langPanels.containsKey(lang)) {
			DefaultConfigurator config = new DefaultConfigurator();
			PxLanguage pxLanguage = PxLanguagesFactory.getLanguage(design, lang);
			try {
				// Edit the language in the context of the given design
				PxLanguageXml pxLanguageXml = (PxLanguageXml) (pxLanguage);
				pxLanguageXml.setEditingContext(design);
				config.initialize(pxLanguage, "settings");
			} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
				e.printStackTrace();
			}
			config.fillPanel();
			langPanels.put(lang, config);
			langPanel.add(config, lang);
		}
	}

	/**
	 * Saves all settings back to Px.
	 * 
	 */
	public void savePanel() {

		// Select the Hdl Style Identifier for the design in GUI
		HdlStyleIdentifier currentStyle = HdlStylesFactory
				.getCurrentHdlStyleIdentifier(getDesign());
		// These combo values feed the lookups into the panel maps below. Their lowercased forms
		// must match the keys used by fillPanel.
		String tool = (String) toolsCombo.getSelectedItem();
		String lang = (String) languagesCombo.getSelectedItem();
		String style = (String) stylesCombo.getSelectedItem();
		HdlStyleIdentifier selected = HdlStyleIdentifierFactory.getHdlStyleIdentifier(tool, lang,
				style);

		// If one of the choices is different, then change it on the design too
		if (!selected.equals(currentStyle)) {
			try {
				((PxDesignII) getDesign()).setCurrentHdlStyle(selected);
			} catch (PxConfigurationException e) {
				throw PxIllegalArgumentsException.newException("Error setting current hdl style : "
						+ e.getMessage());
			}
		}

		// The tool, language and style panels are saved whether or not the style changed. This
		// runs after setCurrentHdlStyle has been tried.
		DefaultConfigurator config;
		config = (DefaultConfigurator) toolPanels.get(tool.toLowerCase());
		config.savePanel();

		config = (DefaultConfigurator) langPanels.get(lang.toLowerCase());
		config.savePanel();

		config = (DefaultConfigurator) stylePanels.get(getStyleIdForCardLayout(tool, lang, style));
		config.savePanel();
	}
}
