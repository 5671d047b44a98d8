/*
 * InputField builds the Swing widgets that edit configuration values as strings, so callers can
 * use any kind the same way. Callers place the Component from getComponent, call setValue to show
 * a string, read it back with readValue, and use getFocus for the part that takes keyboard focus.
 * The static factories pick a private subclass from a format code: a text field, a checkbox, radio
 * buttons, a combo box or a spinner. The prompt variants wrap the widget in a GridBagLayout
 * container with a leading JLabel. Text formats turn stored numbers into display text through
 * getDisplayText, and the choice-based widgets map each ChoiceModel's value string to the item
 * that is selected.
 */
package com.raltetor.px.configurator;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

public abstract class InputField {

    /**
     * Suffixes indexed by the number of divisions by 1024 minus one, so one division gives 'k' and
     * four give 't'; the engr loop never divides more times than this array has entries.
     */
    protected static char[] engrConversion = { 'k', 'm', 'g', 't' };

    /**
     * The format codes below, 0 through 10, are the values the createInputField factories switch
     * on.
     */
    public static final int UNFORMATTED = 0;

    public static final int FLOAT = 1;

    public static final int DEC = 2;

    public static final int HEX = 3;

    public static final int ENGR = 4;

    public static final int BOOL = 5;

    public static final int VRADIO = 6;

    public static final int HRADIO = 7;

    public static final int COMBO = 8;

    public static final int LONG = 9;

    public static final int SPINNER = 10;

    /**
     * Text field whose preferred width is clamped between minWidth and maxWidth, so long values
     * don't widen a form and short ones don't shrink it; the height is left as Swing computes it.
     */
    static class ConstrainedTextField extends JTextField {

        int maxWidth;

        int minWidth;

        public ConstrainedTextField() {
            // With no arguments the minimum is 80 pixels and the maximum is so large that it
            // rarely takes effect.
            this(80, 90000);
        }

        public ConstrainedTextField(int width) {
            // A single width sets both bounds, which fixes the preferred width.
            this(width, width);
        }

        public ConstrainedTextField(int minWidth, int maxWidth) {
            super();
            this.minWidth = minWidth;
            this.maxWidth = maxWidth;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.JComponent#getPreferredSize()
         */
        @Override
        public Dimension getPreferredSize() {
            // Example with the defaults: a natural width of 40 is returned as 80, and 300 is
            // returned unchanged.
            Dimension result = super.getPreferredSize();
            if (result.width > maxWidth) {
                return new Dimension(maxWidth, result.height);
            } else if (result.width < minWidth) {
                return new Dimension(minWidth, result.height);
            } else {
                return result;
            }
        }

        @Override
        public void setText(String t) {
            super.setText(t);
            setCaretPosition(0); // scroll to far left to match other
            // displayed values
        }
    }

    /**
     * Label cell in column 0, anchored west, with 5 pixels of space on its right and no extra
     * width. The one static instance is shared by every add call, and GridBagLayout copies
     * constraints when a component is added.
     */
    protected static GridBagConstraints defaultLabelConstraints = new GridBagConstraints(0, 0,
            1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5),
            0, 0);

    /**
     * Input cell in column 1 that takes all extra horizontal space (weightx 1) and stretches to
     * fill it.
     */
    protected static GridBagConstraints defaultInputConstraints = new GridBagConstraints(1, 0, 1,
            1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
                    0, 0), 0, 0);

    /**
     * The widget callers place in a layout. In the labeled variants it is the wrapper container,
     * not the input itself, which is why getFocus is separate. It is null for a radio field made
     * by createEmptyRadio.
     */
    protected Component component = null;

    // Use a standard font for hex and long values
    protected static final Font monoFont = new Font("Monospaced", Font.PLAIN, 12);

    /**
     * Shows a stored string in the widget, converting or matching it as the subclass requires.
     */
    public abstract void setValue(String value);

    /**
     * Returns the widget's current value as a string. Text fields return exactly what is shown,
     * without converting it back.
     */
    public abstract String readValue();

    /**
     * No-op by default; only the radio, combo and spinner fields replace their items here.
     */
    public void setChoices(ChoiceModel[] choices) {
    }

    public Component getComponent() {
        return component;
    }

    public abstract JComponent getFocus();

    /**
     * Returns null for an unknown format. Both radio formats read choices.length in their
     * constructor, so they need a non-null array.
     */
    public static InputField createInputField(int format, ChoiceModel[] choices) {
        switch (format) {
        case DEC:
        case ENGR:
        case HEX:
        case FLOAT:
        case LONG:
        case UNFORMATTED:
            // Every numeric and unformatted code shares one text field class, which keeps the code
            // to decide how setValue converts.
            return new TextField(format);
        case BOOL:
            return new CheckField();
        case VRADIO:
            return new RadioField(choices, true);
        case HRADIO:
            return new RadioField(choices, false);
        case COMBO:
            return new ComboField(choices);
        case SPINNER:
            return new SpinnerField(choices);

        default:
            return null;
        }
    }

    public static InputField createInputField(int format) {
        // Passes null choices, which suits the text, checkbox and spinner formats.
        return createInputField(format, (ChoiceModel[]) null);
    }

    /**
     * Same mapping as the factory without a prompt, except that each widget is labeled. The
     * checkbox uses its own text as the prompt rather than a separate JLabel.
     */
    public static InputField createInputField(int format, String prompt, ChoiceModel[] choices) {
        switch (format) {
        case DEC:
        case ENGR:
        case HEX:
        case FLOAT:
        case LONG:
        case UNFORMATTED:
            return new TextLabelField(prompt, format);
        case BOOL:
            return new CheckField(prompt);
        case VRADIO:
            return new RadioLabelField(prompt, choices, true);
        case HRADIO:
            return new RadioLabelField(prompt, choices, false);
        case COMBO:
            return new ComboLabelField(prompt, choices);
        case SPINNER:
            return new SpinnerLabelField(prompt, choices);
        default:
            return null;
        }
    }

    public static InputField createInputField(int format, String prompt) {
        return createInputField(format, prompt, null);
    }

    /**
     * Makes a radio field with no panel. The caller adds buttons one at a time through
     * addRadioButton and places the returned components itself.
     */
    public static InputField createEmptyRadio() {
        return new RadioField();
    }

    public static Component addRadioButton(InputField radio, ChoiceModel entry) {
        // The cast requires a radio field from createEmptyRadio or a radio format; any other kind
        // throws ClassCastException.
        return ((RadioField) radio).addRadioButton(entry);
    }

    /**
     * With a null label the container holds only the input in column 1, with nothing in column 0.
     */
    protected static Container createLabelFieldContainer(String label) {
        Container result = new Container();
        result.setLayout(new GridBagLayout());

        if (label != null) {
            result.add(new JLabel(label), defaultLabelConstraints);
        }
        return result;
    }

    /**
     * Uses the property's format attribute. A null property gives null, and a missing format or
     * value returns the raw value.
     */
    protected static String getDisplayText(PxProperty prop) {
        if (prop == null) {
            return null;
        }

        String value = prop.getValue();
        String format = prop.getAttributeValue("format"); //$NON-NLS-1$
        if (format != null && value != null) {
            return getDisplayText(value, format);
        } else {
            return value;
        }
    }

    /**
     * format must be non-null. A value that can't be parsed, or a format other than dec, hex, engr
     * or long, returns the value unchanged.
     */
    protected static String getDisplayText(String value, String format) {
        String result = value;
        try {
            if (format.equals("dec")) { //$NON-NLS-1$
                result = Long.toString(PxProperty.getLongValue(value));
            } else if (format.equals("hex")) { //$NON-NLS-1$
                result = Long.toHexString(PxProperty.getLongValue(value));
            } else if (format.equals("engr")) { //$NON-NLS-1$
                // Example: 3145728 is 3 * 1024 * 1024, so it divides twice, leaving tmp = 3 and i
                // = 2, and displays as "3 m"; 1500 doesn't divide and stays "1500".
                long tmp = PxProperty.getLongValue(value);
                int i = 0;
                // Zero and negative values are never scaled. Without this guard 0 would divide
                // cleanly four times and show "0 t".
                if (tmp > 0) {
                    // The count cap stops at the last suffix: 1024 to the fifth power shows as
                    // "1024 t".
                    while ((tmp % 1024) == 0 && i < engrConversion.length) {
                        tmp /= 1024;
                        ++i;
                    }
                }
                result = Long.toString(tmp);
                if (i > 0) {
                    result += " " + engrConversion[i - 1]; //$NON-NLS-1$
                }
            } else if (format.equals("long")) { //$NON-NLS-1$
                result = value.trim();
            }
        } catch (RuntimeException e) {
            // if the number can't be parsed then no need to
            // modify it
            result = value;
        }
        return result;
    }

    /**
     * Changes and returns the caller's object. Any north or south anchor becomes its west-side
     * form, and everything else becomes WEST, so labels stay left-aligned.
     */
    public static GridBagConstraints getLabelConstraints(GridBagConstraints c) {

        c.gridx = 0;

        if (c.anchor == GridBagConstraints.NORTH || c.anchor == GridBagConstraints.NORTHWEST
                || c.anchor == GridBagConstraints.NORTHEAST) {
            c.anchor = GridBagConstraints.NORTHWEST;
        } else if (c.anchor == GridBagConstraints.SOUTH || c.anchor == GridBagConstraints.SOUTHWEST
                || c.anchor == GridBagConstraints.SOUTHEAST) {
            c.anchor = GridBagConstraints.SOUTHWEST;
        } else {
            c.anchor = GridBagConstraints.WEST;
        }

        // RELATIVE makes the label the next-to-last cell in its row, pairing with the REMAINDER
        // that getInputConstraints sets for the input.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets.right = 4;
        c.weightx = 0;
        // A label may stretch vertically but never horizontally, so it keeps its natural width.
        if (c.fill == GridBagConstraints.VERTICAL || c.fill == GridBagConstraints.BOTH) {
            c.fill = GridBagConstraints.VERTICAL;
        } else {
            c.fill = GridBagConstraints.NONE;
        }
        return c;

    }

    /**
     * Changes and returns the caller's object so the input ends the row, takes all extra width and
     * keeps any vertical fill. North or south anchors are reduced to NORTH or SOUTH, and others to
     * CENTER.
     */
    public static GridBagConstraints getInputConstraints(GridBagConstraints c) {

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left = 0;
        if (c.fill == GridBagConstraints.BOTH || c.fill == GridBagConstraints.VERTICAL) {
            c.fill = GridBagConstraints.BOTH;
        } else {
            c.fill = GridBagConstraints.HORIZONTAL;
        }

        c.weightx = 1;

        if (c.anchor == GridBagConstraints.NORTH || c.anchor == GridBagConstraints.NORTHWEST
                || c.anchor == GridBagConstraints.NORTHEAST) {
            c.anchor = GridBagConstraints.NORTH;
        } else if (c.anchor == GridBagConstraints.SOUTH || c.anchor == GridBagConstraints.SOUTHWEST
                || c.anchor == GridBagConstraints.SOUTHEAST) {
            c.anchor = GridBagConstraints.SOUTH;
        } else {
            c.anchor = GridBagConstraints.CENTER;
        }

        return c;
    }

    // ----------------------------------------------------------
    // Contained Classes
    // ----------------------------------------------------------

    // TEXT FIELD (no label)
    // ----------------------------------------------------------

    private static class TextField extends InputField {

        /**
         * Format code fixed at construction; setValue uses it to pick the conversion.
         */
        int format;

        TextField(int format) {
            // The text field is the component itself, so getFocus can return component directly.
            component = new ConstrainedTextField();
            this.format = format;
            // Long and hex values are easier to read with a mono font.
            if (format == InputField.LONG || format == InputField.HEX) {
                ((JTextField) component).setFont(monoFont);
            }
        }

        @Override
        public void setValue(String value) {
            // FLOAT and UNFORMATTED fall to the default case and are shown unchanged.
            switch (format) {
            case DEC:
                value = getDisplayText(value, "dec"); //$NON-NLS-1$
                break;
            case HEX:
                value = getDisplayText(value, "hex"); //$NON-NLS-1$
                break;
            case ENGR:
                value = getDisplayText(value, "engr"); //$NON-NLS-1$
                break;
            case LONG:
                value = getDisplayText(value, "long"); //$NON-NLS-1$
                break;
            default:
                break;
            }
            ((JTextField) component).setText(value);

        }

        @Override
        public String readValue() {
            // Returns what is shown, for example the bare hex digits produced by Long.toHexString,
            // with no conversion back.
            return ((JTextField) component).getText();
        }

        @Override
        public JComponent getFocus() {
            return (JComponent) component;
        }

    }// end of class TextField

    // TEXT FIELD WITH LABEL
    // ----------------------------------------------------------

    private static class TextLabelField extends InputField {

        /**
         * Kept separately because component holds the label container, not the text field.
         */
        JTextField textField;

        int format;

        /**
         * Only HEX gets the monospaced font here, while the unlabeled TextField also uses it for
         * LONG.
         */
        TextLabelField(String prompt, int format) {
            component = createLabelFieldContainer(prompt);
            textField = new ConstrainedTextField();
            ((Container) component).add(textField, defaultInputConstraints);
            this.format = format;

            // Hex values are easier to read with a mono font.
            if (format == InputField.HEX) {
                textField.setFont(monoFont);
            }
        }

        @Override
        public void setValue(String value) {
            switch (format) {
            case DEC:
                value = getDisplayText(value, "dec"); //$NON-NLS-1$
                break;
            case HEX:
                value = getDisplayText(value, "hex"); //$NON-NLS-1$
                break;
            case ENGR:
                value = getDisplayText(value, "engr"); //$NON-NLS-1$
                break;
            case LONG:
                value = getDisplayText(value, "long"); //$NON-NLS-1$
                break;
            default:
                break;
            }
            textField.setText(value);

        }

        @Override
        public String readValue() {
            return textField.getText();
        }

        @Override
        public JComponent getFocus() {
            return textField;
        }

    }

    // CHECKBOX
    // ----------------------------------------------------------

    private static class CheckField extends InputField {

        CheckField() {
            component = new JCheckBox();

        }

        CheckField(String prompt) {
            component = new JCheckBox(prompt);
        }

        @Override
        public void setValue(String value) {
            // Starts as false, so a value that throws NumberFormatException leaves the box
            // cleared.
            boolean setting = false;
            try {
                setting = PxProperty.getBooleanValue(value);
            } catch (NumberFormatException nf) {
                // ignore, default to
                // false.
            }
            ((JCheckBox) component).setSelected(setting);
        }

        @Override
        public String readValue() {
            // Always returns one of the two literal strings "true" or "false".
            return ((JCheckBox) component).isSelected() ? "true" //$NON-NLS-1$
                    : "false"; //$NON-NLS-1$
        }

        @Override
        public JComponent getFocus() {
            return (JComponent) component;
        }

    }

    // RADIO BUTTONS (no label)
    // ----------------------------------------------------------

    private static class RadioField extends InputField {

        /**
         * group tracks the buttons and the single selection. buttonBox is the panel that
         * setChoices refills, and it stays null for an empty radio field.
         */
        protected ButtonGroup group;

        protected Container buttonBox;

        /**
         * No panel is made, so component and buttonBox stay null until the caller supplies its own
         * layout.
         */
        RadioField() {
            group = new ButtonGroup();
            component = null;
        }

        /**
         * @param choices
         *            ChoiceModel[]
         */
        RadioField(ChoiceModel[] choices, boolean vertical) {
            Box panel = null;
            if (vertical) {
                panel = Box.createVerticalBox();
            } else {
                panel = Box.createHorizontalBox();
            }
            group = new ButtonGroup();
            // Each button shows the choice label and carries the choice value as its action
            // command, which setValue and readValue match on.
            for (int i = 0; i < choices.length; i++) {
                panel.add(addRadioButton(choices[i]));
            }
            this.component = panel;
            buttonBox = panel;
        }

        @Override
        public void setValue(String value) {

            // Picks the first button whose action command equals value. If none match, the current
            // selection is kept, and a null value never matches.
            Enumeration elements = group.getElements();
            while (elements.hasMoreElements()) {

                JRadioButton button = (JRadioButton) elements.nextElement();
                String setting = button.getActionCommand();

                if (setting.equals(value)) {
                    // doClick selects the button through the group and fires its action listeners,
                    // as a user click would.
                    button.doClick();
                    break;
                }
            }

        }

        @Override
        public String readValue() {
            // Returns null when no button in the group is selected.
            ButtonModel model = group.getSelection();
            String result = null;
            if (model != null) {
                result = model.getActionCommand();
            }
            return result;
        }

        @Override
        public void setChoices(ChoiceModel[] choices) {
            // Let the old buttons be garbage collected
            group = new ButtonGroup();

            // For an empty radio field there is no panel, so only the group is replaced, and new
            // buttons must be added through addRadioButton.
            if (buttonBox != null) {
                buttonBox.removeAll();
                for (int i = 0; i < choices.length; i++) {
                    buttonBox.add(addRadioButton(choices[i]));
                }
            }
        }

        /**
         * Adds the button to the current group, so it joins the buttons made since the last
         * setChoices.
         */
        Component addRadioButton(ChoiceModel entry) {
            JRadioButton button = new JRadioButton(entry.label);
            button.setActionCommand(entry.value);
            group.add(button);
            return button;
        }

        @Override
        public JComponent getFocus() {
            // Focus goes to the first button in the group. An empty group throws
            // NoSuchElementException, because the enumeration has no first element.
            return (JComponent) group.getElements().nextElement();
        }

    }

    // RADIO BUTTONS (with label)
    // ----------------------------------------------------------

    private static class RadioLabelField extends RadioField {

        /**
         * @param prompt
         *            String
         * @param choices
         *            ChoiceModel[]
         * @param vertical
         *            boolean
         */
        RadioLabelField(String prompt, ChoiceModel[] choices, boolean vertical) {
            // The superclass builds the button panel into component, which is then moved into a
            // labeled container and replaced by it.
            super(choices, vertical);
            Container panel = createLabelFieldContainer(prompt);
            panel.add(component, defaultInputConstraints);
            component = panel;
        }

    }// end of class RadioLabelField

    // COMBO (no label)
    // ----------------------------------------------------------

    private static class ComboField extends InputField {

        /**
         * The combo holds the ChoiceModel objects themselves and shows each one by its toString.
         */
        ComboField(ChoiceModel[] choices) {
            component = new JComboBox(choices);
        }

        /**
         * For ComboLabelField, which sets component to its own container.
         */
        protected ComboField() {
        }

        /**
         * Takes the combo as a parameter so the labeled subclass can reuse it with its inner
         * combo. It scans in order and the first match wins; a null value matches a choice whose
         * value is null, and no match leaves the selection unchanged.
         */
        public void setValue(String value, JComboBox combo) {
            int count = combo.getItemCount();
            for (int i = 0; i < count; i++) {

                ChoiceModel choice = (ChoiceModel) combo.getItemAt(i);

                // One of them (or both) may be null
                if ((value == null && choice.value == null)
                        || (value != null && value.equals(choice.value))) {
                    combo.setSelectedIndex(i);
                    break;
                }

            }
        }

        @Override
        public void setValue(String value) {
            setValue(value, (JComboBox) component);
        }

        /**
         * Returns null when nothing is selected, otherwise the selected choice's value rather than
         * its label.
         */
        public String readValue(JComboBox combo) {

            String result = null;
            ChoiceModel choice = (ChoiceModel) combo.getSelectedItem();
            if (choice != null) {
                result = choice.value;
            }
            return result;

        }

        @Override
        public String readValue() {
            return readValue((JComboBox) component);
        }

        /**
         * A new model replaces all items; DefaultComboBoxModel selects the first item of a
         * non-empty array.
         */
        @Override
        public void setChoices(ChoiceModel[] choices) {
            ((JComboBox) component).setModel(new DefaultComboBoxModel(choices));
        }

        @Override
        public JComponent getFocus() {
            return (JComponent) component;
        }

    }// class ComboField

    // COMBO (with label)
    // ----------------------------------------------------------

    private static class ComboLabelField extends ComboField {

        /**
         * The real combo, since component holds the label container; all overrides go through this
         * field.
         */
        private JComboBox comboBox;

        /**
         * @param prompt
         *            String
         * @param choices
         *            ChoiceModel[]
         */
        ComboLabelField(String prompt, ChoiceModel[] choices) {
            super();
            component = createLabelFieldContainer(prompt);
            comboBox = new JComboBox(choices);
            ((Container) component).add(comboBox, defaultInputConstraints);
        }

        @Override
        public void setValue(String value) {
            setValue(value, comboBox);
        }

        @Override
        public String readValue() {
            return readValue(comboBox);
        }

        @Override
        public void setChoices(ChoiceModel[] choices) {
            comboBox.setModel(new DefaultComboBoxModel(choices));
        }

        @Override
        public JComponent getFocus() {
            return comboBox;
        }

    }// class ComboLabelField

    /**
     * This class exists because a SpinnerListModel requires an invocation of
     * toString() on the object for use in a UI. It is necessary to do this
     * wrapping because toString() on a ChoiceModel does not necessarily return
     * the internal value.
     */
    private static class ChoicesList extends AbstractList implements RandomAccess {

        /**
         * The caller's array is used as is, without a copy, so set writes through to it.
         */
        private ChoiceModel[] items;

        ChoicesList(ChoiceModel[] array) {
            if (array == null) {
                // A null array is rejected at once rather than on first use.
                throw new NullPointerException();
            }
            items = array;
        }

        @Override
        public int size() {
            return items.length;
        }

        @Override
        public Object[] toArray() {
            // Returns a copy of the array, so changes to the result don't reach items.
            return items.clone();
        }

        // Positional Access Operations

        @Override
        public Object get(int index) {
            return items[index];
        }

        @Override
        public Object set(int index, Object element) {
            Object oldValue = items[index];
            // A non-ChoiceModel element throws ClassCastException.
            items[index] = (ChoiceModel) element;
            return oldValue;
        }

        @Override
        public int indexOf(Object o) {
            // A null argument finds the first null slot. Otherwise items match by equal toString
            // text, so a different object with the same text counts as found, and contains uses
            // the same test.
            if (o == null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) {
                        return i;
                    }
                }
            } else {
                for (int i = 0; i < items.length; i++) {
                    if (o.toString().equals(items[i].toString())) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public boolean contains(Object o) {
            return indexOf(o) != -1;
        }
    }// -------- end of ChoicesList

    // Both ENUM and RANGE types of spinners can be created using this class.
    //

    private static class SpinnerField extends InputField {

        /**
         * Both constructors store the spinner in component as well; the labeled subclass later
         * moves it into a container.
         */
        private JSpinner spinner;

        // ENUM
        SpinnerField(ChoiceModel[] choices) {
            SpinnerListModel model;
            // SpinnerListModel cannot hold an empty list, so null or empty choices fall back to
            // its default list. setValue then matches nothing, because only ChoiceModel items
            // are compared and the default items are not ChoiceModels.
            if (choices != null && choices.length != 0) {
                model = new SpinnerListModel(new ChoicesList(choices));
            } else {
                model = new SpinnerListModel();
            }
            spinner = new JSpinner(model);
            component = spinner;
        }

        // RANGE
        SpinnerField(long min, long max) {
            // A range spinner starts at min and steps by 1, holding Long values between min and
            // max.
            spinner = new JSpinner(new SpinnerNumberModel(new Long(min), new Long(min), new Long(
                    max), new Integer(1)));
            component = spinner;
        }

        @Override
        public void setChoices(ChoiceModel[] choices) {
            SpinnerListModel model;
            // Same empty-list fallback as the enum constructor.
            if (choices != null && choices.length != 0) {
                model = new SpinnerListModel(new ChoicesList(choices));
            } else {
                model = new SpinnerListModel();
            }
            spinner.setModel(model);
        }

        @Override
        public void setValue(String value) {
            // The model type decides between the enum and range behaviour, so setChoices can turn
            // a range spinner into an enum one.
            if (spinner.getModel() instanceof SpinnerListModel) {
                List list = ((SpinnerListModel) spinner.getModel()).getList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object item = it.next();
                    // Skips the default list items, which are not ChoiceModels.
                    if (!(item instanceof ChoiceModel)) {
                        continue;
                    }
                    ChoiceModel choice = (ChoiceModel) item;
                    // A null value stops at the first choice whose value is null.
                    if (value == null) {
                        if (choice.getValue() == null) {
                            spinner.setValue(choice);
                            return;
                        }
                    }

                    // 'value' is not null at this point
                    else if (value.equals(choice.getValue())) {
                        // A non-null match does not return, so the loop goes on, and with
                        // duplicate values the last matching choice ends up selected.
                        spinner.setValue(choice);
                    }
                }
            } else {

                try {
                    // The text is read through the engr conversion into a long. Any
                    // RuntimeException from parsing or from setting the value leaves the spinner
                    // unchanged.
                    Long nval = new Long(StringUtility.convertEngrStringToLong(value));
                    spinner.setValue(nval);
                } catch (RuntimeException e) {
                    // If 'value' cannot be parsed or set as a long then
                    // don't set the value.
                }
            }
        }

        @Override
        public String readValue() {

            // ENUM
            if (spinner.getModel() instanceof SpinnerListModel) {
                String result = null;
                // Returns null when the current item is not a ChoiceModel, such as an item from
                // the default list.
                Object selected = spinner.getValue();
                if (selected instanceof ChoiceModel) {
                    result = ((ChoiceModel) selected).value;
                }
                return result;
            }

            // RANGE
            return spinner.getValue().toString();

        }

        @Override
        public JComponent getFocus() {
            return spinner;
        }

    }// --------------------- end of SpinnerField

    private static class SpinnerLabelField extends SpinnerField {

        /**
         * @param prompt
         * @param choices
         */
        SpinnerLabelField(String prompt, ChoiceModel[] choices) {
            super(choices);
            init(prompt);
        }

        /**
         * @param prompt
         * @param min
         * @param max
         */
        SpinnerLabelField(String prompt, long min, long max) {
            super(min, max);
            init(prompt);
        }

        /**
         * Must run after the superclass constructor has set component to the spinner: it moves the
         * spinner into a labeled container and makes that container the component.
         */
        private void init(String prompt) {
            Component slider = component;
            component = createLabelFieldContainer(prompt);
            ((Container) component).add(slider, defaultInputConstraints);
        }

    }// ---- end of SpinnerLabelField

}// end of class
