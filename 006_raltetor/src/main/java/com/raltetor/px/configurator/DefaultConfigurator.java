/*
 * Builds a Swing form of input fields for the user-configurable properties of one config group,
 * then moves values between those fields and the underlying data. It has two modes. In XML mode,
 * root wraps a document, properties are found by XPath and looked up by their id attribute. In
 * configurable mode, a PxConfigurable supplies configuration elements and an editing context.
 * initialize picks the mode, then either builds a described form through the nested Dlog* classes
 * or auto-lays out one label and field per property. The fields map, keyed by property id, is the
 * state that fillPanel, validateSettings, savePanel and requiresConfig later walk, so initialize
 * must run first.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.api.PxPanelConfigurator;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigLayoutExt;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.configurator.PxConfiguratorUtilities;
import com.raltetor.PlatformExpress.validator.PxConfigurableElement;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxChoiceEnumerationXml;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The class is itself the panel: both initialize methods set a GridBagLayout on this, and
 * autoConfigure and format add their components directly to it.
 */
public class DefaultConfigurator extends JPanel implements PxPanelConfigurator, PxSchemaDefs {

	public static final String DEFAULT_CONFIGURATOR_CLASS_NAME = "com.raltetor.px.configurator.DefaultConfigurator";

	/**
	 * Only the PxDataNode initialize assigns this. Every branch taken when configurable is null
	 * resolves property ids against it.
	 */
	protected PxElement root; // The spirit document (or PX generic XML document)
	/**
	 * When null, every public method takes its XML-mode branch using root. When set, the methods
	 * read and write through this object's configuration elements instead.
	 */
	protected PxConfigurable configurable; // Set when initialized with a PxConfigurable.
	/**
	 * Shared by all instances. It turns a PxDataNode into a PxElement, both in initialize and in
	 * highlightField.
	 */
	protected static final PxDataWrapperFactory factory =
			PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.0");

	/**
	 * The name of the optional element that contains the data for a dialog layout.
	 */
	public static final String DIALOG_FORMAT_PROPERTY = "ip:ui/ip:uiForm";

	/**
	 * The name of the element that specifies the IP icon.
	 */
	public static final String DIALOG_ICON_PROPERTY = "ip:ui/ip:uiIcon";

	/**
	 * The name of the attribute that determines which configGroup an element belongs to.
	 */
	public static final String CONFIG_GROUP_ATTR = "ip:configGroup";

	/**
	 * The name of the attribute that determines which configGroups an element belongs to.
	 */
	public static final String CONFIG_GROUPS_ATTR = "configGroups";

	/**
	 * This is the list of all the fields that can be configured, keyed by property id.
	 */
	private Map<String, InputField> fields = new HashMap<String, InputField>();

	/**
	 * This is the name of the configGroup this configurator is configuring.
	 */
	private String configGroup = null;


	/**
	 * True if any configurable properties are found.
	 * If the IP has the required properties, this is the same as whether the IP is configurable.
	 */
	private boolean isConfigurable = false;

	/**
	 * Default constraints for property labels.
	 */
	private GridBagConstraints labelConstraints = null;

	/**
	 * Default constraints for property input fields.
	 */
	private GridBagConstraints inputConstraints = null;

	/**
	 * Read by PropSorter and parsed as a float, so an order of "1.5" sorts between "1" and "2".
	 */
	private static final String ATTR_ORDER = "order";

	/**
	 * Inclusive bound read by checkIntegerProp (through Long.decode, so "0x10" means 16) and by
	 * checkFloatProp (through Double.parseDouble). A bound that fails to parse is skipped.
	 */
	private static final String ATTR_MINIMUM = "minimum";

	private static final String ATTR_MAXIMUM = "maximum";

	/**
	 * When absent, getPrompt falls back to the element's local name.
	 */
	private static final String ATTR_PROMPT = "prompt";

	/**
	 * In XML mode this value is the key under which a property's InputField is stored in fields
	 * and later resolved with root.resolveId.
	 */
	private static final String ATTR_ID = "id";

	/**
	 * Recognised values are "long", "float", "dec", "hex", "engr", "bool" and "choice". Any other
	 * value, or none without a choiceRef, gives an unformatted text field.
	 */
	private static final String ATTR_FORMAT = "format";

	/**
	 * Names the choice list. Its presence alone makes a property a choice, even when the format
	 * attribute is missing.
	 */
	private static final String ATTR_CHOICE_REF = "choiceRef";


	private static final String FORMAT_CHOICE = "choice";

    /**
     * "combo" forces a combo box. "radio" asks for radio buttons, laid out by the direction
     * attribute.
     */
    private static final String ATTR_CHOICE_STYLE = "choiceStyle";

	/**
	 * In XML mode only "vertical" gives vertical radio buttons. Any other present value gives
	 * horizontal ones, and its mere presence also turns a choice into radio buttons.
	 */
	private static final String ATTR_DIRECTION = "direction";

	/**
	 * This and the following border and title attribute names are read by
	 * createBorderFromAttributes from an ip:uiBorder element.
	 */
	private static final String ATTR_TYPE = "type";

	private static final String ATTR_TITLE = "title";

	private static final String ATTR_TOP = "top";

	private static final String ATTR_LEFT = "left";

	private static final String ATTR_BOTTOM = "bottom";

	private static final String ATTR_RIGHT = "right";

	private static final String ATTR_COLOR = "color";

	private static final String ATTR_TITLE_JUST = "titleJust";

	private static final String ATTR_TITLE_POS = "titlePos";

	private static final String ATTR_TITLE_COLOR = "titleColor";

	private static final String ATTR_TITLE_SIZE = "titleSize";

	private static final String ATTR_TITLE_STYLE = "titleStyle";

	private static final String ATTR_TITLE_FONT = "titleFont";

	/**
	 * Namespace prefixes spliced into the XPath built by findConfigurableProperties and the icon
	 * lookup, so both spirit: and ip: flavoured attributes match.
	 */
	private static final String SPIRIT = "spirit:";

	private static final String IP = "ip:";


	/**
	 * Sorts property elements by ascending numeric order attribute. Elements whose order is
	 * missing or not a number compare equal to each other and after every numbered element.
	 * Arrays.sort on objects is stable, so they keep document order. Example: orders "2", none,
	 * "1.5" sort as 1.5, 2, none.
	 */
	private static class PropSorter implements Comparator {
		public int compare(Object o1, Object o2) {
			PxElement p1 = (PxElement)o1;
			PxElement p2 = (PxElement)o2;
			String order1 = getAttribute(p1, ATTR_ORDER);
			String order2 = getAttribute(p2, ATTR_ORDER);
			Float f1 = null;
			Float f2 = null;
			int result = 0;

			if (order1 != null) {
				try {
					// A parse failure leaves f1 null, which ranks the element exactly like one
					// with no order at all.
					f1 = Float.valueOf(order1);
				}
				catch (NumberFormatException e) {

				}
			}
			if (order2 != null) {
				try {
					f2 = Float.valueOf(order2);
				}
				catch (NumberFormatException e) {

				}
			}
			// Numbered elements come first: a numbered p1 against an unnumbered p2 returns -1. Two
			// numbered elements use Float.compareTo.
			if (f1 != null) {
				if (f2 == null)
					result = -1;
				else
					result = f1.compareTo(f2);
			}
			else if (f2 != null) {
				// An unnumbered p1 against a numbered p2 sorts after it. Two unnumbered elements
				// fall through to 0.
				result = 1;
			}

			return result;
		}

	}

	/**
	 * Stateless, so one static instance serves every configurator.
	 */
	private static PropSorter propSorter = new PropSorter();

	/**
	 * Key under which PxConfigurationData carries the config group name to initialize.
	 */
	private static final String CONFIG_GROUP_PARAM = "configGroup";

	private PxElement[] findConfigurableProperties() {
		String expr =
				".//*[(" +
						getConfigurableXPATH(SPIRIT) + ") or (" + getConfigurableXPATH(IP) + ") ]";

		return root.getElements(expr);
	}

	private String getConfigurableXPATH(String ns) {
		// Both conditions must hold for the same prefix, so a spirit:resolve paired with an
		// ip:configGroups does not match this half.
		return "(@" + ns + "resolve='user') and (" + configGroupPredicate(ns) + ")";
	}

	private String configGroupPredicate(String ns) {
		// The group name is inserted verbatim between single quotes, and configGroup must already
		// be set by initialize.
		return "containsToken(@" + ns + CONFIG_GROUPS_ATTR + ", '" + configGroup + "')";
	}

	/**
	 * Verifies that the item contains a valid number within the minimum and maximum inclusive bounds specified.
	 *
	 * @param prop
	 * @throws PxConfiguratorException
	 */
	public static void checkIntegerProp(PxElement prop)
			throws PxConfiguratorException {
		// Reads the element's integer value first. A value that does not parse becomes a
		// PxConfiguratorException tied to this element, carrying the original message and cause.
		long number = 0;
		try {
			number = prop.getPxInteger();
		}
		catch (PxXMLException e) {
			throw PxConfiguratorException.newException(e.getMessage(), prop, e);
		}
		String minString = getAttribute(prop, ATTR_MINIMUM);
		String maxString = getAttribute(prop, ATTR_MAXIMUM);

		// Bounds are inclusive. Example: minimum "10" rejects 9 but accepts 10. Long.decode also
		// accepts "#A" or "0xA" for 10, and a leading 0 means octal.
		if (StringUtility.isValidNonWhiteString(minString)) {
			try {
				long min = Long.decode(minString);
				if (number < min)
					throw PxConfiguratorException.newException("Number must be greater than or equal to " + minString, prop);
			}
			catch (NumberFormatException e) {
				// do nothing
			}
		}
		if (StringUtility.isValidNonWhiteString(maxString)) {
			try {
				long max = Long.decode(maxString);
				if (number > max)
					throw PxConfiguratorException.newException("Number must be less than or equal to " + maxString, prop);
			}
			catch (NumberFormatException e) {
				// do nothing
			}
		}
	}


	/**
	 * Verifies that the item contains a valid number within the minimum and maximum inclusive bounds specified.
	 *
	 * @param prop
	 * @throws PxConfiguratorException
	 */
	public static void checkFloatProp(PxElement prop)
			throws PxConfiguratorException {
		// Any failure while reading the value as a number, whatever its type, is reported with one
		// fixed message, and the original exception is not attached.
		double number = 0;
		try {
			number = prop.getNumber(".");
		}
		catch (Exception e) {
			throw PxConfiguratorException.newException("Floating point number required", prop);
		}
		String minString = getAttribute(prop, ATTR_MINIMUM);
		String maxString = getAttribute(prop, ATTR_MAXIMUM);

		// Same inclusive checks as the integer version, but bounds are parsed as doubles. Example:
		// maximum "2.5" rejects 2.51 and accepts 2.5.
		if (StringUtility.isValidNonWhiteString(minString)) {
			try {
				double min = Double.parseDouble(minString);
				if (number < min)
					throw PxConfiguratorException.newException("Number must be greater than or equal to " + minString, prop);
			}
			catch (NumberFormatException e) {
				// do nothing
			}
		}
		if (StringUtility.isValidNonWhiteString(maxString)) {
			try {
				double max = Double.parseDouble(maxString);
				if (number > max)
					throw PxConfiguratorException.newException("Number must be less than or equal to " + maxString, prop);
			}
			catch (NumberFormatException e) {
				// do nothing
			}
		}
	}


	/*
	 * Get the value of an attribute, but only if it is in a recognized namespace.
	 * @param prop
	 * @param attrName
	 * @return the attribute value or null
	 */
	private static String getAttribute(PxElement prop, String attrName) {
		// Every attribute lookup in this class for PxElement goes through here, so only attributes
		// in namespaces that XMLUtil recognises count. hasAttribute is true exactly when this
		// returns non-null.
		return XMLUtil.getRecognizedNSAttrValue(prop, attrName);
	}

	private static boolean hasAttribute(PxElement prop, String name) {
		return getAttribute(prop, name) != null;
	}

	/**
	 * verifies that one of the choices has been chosen.
	 *
	 * @param prop
	 * @throws PxConfiguratorException
	 */
	private void checkChoiceProp(PxElement prop)
			throws PxConfiguratorException {
		// Passes when the value equals one choice's value, or when the value is null and some
		// choice has a null value. When getChoices returns null, as for non-choice formats or an
		// optional missing list, nothing is checked.
		String val = prop.getValue();
		ChoiceModel[] choices = getChoices(prop);

		if (choices != null) {
			for (ChoiceModel choice : choices) {
				if (choice.value == null) {
					if (val == null)
						return;
				}
				else if (choice.value.equals(val))
					return;
			}
			// Reached only when a choice list exists and no entry matched.
			throw PxConfiguratorException.newException("Need to select a value", prop);
		}
	}

	/**
	 * Sets the value of the property fields to the values in the models.
	 *
	 * @see com.raltetor.PlatformExpress.api.PxPanelConfigurator#fillPanel()
	 */
	public void fillPanel() {
		// Pushes current data into the widgets, one entry at a time in HashMap order. Each field
		// is independent, so the order does not matter. In XML mode the value comes from the
		// element resolved by id; in configurable mode from the configuration element.
		Iterator<Map.Entry<String, InputField>> it = fields.entrySet().iterator();

		if (configurable == null) {
			while (it.hasNext()) {
				Map.Entry<String, InputField> entry = it.next();
				PxElement prop = root.resolveId(entry.getKey());
				InputField field = entry.getValue();
				field.setValue(prop.getValue());
			}
		} else {

			while (it.hasNext()) {
				Map.Entry<String, InputField> entry = it.next();
				// The key is the descriptor id stored by addPropertyField, so it resolves back to
				// the same configuration element.
				PxConfigurationElement prop = configurable.getConfigurationElement(entry.getKey());
				InputField field = entry.getValue();
				field.setValue(prop.getValue());
			}
		}
	}

	/**
	 * Validates the configurable properties. Throws an exception if validation fails.
	 */
	public void validateSettings()
			throws PxConfiguratorException {

		// XML mode dispatches on the element's format. BOOL and UNFORMATTED fields have no case
		// and are never checked. The first failing property stops validation with its exception.
		if (configurable == null) {
			for (String s : fields.keySet()) {
				PxElement prop = root.resolveId(s);
				int format = getFormatAttribute(prop);

				switch (format) {
					case InputField.FLOAT:
						checkFloatProp(prop);
						break;
					// DEC, HEX, ENGR and LONG all hold integers and share the integer range check.
					case InputField.DEC:
					case InputField.HEX:
					case InputField.ENGR:
					case InputField.LONG:
						checkIntegerProp(prop);
						break;
					case InputField.VRADIO:
					case InputField.HRADIO:
					case InputField.COMBO:
						checkChoiceProp(prop);
				}
			}
		} else {

			Iterator it2 = fields.keySet().iterator();
			for (String s : fields.keySet()) {

				PxConfigurationElement prop = configurable.getConfigurationElement(s);
				// Only elements that exist and report themselves configured are checked. Unset
				// values pass here and are reported by requiresConfig instead.
				if (prop != null && prop.isConfigured()) {
					PxConfigurabilityDescriptor staticData = prop.getStaticData();
					PxConfigurabilityDescriptor.Format format = staticData.getFormat();
					if (format != null) {

						Object formattedValue;
						try {

							// Converts the stored string into the descriptor's type. A
							// NumberFormatException means the text does not fit the type, for
							// example "abc" for a long. A NullPointerException is taken to mean no
							// value was stored.
							formattedValue = format.format(prop.getValue());
						} catch (NumberFormatException e) {
							throw PxConfiguratorException.newException(MessageFormat.format("\"{0}\" is not a {1}",
									prop.getValue(), format.toString()), prop, e);
						} catch (NullPointerException e) {
							throw PxConfiguratorException.newException(MessageFormat.format("Null configured value for {0}",
									staticData.getId()), prop);
						}
						// Only numeric results are range-checked. checkRange returns a positive
						// number above the maximum and a negative one below the minimum.
						if (formattedValue instanceof Number) {

							int rangeCheck = checkRange((Number) formattedValue, staticData);
							if (rangeCheck > 0)
								throw PxConfiguratorException.newException(MessageFormat.format("{0} is greater than {1}",
										prop.getValue(), staticData.getMaximum()), prop);
							else if (rangeCheck < 0)
								throw PxConfiguratorException.newException(MessageFormat.format("{0} is less than {1}",
										prop.getValue(), staticData.getMinimum()), prop);
						}
						// Choice properties must also hold one of the enumerated values, which
						// checkChoice tests against getChoiceModel.
						if (format == PxConfigurabilityDescriptor.Format.CHOICE) {

							checkChoice(prop);
						}
					}
				}
			}
		}
	}

	/**
	 * Configurable-mode twin of checkChoiceProp. The same matching rules apply, including a null
	 * value matching a null-valued choice, but choices come from getChoiceModel.
	 */
	private void checkChoice(PxConfigurationElement prop) throws PxConfiguratorException {
		String val = prop.getValue();
		ChoiceModel[] choices = getChoiceModel(prop);

		if (choices != null) {
			for (ChoiceModel choice : choices) {
				if (choice.value == null) {
					if (val == null)
						return;
				} else if (choice.value.equals(val))
					return;
			}
			throw PxConfiguratorException.newException("Need to select a value", prop);
		}
	}

	/**
	 * Returns 1 above the maximum, -1 below the minimum, else 0. The maximum is tested first. Each
	 * bound is compared in its own type, and a bound of any other Number type is ignored. Example:
	 * a value 5.7 against a Long maximum 5 compares longValue 5 and returns 0, while against a
	 * Double maximum 5.0 it returns 1.
	 */
	private int checkRange(Number number, PxConfigurabilityDescriptor staticData) throws PxConfiguratorException {


		Number maximum = staticData.getMaximum();
		Number minimum = staticData.getMinimum();
		if (maximum == null && minimum == null)
			return 0; // No restrictions to check
		if (maximum instanceof Double) {
			if (number.doubleValue() > (Double) maximum)
				return 1;
		} else if (maximum instanceof Long) {
			if (number.longValue() > (Long) maximum)
				return 1;
		} else if (maximum instanceof BigInteger) {
			// BigInteger bounds are compared against the value's longValue, widened with
			// BigInteger.valueOf.
			if (BigInteger.valueOf(number.longValue()).compareTo((BigInteger) maximum) > 0)
				return 1;
		}
		if (minimum instanceof Double) {
			if (number.doubleValue() < (Double) minimum)
				return -1;
		} else if (minimum instanceof Long) {
			if (number.longValue() < (Long) minimum)
				return -1;
		} else if (minimum instanceof BigInteger) {
			if (BigInteger.valueOf(number.longValue()).compareTo((BigInteger) minimum) < 0)
				return -1;
		}
		return 0;
	}


	/**
	 * Writes the configures properties back to the design data.
	 *
	 * @see com.raltetor.PlatformExpress.api.PxPanelConfigurator#savePanel()
	 */
	public void savePanel() {
		// Writes each widget's value back. XML mode sets the element's value directly.
		// Configurable mode goes through the editing context; a failure is logged and the loop
		// moves on, so the remaining fields are still saved.
		Iterator<Map.Entry<String, InputField>> it = fields.entrySet().iterator();

		if (configurable == null) {
			while (it.hasNext()) {
				Map.Entry<String, InputField> entry = it.next();
				PxElement prop = root.resolveId(entry.getKey());
				InputField field = entry.getValue();
				prop.setValue(field.readValue());
			}
		} else {

			// The editing context is fetched once and used for every field in the loop.
			PxConfigEditingContext context = configurable.getConfigEditor();

			while (it.hasNext()) {
				Map.Entry<String, InputField> entry = it.next();
				PxConfigurationElement prop = configurable.getConfigurationElement(entry.getKey());
				InputField field = entry.getValue();
				try {
					context.setValue(prop, field.readValue());
				} catch (PxConfigurationException e) {
					PxLog.error(this, e.getMessage());
				}
			}
		}
	}


	/**
	 * Returns the widget built for a property, or null when the property has no id or no field was
	 * registered for it.
	 */
	public Component getPropertyInputField(PxElement prop) {
		InputField field = getPropertyField(prop);
		return field == null ? null : field.getComponent();
	}

	public Component getPropertyInputField(PxConfigurationElement prop) {
		InputField field = getPropertyField(prop);
		return field == null ? null : field.getComponent();
	}


	/**
	 * Set by initialize. It stays false if initialize returned early because of a null group or a
	 * null wrapper.
	 */
	public boolean isConfigurable() {
		return isConfigurable;
	}


	/**
	 * Configurable mode only: it dereferences configurable. Each key maps back to its element, so
	 * the array has one entry per registered field, in HashMap order.
	 */
	public PxConfigurationElement[] getConfigurationElements() {
		PxConfigurationElement[] result = new PxConfigurationElement[fields.size()];
		Iterator<String> it = fields.keySet().iterator();
		int i = 0;

		while (it.hasNext()) {
			result[i++] = configurable.getConfigurationElement(it.next());
		}

		return result;
	}

	/**
	 * XML mode only: it dereferences root. Each resolved element is cast, so every registered
	 * property must resolve to a PxConfigurableElement.
	 */
	public PxConfigurableElement[] getConfigurableProperties() {
		PxConfigurableElement[] result = new PxConfigurableElement[fields.size()];
		Iterator it = fields.keySet().iterator();
		int i = 0;

		while (it.hasNext()) {
			result[i++] = (PxConfigurableElement)root.resolveId((String)it.next());
		}

		return result;
	}

	/**
	 * The descriptor's id serves as the label when no prompt is given.
	 */
	private static String getPrompt(PxConfigurabilityDescriptor elem) {
		String result = elem.getPrompt();
		if (result == null) // format doesn't contain a prompt
			result = elem.getId();
		return result;
	}

	/**
	 * Configurable-mode format mapping. With a choiceRef, radio style gives HRADIO only when
	 * direction is HORIZONTAL and VRADIO otherwise; any other style gives COMBO. Without a
	 * choiceRef, BOOLEAN, FLOAT and LONG map to their fields, and STRING, other formats or none
	 * map to UNFORMATTED.
	 */
	private int getFormatInt(PxConfigurabilityDescriptor elem) {
		PxConfigurabilityDescriptor.Format format = elem.getFormat()
;
		// A choiceRef makes it a choice, whatever the format says
		if (elem.getChoiceRef() != null) {

			if (elem.getChoiceStyle() == PxConfigurabilityDescriptor.ChoiceStyle.radio) {
				return (elem.getDirection() == PxConfigurabilityDescriptor.Direction.HORIZONTAL ?
						InputField.HRADIO : InputField.VRADIO);
			}
			return InputField.COMBO;
		}

		if (format != null) {
			switch (format) {
				case BOOLEAN:
					return InputField.BOOL;
				case FLOAT:
					return InputField.FLOAT;
				case LONG:
					return InputField.LONG;
				case STRING:return InputField.UNFORMATTED;
			}
		}

		return InputField.UNFORMATTED; // String
	}

	// Use the prompt attribute, or the local name if there is none.
	private static String getPrompt(PxElement elem) {
		// Example: an element <ip:width> without a prompt is labelled "width".
		String result = getAttribute(elem, ATTR_PROMPT);
		if (result == null) // format doesn't contain a prompt
			result = elem.getLocalName();
		return result;
	}

	/**
	 * A property without an id has no field, so the exception becomes a null result.
	 */
	private InputField getPropertyField(PxElement prop) {
		try {
			String key = getPropId(prop);
			return fields.get(key);
		}
		catch (PxConfiguratorException e) {
			return null;
		}

	}

	private InputField getPropertyField(PxConfigurationElement prop) {
		String key = prop.getStaticData().getId();
		return fields.get(key);
	}


	/**
	 * Fails when the element has no id in a recognised namespace, since no field could be stored
	 * or found without one.
	 */
	private static String getPropId(PxElement elem)
			throws PxConfiguratorException {
		String key = getAttribute(elem, ATTR_ID);
		if (key == null)
			throw PxConfiguratorException.newException("id attribute is missing", elem);
		return key;
	}


	/**
	 * XML-mode format mapping. In the choice case an explicit "combo" wins. Otherwise "radio" or
	 * any direction gives radio buttons, vertical only for direction="vertical". Example:
	 * choiceRef="c1", no format and direction="horizontal" gives HRADIO. With no style and no
	 * direction it gives COMBO.
	 */
	private static int getFormatAttribute(PxElement elem) {
		// Makes format optional when there is a choiceRef
		String format = getAttribute(elem, ATTR_FORMAT);
		if (format == null && getAttribute(elem, ATTR_CHOICE_REF) != null)
			format = FORMAT_CHOICE;
		if (format != null) {
			if (format.equals("long"))
				return InputField.LONG;
			else if (format.equals("float"))
				return InputField.FLOAT;
			else if (format.equals("dec"))
				return InputField.DEC;
			else if (format.equals("hex"))
				return InputField.HEX;
			else if (format.equals("engr"))
				return InputField.ENGR;
			else if (format.equals("bool"))
				return InputField.BOOL;
			else if (format.equals(FORMAT_CHOICE)) {
                String choiceStyle = getAttribute(elem, ATTR_CHOICE_STYLE);
				String direction = getAttribute(elem, ATTR_DIRECTION);
				if (choiceStyle != null && choiceStyle.equals("combo"))
					return InputField.COMBO; // default.
				if ((choiceStyle != null && choiceStyle.equals("radio")) || direction != null)
				{
				if (direction != null && direction.equals("vertical"))
					return InputField.VRADIO;
				else
					return InputField.HRADIO;
				}
				else
					return InputField.COMBO; // default.
			}
		}
		return InputField.UNFORMATTED; // String
	}

	/**
	 * Builds choices only when the format is missing or "choice"; any other format returns null.
	 * Spirit documents are searched first for a spirit:choice with that name, then by id.
	 * Otherwise the id must resolve to an element whose ip:uiChoiceElement children are the
	 * options.
	 */
	private ChoiceModel[] getChoices(PxElement elem)
			throws PxConfiguratorException {
		ChoiceModel[] result = null;
		String format = getAttribute(elem, ATTR_FORMAT);

		// Makes format optional when there is a choiceRef
		if (format == null || format.equals(FORMAT_CHOICE)) {
			String choicePropId = getAttribute(elem, ATTR_CHOICE_REF);

			try {
				PxElement choiceElements[];
				if (PxSpiritUtils.isSpirit(root)) {
					String expr = "//spirit:choice[spirit:name='" + choicePropId + "']";

					PxElement choiceElem = root.getElement(expr);
					if (choiceElem != null) {
						choiceElements = choiceElem.getElements("spirit:enumeration");
					} else {
						choiceElements = getIPChoiceElems(choicePropId);
					}
				} else {
					choiceElements = getIPChoiceElems(choicePropId);
				}
				result = new ChoiceModel[choiceElements.length];
				// An empty list is thrown into the same handler as a lookup failure, so empty and
				// missing lists are treated alike.
				if (choiceElements.length == 0)
					throw new NullPointerException(); // an empty choice list is handled like a missing one

				for (int i = 0; i < choiceElements.length; i++)
					result[i] = new ChoiceModel(choiceElements[i]);
			}
			catch (NullPointerException e) {
				// A choice not specified, or not found. Maybe it is optional.
				if (format == null)
					return null;
				throw PxConfiguratorException.newException("Problem with choice specification", elem);
			}
		}
		return result;
	}

	/**
	 * If the id does not resolve, the null element throws a NullPointerException here, which
	 * getChoices catches as a missing choice list.
	 */
	private PxElement[] getIPChoiceElems(String choicePropId) {
		PxElement[] choiceElements;
		PxElement choiceElem = root.resolveId(choicePropId);

		choiceElements = choiceElem.getElements("ip:uiChoiceElement");
		return choiceElements;
	}

	/**
	 * Configurable-mode twin of getChoices: one model per enumeration of the element's choice.
	 * No choices give null, unless the descriptor names a choiceRef, which makes them an error.
	 */
	private ChoiceModel[] getChoiceModel(PxConfigurationElement elem)
			throws PxConfiguratorException {
		PxChoiceXml choice = elem.getChoices();
		PxChoiceEnumerationXml[] enumerations = choice == null ? null : choice.getEnumerations();
		if (enumerations == null || enumerations.length == 0) {
			if (elem.getStaticData().getChoiceRef() == null)
				return null;
			throw PxConfiguratorException.newException("Problem with choice specification", elem);
		}
		// One ChoiceModel per enumeration, copying value, display text and help in enumeration
		// order, which the radio start and end indices refer to.
		ChoiceModel[] result = new ChoiceModel[enumerations.length];
		for (int i = 0; i < enumerations.length; i++)
			result[i] = new ChoiceModel(enumerations[i].getValue(), enumerations[i].getText(),
			                            enumerations[i].getHelp());
		return result;
	}


	/**
	 * Builds the widget for one property and registers it. Format and choices come from the
	 * element's attributes. With includePrompt the InputField shows the prompt itself; without it
	 * a separate label is expected. The component is added before getPropId runs, so an element
	 * without an id throws after its widget is already in the container.
	 */
	private void addPropertyField(PxElement inputElem, Container container, GridBagConstraints constraint,
	                              boolean includePrompt)
			throws PxConfiguratorException {
		int format = getFormatAttribute(inputElem);
		ChoiceModel[] choices = getChoices(inputElem);
		InputField field;
		if (includePrompt) {
			String prompt = getPrompt(inputElem);
			field = InputField.createInputField(format, prompt, choices);
		}
		else
			field = InputField.createInputField(format, choices);
		container.add(field.getComponent(), constraint);
		// A second field for the same id replaces the first in the map, though both widgets remain
		// on screen and only the later one is filled, validated and saved.
		fields.put(getPropId(inputElem), field);
	}

	/**
	 * Configurable-mode twin. The format comes from getFormatInt and the choices from
	 * getChoiceModel, and the field is registered under the descriptor id.
	 */
	private void addPropertyField(PxConfigurationElement inputElem, Container container,
								  GridBagConstraints constraint,
								  boolean includePrompt)
			throws PxConfiguratorException {
		PxConfigurabilityDescriptor staticData = inputElem.getStaticData();
		int format = getFormatInt(staticData);
		ChoiceModel[] choices = getChoiceModel(inputElem);
		InputField field;
		if (includePrompt) {
			String prompt = getPrompt(staticData);
			field = InputField.createInputField(format, prompt, choices);
		}
		else
			field = InputField.createInputField(format, choices);
		container.add(field.getComponent(), constraint);
		fields.put(staticData.getId(), field);
	}

	/**
	 * This overload and the next add a single self-labelled field, for ip:uiProp children of rows
	 * and columns.
	 */
	private void addPropertyField(PxConfigurationElement inputElem, Container container,
	                              GridBagConstraints constraint)
			throws PxConfiguratorException {
		addPropertyField(inputElem, container, constraint, true);
	}

	private void addPropertyField(PxElement inputElem, Container container, GridBagConstraints constraint)
			throws PxConfiguratorException {
		addPropertyField(inputElem, container, constraint, true);
	}

	/**
	 * Label and input get separate constraints so they can sit in different grid cells. Only the
	 * input is registered in fields.
	 */
	private void addPropertyField(PxElement inputElem,
	                              Container container,
	                              GridBagConstraints labelConstraint,
	                              GridBagConstraints inputConstraint)
			throws PxConfiguratorException {
		addPropertyLabel(inputElem, container, labelConstraint);
		addPropertyInputField(inputElem, container, inputConstraint);
	}

	private void addPropertyField(PxConfigurationElement inputElem,
								  Container container,
								  GridBagConstraints labelConstraint,
								  GridBagConstraints inputConstraint)
			throws PxConfiguratorException {
		addPropertyLabel(inputElem, container, labelConstraint);
		addPropertyInputField(inputElem, container, inputConstraint);
	}

	/**
	 * Used for ip:uiPropEntry: the input alone, without the prompt.
	 */
	private void addPropertyInputField(PxElement inputElem, Container container,
	                                   GridBagConstraints constraint)
			throws PxConfiguratorException {
		addPropertyField(inputElem, container, constraint, false);
	}

	private void addPropertyInputField(PxConfigurationElement inputElem, Container container,
									   GridBagConstraints constraint)
			throws PxConfiguratorException {
		addPropertyField(inputElem, container, constraint, false);
	}

	/**
	 * Labels are plain JLabels that are never registered, so they are not refreshed by fillPanel.
	 */
	private static void addPropertyLabel(PxElement inputElem, Container container, GridBagConstraints constraint) {
		container.add(new JLabel(getPrompt(inputElem)), constraint);
	}

	private static void addPropertyLabel(PxConfigurationElement inputElem, Container container, GridBagConstraints constraint) {
		container.add(new JLabel(getPrompt(inputElem.getStaticData())), constraint);
	}

	/**
	 * Places a slice of a property's choices as radio buttons. The first call creates an empty
	 * radio field under the id; later calls reuse it, so several ip:uiPropChoices elements can
	 * spread one property's buttons over different cells and still act as one field.
	 */
	private void addRadioFields(PxElement inputElem,
	                            Container container,
	                            GridBagConstraints constraint, int start, int end)
			throws PxConfiguratorException {
		ChoiceModel[] choices = getChoices(inputElem);
		InputField field;
		String key = getPropId(inputElem);
		field = fields.get(key);
		if (field == null) {
			field =  InputField.createEmptyRadio();
			fields.put(key, field);
		}
		
		// Clamps end to the last index. Example: 5 choices with start 3 and end Integer.MAX_VALUE
		// place buttons 3 and 4.
		end = Math.min(end, choices.length-1);
		for (int i = start; i <= end; i++)
			container.add(InputField.addRadioButton(field, choices[i]));
	}

	private void addRadioFields(PxConfigurationElement inputElem,
								Container container,
								GridBagConstraints constraint, int start, int end)
			throws PxConfiguratorException {
		// Configurable-mode twin: the same reuse by id and the same clamping, with choices from
		// getChoiceModel.
		ChoiceModel[] choices = getChoiceModel(inputElem);
		InputField field;
		String key = inputElem.getStaticData().getId();
		field = fields.get(key);
		if (field == null) {
			field = InputField.createEmptyRadio();
			fields.put(key, field);
		}

		end = Math.min(end, choices.length - 1);
		for (int i = start; i <= end; i++)
			container.add(InputField.addRadioButton(field, choices[i]));
	}

	/**
	 * Takes the first ip:ui/ip:uiIcon anywhere in the document. If that icon carries a
	 * configGroups attribute, the search is redone to require the current group in either
	 * namespace, which may return null or a different icon.
	 */
	private PxElement getIconProp(PxElement rootElem) {
		PxElement result = rootElem.getElement("//" + DIALOG_ICON_PROPERTY);
		if (result != null && getAttribute(result, CONFIG_GROUPS_ATTR) != null) {
			result = rootElem.getElement("//" + DIALOG_ICON_PROPERTY + "[("
					+ configGroupPredicate(SPIRIT) + ") or ("
					+ configGroupPredicate(IP) + ")]");
		}

		return result;
	}

	/**
	 * Configurable-mode icon lookup. An icon with an empty configGroups set applies to every
	 * group; otherwise the current group must be in the set or null is returned.
	 */
	private XmlElementNS getIconProp() {
		XmlElementNS result =
				(configurable instanceof PxConfigLayoutExt)
						? ((PxConfigLayoutExt)configurable).getIconDescriptor()
						: null;

		if (result != null) {
			Set<String> configGroups = PxConfigUtility.parseConfigGroups(result.getAttribute(CONFIG_GROUPS_ATTR));

			if (!configGroups.isEmpty() && !configGroups.contains(configGroup))
				result = null;
		}
		return result;
	}

	/**
	 * Created once and cached, so every caller shares and can change the same object.
	 * GridBagLayout keeps its own copy when a component is added, so later changes do not move
	 * components that are already placed.
	 */
	protected GridBagConstraints getLabelConstraints() {
		if (labelConstraints == null) {
			labelConstraints = InputField.getLabelConstraints(new GridBagConstraints());
		}
		return labelConstraints;
	}

	/**
	 * Cached the same way as the label constraints.
	 */
	protected GridBagConstraints getInputConstraints() {
		if (inputConstraints == null) {
			inputConstraints = InputField.getInputConstraints(new GridBagConstraints());
		}
		return inputConstraints;
	}

	/*
	 * do the configuration for no ip:uiForm elements.
	 */
	private void autoConfigure(PxConfigurationElement[] configurable)
			throws PxConfiguratorException {
		// Configurable-mode automatic layout. PxConfigUtility.order orders the elements, then each
		// element gets a label and an input field added to this panel with the shared cached
		// constraints.
		GridBagConstraints labelConstraints = getLabelConstraints();
		GridBagConstraints fieldConstraints = getInputConstraints();
		GridBagConstraints centerConstraints = new GridBagConstraints();

		centerConstraints.gridx = 0;
		centerConstraints.anchor = GridBagConstraints.CENTER;
		centerConstraints.insets.bottom = 5;
		centerConstraints.gridwidth = GridBagConstraints.REMAINDER;
		centerConstraints.fill = GridBagConstraints.HORIZONTAL;
		centerConstraints.weightx = 1.0;

		XmlElementNS iconProp = getIconProp();

		PxConfigUtility.order(configurable);
		for (PxConfigurationElement aConfigurable : configurable)
			addPropertyField(aConfigurable, this, labelConstraints, fieldConstraints);
	}

	/*
	 * do the configuration for no ip:uiForm elements.
	 */
	private void autoConfigure(PxElement[] configurable)
			throws PxConfiguratorException {
		// XML-mode automatic layout. Looks for the icon, sorts the properties in place with
		// propSorter, then adds an optional centred icon row followed by one label and field pair
		// per property.
		GridBagConstraints labelConstraints = getLabelConstraints();
		GridBagConstraints fieldConstraints = getInputConstraints();
		GridBagConstraints centerConstraints = new GridBagConstraints();

		centerConstraints.gridx = 0;
		centerConstraints.anchor = GridBagConstraints.CENTER;
		centerConstraints.insets.bottom = 5;
		centerConstraints.gridwidth = GridBagConstraints.REMAINDER;
		centerConstraints.fill = GridBagConstraints.HORIZONTAL;
		centerConstraints.weightx = 1.0;

		// If root itself holds no icon, the search is repeated from the document's top element,
		// when that differs from root.
		PxElement iconProp = getIconProp(root);
		if (iconProp == null) {
			// Workaround is for when spirit wrapper is used.
			PxElement top = root.getElement("/*");
			if (!top.equals(root))
				iconProp = getIconProp(top);
		}
		// Sorting changes the caller's array, and the panel rows follow this order.
		Arrays.sort(configurable, propSorter);


		// The icon value is trimmed before being resolved relative to root. gridwidth REMAINDER
		// makes its label take a whole row.
		if (iconProp != null) {
			JLabel iconLabel = new JLabel(PxConfiguratorUtilities.getImageIcon(iconProp.getValue().trim(), root));
			add(iconLabel, centerConstraints);
		}
		for (PxElement aConfigurable : configurable) {
			addPropertyField(aConfigurable, this, labelConstraints, fieldConstraints);
		}
	}

	/**
	 * Reads a required, non-negative decimal attribute. A missing attribute has its own message. A
	 * negative value is thrown as a NumberFormatException so it shares the "Bad ... attribute"
	 * message with text that is not a number. Example: weightx="-1" fails, weightx="0.25" gives
	 * 0.25.
	 */
	private static double getDoubleAttribute(PxElement prop, String name)
			throws PxConfiguratorException {
		String value = getAttribute(prop, name);
		double result = 0;
		if (value == null)
			throw PxConfiguratorException.newException(prop.getXPathExpression() + " is missing attribute " + name,
					prop);
		try {
			result = Double.parseDouble(value);
			if (result < 0)
				throw new java.lang.NumberFormatException();
		}
		catch (NumberFormatException e) {
			throw PxConfiguratorException.newException("Bad " + name + " attribute on " + prop.getXPathExpression(),
					prop);
		}

		return result;
	}

	/**
	 * Same rules for an XmlElementNS, with messages that carry no element path.
	 */
	private static double getDoubleAttribute(XmlElementNS prop, String name)
			throws PxConfiguratorException {
		String value = prop.getAttribute(name);
		double result = 0;
		if (value == null)
			throw PxConfiguratorException.newException("missing attribute " + name);
		try {
			result = Double.parseDouble(value);
			if (result < 0)
				throw new java.lang.NumberFormatException();
		}
		catch (NumberFormatException e) {
			throw PxConfiguratorException.newException("Bad " + name + " attribute");
		}

		return result;
	}

	// if the attribute does not exist use defaultValue.
	private static int getIntAttribute(PxElement prop, String attrName, int defaultValue)
			throws PxConfiguratorException {
		// The default is used only when the attribute is absent. A present but bad value still
		// throws.
		return hasAttribute(prop, attrName) ? getIntAttribute(prop, attrName) : defaultValue;
	}

	// if the attribute does not exist use defaultValue.
	private static int getIntAttribute(XmlElementNS prop, String attrName, int defaultValue)
			throws PxConfiguratorException {
		return prop.hasAttribute(attrName) ? getIntAttribute(prop, attrName) : defaultValue;
	}

	/**
	 * Accepts a GridBagConstraints constant name, compared case-insensitively, or a non-negative
	 * number truncated to int. Example: "West" gives WEST, "2.7" gives 2. Numbers may not be
	 * negative, so "relative" (RELATIVE is -1) is the only way to get that value.
	 */
	private static int getIntAttribute(PxElement prop, String name)
			throws PxConfiguratorException {
		String value = getAttribute(prop, name);

		if (value != null) {
			if (value.equalsIgnoreCase("center"))
				return GridBagConstraints.CENTER;
			else if (value.equalsIgnoreCase("north"))
				return GridBagConstraints.NORTH;
			else if (value.equalsIgnoreCase("northeast"))
				return GridBagConstraints.NORTHEAST;
			else if (value.equalsIgnoreCase("east"))
				return GridBagConstraints.EAST;
			else if (value.equalsIgnoreCase("southeast"))
				return GridBagConstraints.SOUTHEAST;
			else if (value.equalsIgnoreCase("south"))
				return GridBagConstraints.SOUTH;
			else if (value.equalsIgnoreCase("southwest"))
				return GridBagConstraints.SOUTHWEST;
			else if (value.equalsIgnoreCase("west"))
				return GridBagConstraints.WEST;
			else if (value.equalsIgnoreCase("northwest"))
				return GridBagConstraints.NORTHWEST;
			else if (value.equalsIgnoreCase("none"))
				return GridBagConstraints.NONE;
			else if (value.equalsIgnoreCase("horizontal"))
				return GridBagConstraints.HORIZONTAL;
			else if (value.equalsIgnoreCase("vertical"))
				return GridBagConstraints.VERTICAL;
			else if (value.equalsIgnoreCase("both"))
				return GridBagConstraints.BOTH;
			else if (value.equalsIgnoreCase("remainder"))
				return GridBagConstraints.REMAINDER;
			else if (value.equalsIgnoreCase("relative"))
				return GridBagConstraints.RELATIVE;
		}

		return (int)getDoubleAttribute(prop, name);
	}

	/**
	 * XmlElementNS twin with the same names and rules. The attribute is read directly, without any
	 * namespace filter.
	 */
	private static int getIntAttribute(XmlElementNS prop, String name)
			throws PxConfiguratorException {
		String value = prop.getAttribute(name);

		if (value != null) {
			if (value.equalsIgnoreCase("center"))
				return GridBagConstraints.CENTER;
			else if (value.equalsIgnoreCase("north"))
				return GridBagConstraints.NORTH;
			else if (value.equalsIgnoreCase("northeast"))
				return GridBagConstraints.NORTHEAST;
			else if (value.equalsIgnoreCase("east"))
				return GridBagConstraints.EAST;
			else if (value.equalsIgnoreCase("southeast"))
				return GridBagConstraints.SOUTHEAST;
			else if (value.equalsIgnoreCase("south"))
				return GridBagConstraints.SOUTH;
			else if (value.equalsIgnoreCase("southwest"))
				return GridBagConstraints.SOUTHWEST;
			else if (value.equalsIgnoreCase("west"))
				return GridBagConstraints.WEST;
			else if (value.equalsIgnoreCase("northwest"))
				return GridBagConstraints.NORTHWEST;
			else if (value.equalsIgnoreCase("none"))
				return GridBagConstraints.NONE;
			else if (value.equalsIgnoreCase("horizontal"))
				return GridBagConstraints.HORIZONTAL;
			else if (value.equalsIgnoreCase("vertical"))
				return GridBagConstraints.VERTICAL;
			else if (value.equalsIgnoreCase("both"))
				return GridBagConstraints.BOTH;
			else if (value.equalsIgnoreCase("remainder"))
				return GridBagConstraints.REMAINDER;
			else if (value.equalsIgnoreCase("relative"))
				return GridBagConstraints.RELATIVE;
		}

		return (int)getDoubleAttribute(prop, name);
	}


	// base class
	class DlogContainer {
		/**
		 * Base class for the form builders. Each instance owns one container and one constraints
		 * object, which is changed for each child and passed to every add. GridBagLayout keeps a
		 * copy per component, so reuse is safe as long as each add happens right after its
		 * constraints are set.
		 */
		protected GridBagConstraints constraints = null;
		protected Container container = null;

		private static final String ATTR_ANCHOR = "anchor";
		private static final String ATTR_FILL = "fill";
		private static final String ATTR_GRIDHEIGHT = "gridheight";
		private static final String ATTR_GRIDWIDTH = "gridwidth";
		private static final String ATTR_IPADX = "ipadx";
		private static final String ATTR_IPADY = "ipady";
		private static final String ATTR_INSET_TOP = "insetTop";
		private static final String ATTR_INSET_BOTTOM = "insetBottom";
		private static final String ATTR_INSET_LEFT = "insetLeft";
		private static final String ATTR_INSET_RIGHT = "insetRight";
		private static final String ATTR_WEIGHTX = "weightx";
		private static final String ATTR_WEIGHTY = "weighty";
		protected static final String ATTR_PROP_ID = "propId";
		private static final String ATTR_START = "start";
		private static final String ATTR_END = "end";


		/**
		 * Subclasses sharing a parent's container and constraints use this constructor, so their
		 * children land in the parent's grid.
		 */
		protected DlogContainer(Container container, GridBagConstraints constraints) {
			this.container = container;
			this.constraints = constraints;
		}

		protected DlogContainer(Container container) {
			this(container, new GridBagConstraints());
		}

		/**
		 * Creates a fresh AWT Container with its own GridBagLayout. addFields later adds that
		 * container as one component of its parent.
		 */
		protected DlogContainer() {
			this(new Container());
			container.setLayout(new GridBagLayout());
		}

		protected void setConstraints(PxElement prop)
				throws PxConfiguratorException {
			setConstraints(constraints, prop);
		}

		protected void setConstraints(XmlElementNS prop)
				throws PxConfiguratorException {
			setConstraints(constraints, prop);
		}

		/**
		 * Resets every placement field from the element's attributes or a fixed default, so
		 * nothing from the previous child carries over. gridx and gridy are left alone, because
		 * rows, columns and tables control those. Unset weights default to 0.5, so cells share
		 * extra space evenly.
		 */
		protected GridBagConstraints setConstraints(GridBagConstraints constraints, PxElement prop)
				throws PxConfiguratorException {
			constraints.anchor = getIntAttribute(prop, ATTR_ANCHOR, GridBagConstraints.CENTER);
			constraints.fill = getIntAttribute(prop, ATTR_FILL, GridBagConstraints.NONE);
			constraints.gridheight = getIntAttribute(prop, ATTR_GRIDHEIGHT, 1);
			constraints.gridwidth = getIntAttribute(prop, ATTR_GRIDWIDTH, 1);
			constraints.ipadx = getIntAttribute(prop, ATTR_IPADX, 0);
			constraints.ipady = getIntAttribute(prop, ATTR_IPADY, 0);
			constraints.insets.top = getIntAttribute(prop, ATTR_INSET_TOP, 0);
			constraints.insets.bottom = getIntAttribute(prop, ATTR_INSET_BOTTOM, 0);
			constraints.insets.left = getIntAttribute(prop, ATTR_INSET_LEFT, 0);
			constraints.insets.right = getIntAttribute(prop, ATTR_INSET_RIGHT, 0);
			constraints.weightx = (hasAttribute(prop, ATTR_WEIGHTX)) ?
					getDoubleAttribute(prop, ATTR_WEIGHTX) : 0.5;
			constraints.weighty = (hasAttribute(prop, ATTR_WEIGHTY)) ?
					getDoubleAttribute(prop, ATTR_WEIGHTY) : 0.5;

			return constraints;
		}

		protected GridBagConstraints setConstraints(GridBagConstraints constraints, XmlElementNS prop)
				throws PxConfiguratorException {
			constraints.anchor = getIntAttribute(prop, ATTR_ANCHOR, GridBagConstraints.CENTER);
			constraints.fill = getIntAttribute(prop, ATTR_FILL, GridBagConstraints.NONE);
			constraints.gridheight = getIntAttribute(prop, ATTR_GRIDHEIGHT, 1);
			constraints.gridwidth = getIntAttribute(prop, ATTR_GRIDWIDTH, 1);
			constraints.ipadx = getIntAttribute(prop, ATTR_IPADX, 0);
			constraints.ipady = getIntAttribute(prop, ATTR_IPADY, 0);
			constraints.insets.top = getIntAttribute(prop, ATTR_INSET_TOP, 0);
			constraints.insets.bottom = getIntAttribute(prop, ATTR_INSET_BOTTOM, 0);
			constraints.insets.left = getIntAttribute(prop, ATTR_INSET_LEFT, 0);
			constraints.insets.right = getIntAttribute(prop, ATTR_INSET_RIGHT, 0);
			constraints.weightx = (prop.hasAttribute(ATTR_WEIGHTX)) ?
					getDoubleAttribute(prop, ATTR_WEIGHTX) : 0.5;
			constraints.weighty = (prop.hasAttribute(ATTR_WEIGHTY)) ?
					getDoubleAttribute(prop, ATTR_WEIGHTY) : 0.5;

			return constraints;
		}


		/**
		 * Copies every field except gridx and gridy, so a bordered child keeps the position this
		 * container assigns.
		 */
		protected void copyConstraints(DlogContainer other) {
			constraints.anchor = other.constraints.anchor;
			constraints.fill = other.constraints.fill;
			constraints.gridheight = other.constraints.gridheight;
			constraints.gridwidth = other.constraints.gridwidth;
			constraints.ipadx = other.constraints.ipadx;
			constraints.ipady = other.constraints.ipady;
			constraints.insets.top = other.constraints.insets.top;
			constraints.insets.bottom = other.constraints.insets.bottom;
			constraints.insets.left = other.constraints.insets.left;
			constraints.insets.right = other.constraints.insets.right;
			constraints.weightx = other.constraints.weightx;
			constraints.weighty = other.constraints.weighty;
		}

		/**
		 * Adds each child element in order. Layout children (row, column, grid) and static items
		 * (text, icon, empty) become one component placed with constraints from the child's
		 * attributes. A border child brings the constraints it computed from its innermost
		 * element. Any other name is treated as a property reference resolved through propId.
		 */
		protected void addFields(PxElement formatProp)
				throws PxConfiguratorException {
			PxElement[] props = formatProp.getElements("*");
			for (PxElement prop : props) {
				Component field = null;
				String name = prop.getName();
				if (name.equals("ip:uiBorder")) {
					DlogBorder db = new DlogBorder(prop);
					field = db.container;
					copyConstraints(db);
				}
				else {
					if (name.equals("ip:uiRow")) {
						field = new DlogRow(prop).container;
					}
					else if (name.equals("ip:uiColumn")) {
						field = new DlogColumn(prop).container;
					}
					else if (name.equals("ip:uiGrid")) {
						field = new DlogTable(prop).container;
					}
					else if (name.equals("ip:uiText")) {
						// The element's text becomes a fixed label.
						field = new JLabel(prop.getValue());
					}
					else if (name.equals("ip:uiIcon")) {
						field = new JLabel((new ImageIcon(prop.resolvePath())));
					}
					else if (name.equals("ip:uiEmpty")) {
						field = new Container();
					}
					// Also runs for property references, so an ip:uiProp, ip:uiPropText,
					// ip:uiPropEntry or ip:uiPropChoices element sets its own anchor, fill, insets
					// and weights.
					setConstraints(prop);
				}
				if (field == null) {
					// all the properties returns a null field

					String id = getAttribute(prop, ATTR_PROP_ID);
					PxElement targetProp = null;
					try {
						// An id that cannot be resolved leaves targetProp null. The null check
						// after the dispatch then reports it.
						targetProp = prop.resolveId(id);
					}
					catch (RuntimeException e) {
					}

					try {
						if (name.equals("ip:uiProp")) {
							addPropertyField(targetProp, container, constraints);
						}
						else if (name.equals("ip:uiPropText")) {
							addPropertyLabel(targetProp, container, constraints);
						}
						else if (name.equals("ip:uiPropEntry")) {
							addPropertyInputField(targetProp, container, constraints);
						}
						else if (name.equals("ip:uiPropChoices")) {

							// The slice of radio buttons to show. Example: start="2" alone shows
							// only button 2, start="1" end="3" shows buttons 1 to 3, end="1" alone
							// shows buttons 0 and 1, and neither shows all of them.
							int start = 0;
							int end = Integer.MAX_VALUE;
							String startString = getAttribute(prop, ATTR_START);
							String endString = getAttribute(prop, ATTR_END);
							try {
								// A start that does not decode is ignored, leaving start at 0 and
								// end unchanged.
								if (startString != null) {
									start = Integer.decode(startString);
									if (endString == null)
										end = start;
								}
							}
							catch (RuntimeException e) {
							}
							try {
								if (endString != null) {
									end = Integer.decode(endString);
								}
							} catch (RuntimeException e) {
							}
							addRadioFields(targetProp, container, constraints, start, end);
						}
						else
							throw PxConfiguratorException.newException("unexpected element " +
									prop.getXPathExpression(), prop);
					}
					catch (RuntimeException e) {
					}
					// Runs after the dispatch, so an id that is missing or unresolved is reported
					// with the element's path whatever its name.
					if (targetProp == null) {
						String msg = (id == null) ?
								"Missing id attribute on " :
								"Unresolved id attribute on " ;
						throw PxConfiguratorException.newException(msg + prop.getXPathExpression(), prop);
					}
				}
				else
					container.add(field, constraints);
			}
		}

		/**
		 * Twin for layouts from a PxConfigLayoutExt, whose element names carry no "ip:" prefix.
		 * Property ids are resolved through configurable instead of root.
		 */
		protected void addFields(XmlElementNS formatProp)
				throws PxConfiguratorException {
			XmlElementNS[] props = formatProp.getChildElementsNS();
			for (XmlElementNS prop : props) {
				Component field = null;
				String name = prop.getName();
				if (name.equals("uiBorder")) {
					DlogBorder db = new DlogBorder(prop);
					field = db.container;
					copyConstraints(db);
				}
				else {
					if (name.equals("uiRow")) {
						field = new DlogRow(prop).container;
					}
					else if (name.equals("uiColumn")) {
						field = new DlogColumn(prop).container;
					}
					else if (name.equals("uiGrid")) {
						field = new DlogTable(prop).container;
					}
					else if (name.equals("uiText")) {
						field = new JLabel(prop.getValue());
					}
					else if (name.equals("uiIcon")) {
						// In this mode an uiIcon shows a text label, not an image.
						String icon = "<icon>";
						field = new JLabel(icon);
					}
					else if (name.equals("uiEmpty")) {
						field = new Container();
					}
					setConstraints(prop);
				}
				if (field == null) {
					// all the properties returns a null field

					String id = prop.getAttribute(ATTR_PROP_ID);
					// The id is looked up as a configuration element id, the same key
					// addPropertyField stores in fields.
					PxConfigurationElement targetProp = configurable.getConfigurationElement(id);
					try {
						if (name.equals("uiProp")) {
							addPropertyField(targetProp, container, constraints);
						}
						else if (name.equals("uiPropText")) {
							addPropertyLabel(targetProp, container, constraints);
						}
						else if (name.equals("uiPropEntry")) {
							addPropertyInputField(targetProp, container, constraints);
						}
						else if (name.equals("uiPropChoices")) {

							int start = 0;
							int end = Integer.MAX_VALUE;
							// Same start and end rules as the XML branch, read as plain
							// attributes.
							String startString = prop.getAttribute(ATTR_START);
							String endString = prop.getAttribute(ATTR_END);
							try {
								if (startString != null) {
									start = Integer.decode(startString);
									if (endString == null)
										end = start;
								}
							}
							catch (RuntimeException e) {
							}
							try {
								if (endString != null) {
									end = Integer.decode(endString);
								}
							} catch (RuntimeException e) {
							}
							addRadioFields(targetProp, container, constraints, start, end);
						}
						else
							throw PxConfiguratorException.newException("unexpected element");
					}
					catch (RuntimeException e) {
					}
					// A null element, from a missing id or an unknown one, is reported after the
					// dispatch with a message that names no element path.
					if (targetProp == null) {
						String msg = (id == null) ?
								"Missing id attribute on " :
								"Unresolved id attribute on ";
						throw PxConfiguratorException.newException(msg);
					}
				}
				else
					container.add(field, constraints);
			}
		}

	}

	/**
	 * Lays children out left to right. gridy is fixed at 0, and gridx keeps the GridBagConstraints
	 * default RELATIVE, so each child goes after the previous one.
	 */
	class DlogRow extends DlogContainer {
		DlogRow(PxElement formatProp)
				throws PxConfiguratorException {
			super();
			constraints.gridy = 0;
			addFields(formatProp);
		}

		DlogRow(XmlElementNS formatProp)
				throws PxConfiguratorException {
			super();
			constraints.gridy = 0;
			addFields(formatProp);
		}

		DlogRow(Container container, PxElement formatProp)
				throws PxConfiguratorException {
			super(container);
			constraints.gridy = 0;
			addFields(formatProp);
		}

		DlogRow(Container container, XmlElementNS formatProp)
				throws PxConfiguratorException {
			super(container);
			constraints.gridy = 0;
			addFields(formatProp);
		}

		/**
		 * Used by a table: the table's own container and constraints, with gridy already set to
		 * the row index, so the row's children fill that row of the table's grid.
		 */
		DlogRow(Container container, GridBagConstraints constraints, PxElement formatProp)
				throws PxConfiguratorException {
			super(container, constraints);
			addFields(formatProp);
		}

		DlogRow(Container container, GridBagConstraints constraints, XmlElementNS formatProp)
				throws PxConfiguratorException {
			super(container, constraints);
			addFields(formatProp);
		}
	}

	/**
	 * Lays children out top to bottom. gridx is fixed at 0 and gridy keeps its RELATIVE default.
	 */
	class DlogColumn extends DlogContainer {
		DlogColumn(PxElement formatProp)
				throws PxConfiguratorException {
			super();
			constraints.gridx = 0;
			addFields(formatProp);
		}

		DlogColumn(XmlElementNS formatProp)
				throws PxConfiguratorException {
			super();
			constraints.gridx = 0;
			addFields(formatProp);
		}

		DlogColumn(Container container, PxElement formatProp)
				throws PxConfiguratorException {
			super(container);
			constraints.gridx = 0;
			addFields(formatProp);
		}

		DlogColumn(Container container, XmlElementNS formatProp)
				throws PxConfiguratorException {
			super(container);
			constraints.gridx = 0;
			addFields(formatProp);
		}

		/**
		 * Used by a table: the table sets gridx to the column index before calling, so the
		 * column's children stack in that column of the shared grid.
		 */
		DlogColumn(Container container, GridBagConstraints constraints, PxElement formatProp)
				throws PxConfiguratorException {
			super(container, constraints);
			addFields(formatProp);
		}

		DlogColumn(Container container, GridBagConstraints constraints, XmlElementNS formatProp)
				throws PxConfiguratorException {
			super(container, constraints);
			addFields(formatProp);
		}
	}

	// The layout constants tell which element each line of a table represents.
	// Uses of different layouts in the same table cause problems.
	class DlogTable extends DlogContainer {
		/**
		 * Layout kinds chosen by the first child element of a grid.
		 */
		private static final int ROW = 0;
		private static final int COLUMN = 1;
		private static final int PROP = 2;

		/**
		 * Each constructor lays the grid out at once, either into a new container or into the one
		 * given.
		 */
		DlogTable(PxElement formatProp)
				throws PxConfiguratorException {
			super();
			layoutTable(formatProp);
		}

		DlogTable(XmlElementNS formatProp)
				throws PxConfiguratorException {
			super();
			layoutTable(formatProp);
		}

		DlogTable(Container container, PxElement formatProp)
				throws PxConfiguratorException {
			super(container);
			layoutTable(formatProp);
		}

		DlogTable(Container container, XmlElementNS formatProp)
				throws PxConfiguratorException {
			super(container);
			layoutTable(formatProp);
		}

		/**
		 * The first child fixes the grid's kind: ip:uiRow, ip:uiColumn or ip:uiProp. Every later
		 * child must have the same name. Example: row, row, column throws at the third child, and
		 * a first child of any other name throws at once.
		 */
		void layoutTable(PxElement formatProp)
				throws PxConfiguratorException {
			int layout = 0;
			String propName = null;
			PxElement[] lines = formatProp.getElements("*");
			for (int i = 0; i < lines.length; i++) {
				String tempName = lines[i].getName();
				if (!tempName.equals(propName)) {
					if (propName == null) {
						if (tempName.equals("ip:uiRow")) {
							propName = tempName;
							layout = ROW;
						}
						else if (tempName.equals("ip:uiColumn")) {
							propName = tempName;
							layout = COLUMN;
						}
						else if (tempName.equals("ip:uiProp")) {
							propName = tempName;
							layout = PROP;
						}
					}
					// Reference comparison works here because propName is assigned from tempName
					// itself. A differing name, or a first name that set nothing, leaves the
					// references unequal.
					if (tempName != propName) {
						throw PxConfiguratorException.newException("Unexpected element " +
								lines[i].getXPathExpression(),
								lines[i]);
					}
				}
				switch (layout) {
					default:
						break; // unreachable	
					case ROW:
						// Row i goes to gridy i. DlogRow shares this table's container and
						// constraints, so all rows form one grid whose columns line up.
						constraints.gridy = i;
						new DlogRow(container, constraints, lines[i]);
						break;
					case COLUMN:
						// Column i goes to gridx i in the same shared grid.
						constraints.gridx = i;
						new DlogColumn(container, constraints, lines[i]);
						break;
					case PROP:
						try {
							String id = getAttribute(lines[i], ATTR_PROP_ID);
							// Each property line gets fresh constraints from its own attributes,
							// cloned so that InputField can adjust the label and input copies
							// separately.
							GridBagConstraints lc = setConstraints(new GridBagConstraints(), lines[i]);
							GridBagConstraints ic = (GridBagConstraints)lc.clone();
							addPropertyField(lines[i].resolveId(id),
									container,
									InputField.getLabelConstraints(lc),
									InputField.getInputConstraints(ic));
						}
						catch (RuntimeException e) {
							// Runtime failures such as an unresolved id become a
							// PxConfiguratorException tied to the line, keeping the cause.
							throw PxConfiguratorException.newException(e.getMessage(), lines[i], e);
						}
				}
			}
		}

		/**
		 * Twin for layouts from a PxConfigLayoutExt: unprefixed element names, with properties
		 * found through configurable.
		 */
		void layoutTable(XmlElementNS formatProp)
				throws PxConfiguratorException {
			int layout = 0;
			String propName = null;
			XmlElementNS[] lines = formatProp.getChildElementsNS();
			for (int i = 0; i < lines.length; i++) {
				String tempName = lines[i].getName();
				if (!tempName.equals(propName)) {
					if (propName == null) {
						if (tempName.equals("uiRow")) {
							propName = tempName;
							layout = ROW;
						}
						else if (tempName.equals("uiColumn")) {
							propName = tempName;
							layout = COLUMN;
						}
						else if (tempName.equals("uiProp")) {
							propName = tempName;
							layout = PROP;
						}
					}
					if (tempName != propName) {
						throw PxConfiguratorException.newException("Unexpected element");
					}
				}
				switch (layout) {
					default:
						break; // unreachable	
					case ROW:
						constraints.gridy = i;
						new DlogRow(container, constraints, lines[i]);
						break;
					case COLUMN:
						constraints.gridx = i;
						new DlogColumn(container, constraints, lines[i]);
						break;
					case PROP:
						try {
							String id = lines[i].getAttribute(ATTR_PROP_ID);
							GridBagConstraints lc = setConstraints(new GridBagConstraints(), lines[i]);
							GridBagConstraints ic = (GridBagConstraints)lc.clone();
							addPropertyField(configurable.getConfigurationElement(id),
									container,
									InputField.getLabelConstraints(lc),
									InputField.getInputConstraints(ic));
						}
						catch (RuntimeException e) {
							// Runtime failures are rethrown with only their message, with no
							// element path and no cause.
							throw PxConfiguratorException.newException(e.getMessage());
						}
				}
			}
		}

	}

	/**
	 * Maps one of thirteen case-sensitive names to a java.awt.Color constant. Example: "darkGray"
	 * works but "darkgray" gives null. Blank or unknown names also give null.
	 */
	private static Color decodeColorAttribute(String color) {
		if (!StringUtility.isValidNonWhiteString(color))	return null;
		if (color.equals("black"))
			return Color.black;
		else if (color.equals("blue"))
			return Color.blue;
		else if (color.equals("cyan"))
			return Color.cyan;
		else if (color.equals("darkGray"))
			return Color.darkGray;
		else if (color.equals("gray"))
			return Color.gray;
		else if (color.equals("green"))
			return Color.green;
		else if (color.equals("lightGray"))
			return Color.lightGray;
		else if (color.equals("magenta"))
			return Color.magenta;
		else if (color.equals("orange"))
			return Color.orange;
		else if (color.equals("pink"))
			return Color.pink;
		else if (color.equals("red"))
			return Color.red;
		else if (color.equals("white"))
			return Color.white;
		else if (color.equals("yellow"))
			return Color.yellow;
		else
			return null;
	}

	/**
	 * Builds the Swing border for an ip:uiBorder element. Bevel and etched types map directly.
	 * "line" and "empty" use the side attributes. "titled", a missing type or an unknown type
	 * leave no base border. A title wraps the base border in a TitledBorder, and having no base
	 * border at all also gives a TitledBorder, with a null title when none is set.
	 */
	Border createBorderFromAttributes(PxElement formatProp) {
		Border result = null;
		String type = getAttribute(formatProp, ATTR_TYPE);
		String title = getAttribute(formatProp, ATTR_TITLE);

		if ("raisedBevel".equals(type))
			result = BorderFactory.createRaisedBevelBorder();
		else if ("loweredBevel".equals(type))
			result = BorderFactory.createLoweredBevelBorder();
		else if ("etched".equals(type))
			result = BorderFactory.createEtchedBorder();
		else if ("raisedEtched".equals(type))
			result = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		else if ("loweredEtched".equals(type))
			result = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		// everything but titled Border wrapped by title border
		else if ("titled".equals(type))
			;
		else {
			String top = getAttribute(formatProp, ATTR_TOP);
			String left = getAttribute(formatProp, ATTR_LEFT);
			String bottom = getAttribute(formatProp, ATTR_BOTTOM);
			String right = getAttribute(formatProp, ATTR_RIGHT);
			int[] insets = null;
			// Giving any one side switches to explicit thickness for all four sides, with missing
			// sides set to 0. Example: top="2" alone with type="line" and color="red" gives a red
			// matte border of 2, 0, 0, 0.
			if (top != null || left != null || bottom != null || right != null) {
				insets = new int[4];
				for (int i = 0; i < 4; i++) {
					String sval = null;
					switch (i) {
						case 0:
							sval = top;
							break;
						case 1:
							sval = left;
							break;
						case 2:
							sval = bottom;
							break;
						case 3:
							sval = right;
					}
					if (sval == null) {
						insets[i] = 0;
					}
					else {
						try {
							insets[i] = Integer.parseInt(sval);
							// A negative or non-numeric thickness becomes 0 with a warning on
							// standard error, so layout goes on.
							if (insets[i] < 0)
								throw new NumberFormatException();
						}
						catch (NumberFormatException e) {
							insets[i] = 0;
							System.err.println("WARNING: \"" + sval + "\" is not a valid thickness");
						}
					}
				}
			}
			if ("line".equals(type)) {
				Color color = decodeColorAttribute(getAttribute(formatProp, ATTR_COLOR));
				if (insets == null)
					result = BorderFactory.createLineBorder(color);
				else
					result = BorderFactory.createMatteBorder(insets[0], insets[1], insets[2], insets[3], color);
			}
			else if ("empty".equals(type)) {
				if (insets == null)
					result = BorderFactory.createEmptyBorder();
				else
					result = BorderFactory.createEmptyBorder(insets[0], insets[1], insets[2], insets[3]);
			}
		}
		// A non-null title wraps even a bevel or etched border, keeping it as the inner border of
		// the TitledBorder.
		if (result == null || title != null) {
			TitledBorder tb = BorderFactory.createTitledBorder(title);
			if (result != null)
				tb.setBorder(result);
			// The styling attributes are read only when the title has visible text.
			if (StringUtility.isValidNonWhiteString(title)) {
                String justificationS = getAttribute(formatProp, ATTR_TITLE_JUST);
                String positionS = getAttribute(formatProp, ATTR_TITLE_POS);
								String colorS = getAttribute(formatProp, ATTR_TITLE_COLOR);
                String sizeS = getAttribute(formatProp, ATTR_TITLE_SIZE);
                String styleS = getAttribute(formatProp, ATTR_TITLE_STYLE);
                String fontS = getAttribute(formatProp, ATTR_TITLE_FONT);
                // Any present justification is applied, and an unknown word gives 0, the default.
                // Position is applied only when non-blank, with the same fallback to 0.
                if (justificationS != null) {
                    int justification = 0; // TitledBorder.DEFAULT_JUSTIFICATION
                    if (justificationS.equals("left"))
                        justification = TitledBorder.LEFT;
                    else if (justificationS.equals("center"))
                        justification = TitledBorder.CENTER;
                    else if (justificationS.equals("right"))
                        justification = TitledBorder.RIGHT;
                    else if (justificationS.equals("leading"))
                        justification = TitledBorder.LEADING;
                    else if (justificationS.equals("trailing"))
                        justification = TitledBorder.TRAILING;
                    tb.setTitleJustification(justification);
                }
                if (StringUtility.isValidNonWhiteString(positionS)) {
                    int position = 0; // TitledBorder.DEFAULT_POSITION
                    if (positionS.equals("aboveTop"))
                        position = TitledBorder.ABOVE_TOP;
                    else if (positionS.equals("top"))
                        position = TitledBorder.TOP;
                    else if (positionS.equals("belowTop"))
                        position = TitledBorder.BELOW_TOP;
                    else if (positionS.equals("aboveBottom"))
                        position = TitledBorder.ABOVE_BOTTOM;
                    else if (positionS.equals("bottom"))
                        position = TitledBorder.BOTTOM;
                    else if (positionS.equals("belowBottom"))
                        position = TitledBorder.BELOW_BOTTOM;
                    tb.setTitlePosition(position);
                }
								if( StringUtility.isValidNonWhiteString( colorS ) )
								{
									tb.setTitleColor(decodeColorAttribute( colorS ) );
								}
                // Starts from the border's default title font and replaces only the parts that are
                // given. Example: titleStyle="italicBold" with no size or font keeps the default
                // name and size with style ITALIC+BOLD (3).
                if (StringUtility.isValidNonWhiteString(styleS) || StringUtility.isValidNonWhiteString(sizeS) ||
                        StringUtility.isValidNonWhiteString(fontS)) {
                    Font defaultFont = tb.getTitleFont();
                    String name = defaultFont.getName();
                    int size = defaultFont.getSize();
                    int style = defaultFont.getStyle();
                    if (StringUtility.isValidNonWhiteString(styleS)) {
                        if (styleS.equals("plain"))
                            style = Font.PLAIN;
                        else if (styleS.equals("italic"))
                            style = Font.ITALIC;
                        else if (styleS.equals("bold"))
                            style = Font.BOLD;
                        else if (styleS.equals("italicBold"))
                            style = Font.ITALIC + Font.BOLD;
                    }
                    if (StringUtility.isValidNonWhiteString(sizeS)) {
                        try {
                            // A negative or non-numeric size falls back to the default font's size
                            // and prints a warning.
                            size = Integer.parseInt(sizeS);
                            if (size < 0)
                                throw new NumberFormatException();
                        }
                        catch (NumberFormatException e) {
                            size = defaultFont.getSize();
                            System.err.println("WARNING: \"" + sizeS + "\" is not a valid font size");
                        }
                    }
                    if (StringUtility.isValidNonWhiteString(fontS)) {
                        name = fontS;
                    }
                    tb.setTitleFont(new Font(name, style, size));
                }
            }
			result = tb;
		}
		return result;
	}

	/**
	 * XmlElementNS twin with identical rules. Attributes are read by plain name rather than
	 * through getAttribute's namespace filter.
	 */
	Border createBorderFromAttributes(XmlElementNS formatProp) {
		Border result = null;
		String type = formatProp.getAttribute(ATTR_TYPE);
		String title = formatProp.getAttribute(ATTR_TITLE);

		if ("raisedBevel".equals(type))
			result = BorderFactory.createRaisedBevelBorder();
		else if ("loweredBevel".equals(type))
			result = BorderFactory.createLoweredBevelBorder();
		else if ("etched".equals(type))
			result = BorderFactory.createEtchedBorder();
		else if ("raisedEtched".equals(type))
			result = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		else if ("loweredEtched".equals(type))
			result = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		// everything but titled Border wrapped by title border
		else if ("titled".equals(type))
			;
		else {
			String top = formatProp.getAttribute(ATTR_TOP);
			String left = formatProp.getAttribute(ATTR_LEFT);
			String bottom = formatProp.getAttribute(ATTR_BOTTOM);
			String right = formatProp.getAttribute(ATTR_RIGHT);
			int[] insets = null;
			if (top != null || left != null || bottom != null || right != null) {
				insets = new int[4];
				for (int i = 0; i < 4; i++) {
					String sval = null;
					switch (i) {
						case 0:
							sval = top;
							break;
						case 1:
							sval = left;
							break;
						case 2:
							sval = bottom;
							break;
						case 3:
							sval = right;
					}
					if (sval == null) {
						insets[i] = 0;
					}
					else {
						try {
							insets[i] = Integer.parseInt(sval);
							if (insets[i] < 0)
								throw new NumberFormatException();
						}
						catch (NumberFormatException e) {
							insets[i] = 0;
							System.err.println("WARNING: \"" + sval + "\" is not a valid thickness");
						}
					}
				}
			}
			if ("line".equals(type)) {
				Color color = decodeColorAttribute(formatProp.getAttribute(ATTR_COLOR));
				if (insets == null)
					result = BorderFactory.createLineBorder(color);
				else
					result = BorderFactory.createMatteBorder(insets[0], insets[1], insets[2], insets[3], color);
			}
			else if ("empty".equals(type)) {
				if (insets == null)
					result = BorderFactory.createEmptyBorder();
				else
					result = BorderFactory.createEmptyBorder(insets[0], insets[1], insets[2], insets[3]);
			}
		}
		if (result == null || title != null) {
			TitledBorder tb = BorderFactory.createTitledBorder(title);
			if (result != null)
				tb.setBorder(result);
			if (StringUtility.isValidNonWhiteString(title)) {
                String justificationS = formatProp.getAttribute(ATTR_TITLE_JUST);
                String positionS = formatProp.getAttribute(ATTR_TITLE_POS);
				String colorS = formatProp.getAttribute(ATTR_TITLE_COLOR);
                String sizeS = formatProp.getAttribute(ATTR_TITLE_SIZE);
                String styleS = formatProp.getAttribute(ATTR_TITLE_STYLE);
                String fontS = formatProp.getAttribute(ATTR_TITLE_FONT);
                if (justificationS != null) {
                    int justification = 0; // TitledBorder.DEFAULT_JUSTIFICATION
                    if (justificationS.equals("left"))
                        justification = TitledBorder.LEFT;
                    else if (justificationS.equals("center"))
                        justification = TitledBorder.CENTER;
                    else if (justificationS.equals("right"))
                        justification = TitledBorder.RIGHT;
                    else if (justificationS.equals("leading"))
                        justification = TitledBorder.LEADING;
                    else if (justificationS.equals("trailing"))
                        justification = TitledBorder.TRAILING;
                    tb.setTitleJustification(justification);
                }
                if (StringUtility.isValidNonWhiteString(positionS)) {
                    int position = 0; // TitledBorder.DEFAULT_POSITION
                    if (positionS.equals("aboveTop"))
                        position = TitledBorder.ABOVE_TOP;
                    else if (positionS.equals("top"))
                        position = TitledBorder.TOP;
                    else if (positionS.equals("belowTop"))
                        position = TitledBorder.BELOW_TOP;
                    else if (positionS.equals("aboveBottom"))
                        position = TitledBorder.ABOVE_BOTTOM;
                    else if (positionS.equals("bottom"))
                        position = TitledBorder.BOTTOM;
                    else if (positionS.equals("belowBottom"))
                        position = TitledBorder.BELOW_BOTTOM;
                    tb.setTitlePosition(position);
                }
                if (StringUtility.isValidNonWhiteString(colorS)) {
					tb.setTitleColor(decodeColorAttribute(colorS));
				}
                if (StringUtility.isValidNonWhiteString(styleS) || StringUtility.isValidNonWhiteString(sizeS) ||
                        StringUtility.isValidNonWhiteString(fontS)) {
                    Font defaultFont = tb.getTitleFont();
                    String name = defaultFont.getName();
                    int size = defaultFont.getSize();
                    int style = defaultFont.getStyle();
                    if (StringUtility.isValidNonWhiteString(styleS)) {
                        if (styleS.equals("plain"))
                            style = Font.PLAIN;
                        else if (styleS.equals("italic"))
                            style = Font.ITALIC;
                        else if (styleS.equals("bold"))
                            style = Font.BOLD;
                        else if (styleS.equals("italicBold"))
                            style = Font.ITALIC + Font.BOLD;
                    }
                    if (StringUtility.isValidNonWhiteString(sizeS)) {
                        try {
                            size = Integer.parseInt(sizeS);
                            if (size < 0)
                                throw new NumberFormatException();
                        }
                        catch (NumberFormatException e) {
                            size = defaultFont.getSize();
                            System.err.println("WARNING: \"" + sizeS + "\" is not a valid font size");
                        }
                    }
                    if (StringUtility.isValidNonWhiteString(fontS)) {
                        name = fontS;
                    }
                    tb.setTitleFont(new Font(name, style, size));
                }
            }
			result = tb;
		}
		return result;
	}

	/**
	 * Renders nested ip:uiBorder elements as one panel with a compound border. Each level wraps
	 * its own border inside the border built by the level above, and only the innermost row,
	 * column or grid produces components.
	 */
	class DlogBorder extends DlogContainer {
		DlogBorder(PxElement formatProp)
				throws PxConfiguratorException {
			this(formatProp, null);
		}

		DlogBorder(XmlElementNS formatProp)
				throws PxConfiguratorException {
			this((Container)null, formatProp, null);
		}

		DlogBorder(Container container, PxElement formatProp)
				throws PxConfiguratorException {
			this(container, formatProp, null);
		}

		DlogBorder(Container container, XmlElementNS formatProp)
				throws PxConfiguratorException {
			this(container, formatProp, null);
		}

		/**
		 * No container here, so the innermost level creates a JPanel, which addFields then adds
		 * using the constraints copied back from it.
		 */
		DlogBorder(PxElement formatProp, Border outer)
				throws PxConfiguratorException {
			this(null, formatProp, outer);
		}

		/**
		 * Reads the first child element. If it is another border, this constructor recurses with
		 * the accumulated border as outer, then takes over the inner object's container and
		 * constraints. Otherwise it lays that child out in a panel and sets the accumulated border
		 * on it. Example: etched > line > row gives createCompoundBorder(etched, line) around the
		 * row's panel.
		 */
		DlogBorder(Container container, PxElement formatProp, Border outer)
				throws PxConfiguratorException {
			super(container);
			PxElement prop = formatProp.getElement("*");
			String name = prop.getName();
			Border myBorder = createBorderFromAttributes(formatProp);
			// createCompoundBorder(outside, inside): the enclosing element's border stays
			// outermost.
			if (outer != null)
				myBorder = BorderFactory.createCompoundBorder(outer, myBorder);
			if (name.equals("ip:uiBorder")) {
				DlogBorder db = new DlogBorder(this.container, prop, myBorder);
				if (this.container == null)
					this.container = db.container;
				constraints = db.constraints;
			}
			else { // inner element
				// When format passes this configurator as the container, the border is set on the
				// configurator panel itself. Otherwise a new panel holds the content.
				if (this.container == null)
					this.container = new JPanel(new GridBagLayout());
				if (name.equals("ip:uiRow")) {
					// If the inner element is not a row, column or grid, nothing is laid out, but
					// the constraints and border are still set.
					new DlogRow(this.container, prop);
				}
				else if (name.equals("ip:uiColumn")) {
					new DlogColumn(this.container, prop);
				}
				else if (name.equals("ip:uiGrid")) {
					new DlogTable(this.container, prop);
				}
				setConstraints(prop); // do this after we know the container is a panel
				((JComponent)this.container).setBorder(myBorder);
			}
		}

		/**
		 * XmlElementNS twin with the same nesting and container rules, using unprefixed names.
		 */
		DlogBorder(Container container, XmlElementNS formatProp, Border outer)
				throws PxConfiguratorException {
			super(container);
			XmlElementNS prop = null;
			try {
				prop = formatProp.getChildElementsNS()[0];
			}
			catch (ArrayIndexOutOfBoundsException e) {
				// do nothing
			}
			String name = prop.getName();
			Border myBorder = createBorderFromAttributes(formatProp);
			if (outer != null)
				myBorder = BorderFactory.createCompoundBorder(outer, myBorder);
			if (name.equals("uiBorder")) {
				DlogBorder db = new DlogBorder(this.container, prop, myBorder);
				if (this.container == null)
					this.container = db.container;
				constraints = db.constraints;
			}
			else { // inner element
				if (this.container == null)
					this.container = new JPanel(new GridBagLayout());
				if (name.equals("uiRow")) {
					new DlogRow(this.container, prop);
				}
				else if (name.equals("uiColumn")) {
					new DlogColumn(this.container, prop);
				}
				else if (name.equals("uiGrid")) {
					new DlogTable(this.container, prop);
				}
				setConstraints(prop); // do this after we know the container is a panel
				((JComponent)this.container).setBorder(myBorder);
			}
		}
	}

	/**
	 * Builds a described form straight into this panel. Only the first child of the form element
	 * is used, and it must be a row, column, grid or border. The Dlog* classes given this as their
	 * container do not set a layout, so initialize must have set the GridBagLayout first.
	 */
	private void format(PxElement formatProp)
			throws PxConfiguratorException {
		PxElement containerProp = formatProp.getElement("*");
		if (containerProp == null)
			throw PxConfiguratorException.newException(formatProp.getXPathExpression() + " has no child elements");
		String propName = containerProp.getName();
		if (propName.equals("ip:uiRow")) {
			new DlogRow(this, containerProp);
		}
		else if (propName.equals("ip:uiColumn")) {
			new DlogColumn(this, containerProp);
		}
		else if (propName.equals("ip:uiGrid")) {
			new DlogTable(this, containerProp);
		}
		else if (propName.equals("ip:uiBorder")) {
			new DlogBorder(this, containerProp);
		}
		else
			throw PxConfiguratorException.newException("Unexpected element " + containerProp.getXPathExpression(),
					containerProp);
	}

	/**
	 * Twin for a form descriptor from PxConfigLayoutExt, with the same four allowed top-level
	 * elements without prefixes.
	 */
	private void format(XmlElementNS formatProp)
			throws PxConfiguratorException {
		XmlElementNS containerProp = null;
		try {
			containerProp = formatProp.getChildElementsNS()[0];
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		if (containerProp == null)
			throw PxConfiguratorException.newException("UI form has no child elements");
		String propName = containerProp.getName();
		if (propName.equals("uiRow")) {
			new DlogRow(this, containerProp);
		}
		else if (propName.equals("uiColumn")) {
			new DlogColumn(this, containerProp);
		}
		else if (propName.equals("uiGrid")) {
			new DlogTable(this, containerProp);
		}
		else if (propName.equals("uiBorder")) {
			new DlogBorder(this, containerProp);
		}
		else
			throw PxConfiguratorException.newException("Unexpected UI Form element");

	}

	/**
	 * Initializes the panel with the configurable data.
	 *
	 * @param data
	 * @param panel
	 * @throws com.raltetor.PlatformExpress.api.PxConfiguratorException
	 */
	public void initialize(PxConfigurationData data, JPanel panel)
			throws PxConfiguratorException {


		// Picks the mode from the runtime type of the data's configurable object. Both paths take
		// the group name from the configGroup parameter.
		if (data.getConfigurable() instanceof PxConfigurable)
			initialize((PxConfigurable)data.getConfigurable(),
					data.getParameter(CONFIG_GROUP_PARAM));
		else
			initialize(data.getConfigurable(), data.getParameter(CONFIG_GROUP_PARAM));
	}

	/**
	 * XML-mode setup. If the wrapper is null or the group is null, it returns with nothing built
	 * and isConfigurable still false. Otherwise an ip:uiForm whose ip:configGroup equals the group
	 * drives format. With no such form, the panel is laid out automatically from the matching
	 * properties.
	 */
	public void initialize(PxDataNode configRoot, String configGroup)
			throws PxConfiguratorException {
		root = factory.newWrapper(configRoot);
		if (root == null)
			return;

		this.configGroup = configGroup;

		if (configGroup == null) {
			return;
		}

		setLayout(new GridBagLayout());
		// Only an exact match on ip:configGroup selects a form, while the automatic search matches
		// tokens in configGroups.
		PxElement formatProp = root.getElement("//ip:ui/ip:uiForm[@ip:configGroup='" + configGroup + "']");
		if (formatProp == null) {
			PxElement[] configurable = findConfigurableProperties();
			// Having no matching properties leaves the panel empty apart from the spacer label
			// below.
			isConfigurable = configurable.length > 0;
			if (isConfigurable)
				autoConfigure(configurable);
		}
		else {
			isConfigurable = true;
			format(formatProp);
		}

		// This is needed to work with having at least one vertical fill element,
		// otherwise the auto configure panel is vertically centered, but other formats
		// may not have any fill elements.
		JLabel dummyLabel = new JLabel("");

		// This changes the cached label constraints object. Earlier components are unaffected,
		// since GridBagLayout keeps its own copies, but the weighty of 0.9 stays on the cached
		// object.
		GridBagConstraints verticalSpaceSwallower = getLabelConstraints();
		verticalSpaceSwallower.weighty = 0.9;
		// Added last, so it sits below everything else and takes most of the extra vertical space,
		// pushing the content to the top.
		add(dummyLabel, verticalSpaceSwallower);
	}

	/**
	 * Use to make the default configurator build the panel.
	 *
	 * @param configurable The data to be configured
	 * @param configGroup  The tag that identifies the ip:configGroup or configElementGroup
	 * @see #initialize(com.raltetor.PlatformExpress.configurator.PxConfigurationData, javax.swing.JPanel)
	 */
	public void initialize(PxConfigurable configurable, String configGroup)
			throws PxConfiguratorException {

		// Configurable-mode setup. The configurable is stored before the group check, so the data
		// methods use this mode even when no panel is built. A layout descriptor for the group
		// drives format; otherwise the group's configuration elements are laid out automatically.
		this.configurable = configurable;
		this.configGroup = configGroup;

		if (configGroup == null) {
			return;
		}

		setLayout(new GridBagLayout());
		XmlElementNS formatProp =
				(configurable instanceof PxConfigLayoutExt)
						? ((PxConfigLayoutExt)configurable).getLayoutDescriptor(configGroup)
						: null;
		if (formatProp == null) {
			PxConfigurationElement[] configEles = PxConfigUtility.getConfigElementGroup(configurable,
					configGroup);
			// isConfigurable reflects whether the group has any elements at all.
			isConfigurable = configEles.length > 0;
			if (isConfigurable)
				autoConfigure(configEles);
		}
		else {
			isConfigurable = true;
			format(formatProp);
		}

		// This is needed to work with having at least one vertical fill element,
		// otherwise the auto configure panel is vertically centered, but other formats
		// may not have any fill elements.
		JLabel dummyLabel = new JLabel("");

		GridBagConstraints verticalSpaceSwallower = getLabelConstraints();
		verticalSpaceSwallower.weighty = 0.9;
		add(dummyLabel, verticalSpaceSwallower);
	}


	/**
	 * Highlights the property (element) that this element provides the UI on.
	 *
	 * @param element The node representing the property in the native XML
	 */
	public boolean highlightField(PxDataNode element) {
		// Wraps the node, finds its field by the XML id attribute, and focuses it, selecting all
		// text in text fields first. A missing id, an unregistered field, or any runtime failure
		// gives false instead of throwing.
		try {
			InputField field = fields.get(getPropId(factory.newWrapper(element)));
			Component focusTarget = field.getFocus();
			if( ( focusTarget instanceof JTextField ) ) {
				((JTextField)focusTarget).selectAll();
			}
			focusTarget.requestFocus();
			return true;
		}
		catch (PxConfiguratorException e) {
			return false;
		}
		catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Get whether the model requires any configuration to be set.
	 *
	 * @return true if the IP requires any configuration to be set.
	 */
	public boolean requiresConfig() {
		// True as soon as any registered property is not configured. With no fields it returns
		// false. Each branch follows the same mode split as fillPanel and savePanel.
		if (configurable == null) {
			PxConfigurableElement[] configurables = getConfigurableProperties();
			int len = configurables == null ? 0 : configurables.length;
			for (int i = 0; i < len; i++)
				if (!configurables[i].isConfigured())
					return true;
			return false;
		}
		else {
			for (PxConfigurationElement cfgEle : getConfigurationElements())
				if (!cfgEle.isConfigured())
					return true;
		}
		return false;
	}

}
