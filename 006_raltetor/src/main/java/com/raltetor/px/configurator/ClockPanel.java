/*
 * Provides a Swing panel for editing a three-phase clock, where each phase has a value field, a
 * duration field and a time-unit combo box. fillPanel and initClockPanel read strings through
 * ClockDriver.getValuesFromProperty and pass them to initPanel. savePanel converts each duration
 * with getDurationInDefaultTimeUnit and writes the result back into the first property through
 * ClockDriver.setPropertyFromValues. Every key typed and every unit change calls stateChanged,
 * which marks the data changed and repaints; paint then draws a waveform preview across the top of
 * the panel. initializeComponents creates every widget, so it must run before any other method
 * touches the fields.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.hdl.ClockDriver;
import com.raltetor.px.hdl.PxDriverFactoryII;
import com.raltetor.px.hdl.TimeUnits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel for clock signal.
 * 
 */
public class ClockPanel extends PxMultiPanel implements TimeUnits {

    /**
     * Colour for labels whose field is filled; isFilled restores it, and it matches the literal
     * colour initComponents gives every label.
     */
    static final Color DEFAULT_LABEL_COLOR = new Color(51, 51, 255);
    /**
     * isFilled paints the label of any visible, enabled, empty field in this colour.
     */
    static final Color MISSING_LABEL_COLOR = new Color(255, 10, 10);
    /**
     * Black backdrop and green trace that drawSignal uses for the waveform preview.
     */
    private static final Color DRAWING_BACKGROUND_COLOR = new Color(0, 0, 0);
    private static final Color DRAWING_FOREGROUND_COLOR = new Color(10, 255, 10);
    /**
     * Set to false by initializeComponents and only reported by isFixedValuePanel; paint decides
     * whether to draw from the class name, not from this flag.
     */
    private boolean fixedValuePanel;
    /**
     * Reference width for scaling the preview's left margin: a 460 px panel gives panelWidth 440,
     * so startX = 10 * 440 / 440 = 10.
     */
    private int defaultWidth = 440;

    /**
     * Once setReadOnly sets this, savePanel returns without writing anything.
     */
    private boolean readOnly = false;

    /**
     * Fills the panel from the design's default clock driver settings, if any.
     */
    public void initClockPanel() {

        // Reads the design-level settings; defaults come from its defaultDrivers child, not from
        // the panel's own properties.
        PxProperty psettings = ((PxDesignII)getDesign()).getDesignSettingsProperty();

        // If defaultDrivers is missing or has no children, the empty branch leaves the fields
        // exactly as they were.
        PxProperty settings = psettings.getChildProperty("defaultDrivers");
        if (settings == null || !settings.hasChildProperties()) {
            ;
        } else {
            PxProperty clock = settings.getChildProperty("clockDriver");
            // Both arrays are out-parameters that getValuesFromProperty fills, so they must
            // already have three slots.
            String[] v = new String[3];
            String[] d = new String[3];
            ClockDriver.getValuesFromProperty(clock, v, d);
            // Index 2 selects the third entry of timeUnits in all three combos.
            initPanel(v, d, 2);
        }

    }

    /**
     * disableField takes one-based indices, so the loop over 1..3 greys out every phase; the
     * widgets stay visible.
     */
    public void setReadOnly() {
        for (int i = 1; i < 4; i++)
            disableField(i);
        readOnly = true;
    }

    boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Text is copied only when its array has exactly three entries and a key entry is valid, so a
     * failed read leaves the current text in place. The unit index is applied in every case and
     * must lie within the combo's item range.
     */
    void initPanel(String[] values, String[] durations, int index) {
        // The value group is tested on its second entry, so phase 1 or phase 3 values can be
        // copied even when empty.
        if (values != null && values.length == 3 && StringUtility.isValidString(values[1])) {
            phase1Value.setText(values[0]);
            phase2Value.setText(values[1]);
            phase3Value.setText(values[2]);
            PxLog.debug(this, "Initializing Panel Values " + values[0] + ", " + values[1] + ", " + values[2]);
        }

        // The duration group is tested on its first entry instead.
        if (durations != null && durations.length == 3 && StringUtility.isValidString(durations[0])) {
            phase1Period.setText(durations[0]);
            phase2Period.setText(durations[1]);
            phase3Period.setText(durations[2]);
            PxLog.debug(this, "Initializing Panel Durations " + durations[0] + ", " + durations[1] + ", " + durations[2]);
        }

        // A change of selection fires the item listeners, so this can call stateChanged and set
        // the data-changed flag, while the setText calls above fire no key events.
        timeUnit1.setSelectedIndex(index);
        timeUnit2.setSelectedIndex(index);
        timeUnit3.setSelectedIndex(index);
    }

    /**
     * Hidden fields count as filled in isFilled, because it tests isVisible; nothing in this class
     * makes them visible again.
     */
    void clearPanel() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++)
            components[i].setVisible(false);
    }

    /**
     * Takes a zero-based phase index (0..2), unlike disablePeriod and disableField; any other
     * index returns an empty string.
     */
    String getValue(int phaseIndex) {
        switch (phaseIndex + 1) {
        case 1:
            return phase1Value.getText();
        case 2:
            return phase2Value.getText();
        case 3:
            return phase3Value.getText();
        }
        return "";
    }

    /**
     * Takes a one-based index and disables only the duration label, field and unit combo, leaving
     * the value field editable; isFilled then skips the disabled duration. Other indices do
     * nothing.
     */
    void disablePeriod(int index) {
        switch (index) {
        case 1:
            phase1PeriodLabel.setEnabled(false);
            phase1Period.setEnabled(false);
            timeUnit1.setEnabled(false);
            break;
        case 2:
            phase2PeriodLabel.setEnabled(false);
            phase2Period.setEnabled(false);
            timeUnit2.setEnabled(false);
            break;
        case 3:
            phase3PeriodLabel.setEnabled(false);
            phase3Period.setEnabled(false);
            timeUnit3.setEnabled(false);
            break;
        }
    }

    /**
     * Takes a one-based index and disables all six widgets of that phase; any other index does
     * nothing.
     */
    private void disableField(int index) {
        switch (index) {
        case 1:
            phase1Label.setEnabled(false);
            phase1PeriodLabel.setEnabled(false);
            phase1ValueLabel.setEnabled(false);
            phase1Value.setEnabled(false);
            phase1Period.setEnabled(false);
            timeUnit1.setEnabled(false);
            break;
        case 2:
            phase2Label.setEnabled(false);
            phase2PeriodLabel.setEnabled(false);
            phase2ValueLabel.setEnabled(false);
            phase2Value.setEnabled(false);
            phase2Period.setEnabled(false);
            timeUnit2.setEnabled(false);
            break;
        case 3:
            phase3Label.setEnabled(false);
            phase3PeriodLabel.setEnabled(false);
            phase3ValueLabel.setEnabled(false);
            phase3Value.setEnabled(false);
            timeUnit3.setEnabled(false);
            phase3Period.setEnabled(false);
            break;
        }
    }

    /**
     * Checks whether all visible and enabled fields are filled; the labels of missing fields are highlighted.
     */
    public boolean isFilled() {
        // Every check runs, with no early return, so each label's colour is refreshed on every
        // call even after a gap is found.
        boolean filled = true;
        // A field is missing only when it is visible, enabled and its text fails
        // StringUtility.isValidString; otherwise its label goes back to the default colour.
        if (phase3Value.isVisible() && phase3Value.isEnabled() && !StringUtility.isValidString(phase3Value.getText())) {
            filled = false;
            phase3ValueLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase3ValueLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        if (phase3Period.isVisible() && phase3Period.isEnabled() && !StringUtility.isValidString(phase3Period.getText())) {
            filled = false;
            phase3PeriodLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase3PeriodLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        if (phase2Value.isVisible() && phase2Value.isEnabled() && !StringUtility.isValidString(phase2Value.getText())) {
            filled = false;
            phase2ValueLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase2ValueLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        if (phase2Period.isVisible() && phase2Period.isEnabled() && !StringUtility.isValidString(phase2Period.getText())) {
            filled = false;
            phase2PeriodLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase2PeriodLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        if (phase1Value.isVisible() && phase1Value.isEnabled() && !StringUtility.isValidString(phase1Value.getText())) {
            filled = false;
            phase1ValueLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase1ValueLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        if (phase1Period.isVisible() && phase1Period.isEnabled() && !StringUtility.isValidString(phase1Period.getText())) {
            filled = false;
            phase1PeriodLabel.setForeground(MISSING_LABEL_COLOR);
        } else {
            phase1PeriodLabel.setForeground(DEFAULT_LABEL_COLOR);
        }
        return filled;
    }

    /**
     * Creates and lays out the panel's components.
     */
    private void initComponents() {

        // jLabel1 is a blank 100x70 spacer in row 0, which keeps room at the top where drawSignal
        // paints the preview.
        jLabel1 = new JLabel();
        phase1Label = new JLabel();
        phase1ValueLabel = new JLabel();
        phase1Value = new JTextField();
        phase1PeriodLabel = new JLabel();
        phase1Period = new JTextField();
        timeUnit1 = new JComboBox<String>();
        phase2Label = new JLabel();
        phase2ValueLabel = new JLabel();
        phase2Value = new JTextField();
        phase2PeriodLabel = new JLabel();
        phase2Period = new JTextField();
        timeUnit2 = new JComboBox<String>();
        phase3Label = new JLabel();
        phase3ValueLabel = new JLabel();
        phase3Value = new JTextField();
        phase3PeriodLabel = new JLabel();
        phase3Period = new JTextField();
        timeUnit3 = new JComboBox<String>();
        jLabel2 = new JLabel();

        setLayout(new GridBagLayout());

        setPreferredSize(new Dimension(430, 320));
        jLabel1.setPreferredSize(new Dimension(100, 70));
        jLabel1.setMinimumSize(new Dimension(100, 70));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 0.07;
        add(jLabel1, gridBagConstraints);

        phase1Label.setText("Phase 1:");
        phase1Label.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.5;
        add(phase1Label, gridBagConstraints);

        phase1ValueLabel.setText("Value :");
        phase1ValueLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase1ValueLabel, gridBagConstraints);

        // Only typed keys mark the panel changed; text set in code fires no key event.
        phase1Value.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase1Value, gridBagConstraints);

        phase1PeriodLabel.setText("For :");
        phase1PeriodLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase1PeriodLabel, gridBagConstraints);

        phase1Period.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase1Period, gridBagConstraints);

        // Item listeners fire on any selection change, including ones made in code by initPanel
        // and initializeComponents.
        timeUnit1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(timeUnit1, gridBagConstraints);

        // With gridx 0 and gridy left unset, GridBagLayout places this label and the next one
        // below the last component in those columns, putting them in rows 3 and 4 so they line up
        // with the fields given gridy 4.
        phase2Label.setText("Phase 2 :");
        phase2Label.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.5;
        add(phase2Label, gridBagConstraints);

        phase2ValueLabel.setText("Value :");
        phase2ValueLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase2ValueLabel, gridBagConstraints);

        phase2Value.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase2Value, gridBagConstraints);

        phase2PeriodLabel.setText("For :");
        phase2PeriodLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase2PeriodLabel, gridBagConstraints);

        phase2Period.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase2Period, gridBagConstraints);

        timeUnit2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(timeUnit2, gridBagConstraints);

        phase3Label.setText("Phase 3 :");
        phase3Label.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.5;
        add(phase3Label, gridBagConstraints);

        phase3ValueLabel.setText("Value :");
        phase3ValueLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase3ValueLabel, gridBagConstraints);

        phase3Value.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase3Value, gridBagConstraints);

        phase3PeriodLabel.setText("For :");
        phase3PeriodLabel.setForeground(new Color(51, 51, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(phase3PeriodLabel, gridBagConstraints);

        phase3Period.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.03;
        add(phase3Period, gridBagConstraints);

        timeUnit3.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                stateChanged();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.weighty = 0.03;
        add(timeUnit3, gridBagConstraints);

        // The empty jLabel2 in row 7 takes weighty 0.8, so spare height collects at the bottom and
        // keeps the phase rows near the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weighty = 0.8;
        add(jLabel2, gridBagConstraints);

    }

    /**
     * Builds the preview inputs from the current text: three integer levels and three durations in
     * one common unit.
     */
    private void testDraw(Graphics g) {

        int[] v = new int[3];
        double[] d = new double[3];
        // All durations are converted to the lowest selected unit index, and that unit's name is
        // printed on the drawing.
        int smallestTimeUnit = getSmallestTimeUnit();

        // When a field fails to parse, every later slot keeps its default 0; for example, bad text
        // in phase 2's value leaves v[1], v[2] and all of d at 0, and the drawing still goes
        // ahead.
        try {
            String s = phase1Value.getText();
            v[0] = stringToInt(s);
            s = phase2Value.getText();
            v[1] = stringToInt(s);
            s = phase3Value.getText();
            v[2] = stringToInt(s);

            s = phase1Period.getText();
            d[0] = PxDriverFactoryII.convertTimeUnits(stringToDouble(s), timeUnit1.getSelectedIndex(), smallestTimeUnit);
            s = phase2Period.getText();
            d[1] = PxDriverFactoryII.convertTimeUnits(stringToDouble(s), timeUnit2.getSelectedIndex(), smallestTimeUnit);
            s = phase3Period.getText();
            d[2] = PxDriverFactoryII.convertTimeUnits(stringToDouble(s), timeUnit3.getSelectedIndex(), smallestTimeUnit);
        } catch (NumberFormatException nfe) {
        }
        drawSignal(g, v, d, timeUnits[smallestTimeUnit]);
    }

    /**
     * An empty or null string gives -1. Used as a level, -1 puts the line below the baseline, so
     * drawSignal skips it; non-numeric text throws to the caller.
     */
    private static int stringToInt(String s) throws NumberFormatException {
        if (s == null || s.length() == 0)
            return -1;
        else
            return Integer.parseInt(s);
    }

    /**
     * Empty or null gives -1. drawSignal stretches a segment with a negative duration to the right
     * edge and prints no label for it.
     */
    private static double stringToDouble(String s) throws NumberFormatException {
        if (s == null || s.length() == 0)
            return -1;
        else
            return Double.parseDouble(s);
    }

    /**
     * Returns the minimum of the three selected indices; for example, 3, 1 and 2 give 1.
     */
    private int getSmallestTimeUnit() {
        int small = timeUnit1.getSelectedIndex();
        small = small > timeUnit2.getSelectedIndex() ? timeUnit2.getSelectedIndex() : small;
        small = small > timeUnit3.getSelectedIndex() ? timeUnit3.getSelectedIndex() : small;
        return small;
    }

    /**
     * Draws a stepped trace: each phase is a horizontal segment at a height set by its value,
     * joined to the next by vertical edges, with its duration printed under its middle.
     */
    private void drawSignal(Graphics g, int[] values, double[] durations, String unit) {

        if (values == null || values.length == 0)
            return;

        // Leaves a 20 px right margin; the unit name is right-aligned against it.
        int panelWidth = getWidth() - 20;
        int panelHeight = getHeight();
        int startX = (10 * panelWidth) / defaultWidth;

        // The baseline sits 30 px above the "Phase 1" label and is capped at 100; a label top at
        // 150 gives 120, which becomes 100.
        int baseY = new Double(phase1Label.getBounds().getMinY()).intValue() - 30;
        baseY = baseY > 100 ? 100 : baseY;

        // The level step is baseline minus 20: with baseY 100, value 0 draws at y=100 and value 1
        // at y=20. Larger values climb higher, and negative values fall below the baseline and are
        // not drawn.
        int height = baseY - 20;

        // The height of the digit string sets the text row just under the baseline, used for the
        // unit name and the duration labels.
        int fontHeight = new Double(g.getFontMetrics().getStringBounds("0123456789", g).getHeight()).intValue();

        Color oldColor = g.getColor();
        g.setColor(DRAWING_BACKGROUND_COLOR);

        // Paints over the top strip, down to 20 px under the baseline, covering the jLabel1 spacer
        // area.
        g.fillRect(0, 0, getWidth(), baseY + 20);

        g.setColor(DRAWING_FOREGROUND_COLOR);

        g.drawString(unit, panelWidth - g.getFontMetrics().stringWidth(unit), baseY + fontHeight);

        // Negative durations also count toward this sum, even though their segments are later
        // stretched to the edge.
        double maximumX = 0;
        for (int i = 0; i < durations.length; i++)
            maximumX += durations[i];

        int maximumXint = new Double(maximumX).intValue();

        // Scales the total duration to half the usable width; durations 5, 5 and 10 with
        // panelWidth 420 give xScale 10.5, so the segments are 52, 52 and 105 px wide.
        double xScale = panelWidth / (2.0 * maximumX);

        // Screen y grows downward, so a larger value moves the line up from the baseline.
        int y = baseY - height * values[0];

        int x = startX;
        int d = new Double(durations[0] * xScale).intValue();
        // A negative duration, such as the -1 from an empty field if it stays negative after
        // conversion, runs from x to panelWidth.
        d = durations[0] < 0 ? panelWidth - x : d;
        int newY;

        // A level below the baseline, which means a negative value, gets no horizontal segment.
        if (y <= baseY)
            g.drawLine(x, y, x + d, y);
        // A label is printed only for a non-negative duration, centred on its segment.
        String num = Double.toString(durations[0]);
        if (!num.startsWith("-"))
            g.drawString(num, x + (d / 2) - g.getFontMetrics().stringWidth(num) / 2, baseY + fontHeight);

        // Each later phase starts where the previous segment ended.
        for (int i = 1; i < values.length; i++) {

            x += d;
            newY = baseY - height * values[i];
            // A vertical edge is drawn only when both levels lie at or above the baseline.
            if (y <= baseY && newY <= baseY)
                g.drawLine(x, y, x, newY);
            y = newY;
            d = new Double(durations[i] * xScale).intValue();
            d = durations[i] < 0 ? panelWidth - x : d;
            if (y <= baseY)
                g.drawLine(x, y, x + d, y);
            num = Double.toString(durations[i]);
            if (!num.startsWith("-"))
                g.drawString(num, x + (d / 2) - g.getFontMetrics().stringWidth(num) / 2, baseY + fontHeight);
        }

        // Restore drawing environment
        g.setColor(oldColor);
    }

    /**
     * super.paint runs first so the widgets are in place; the preview is then drawn over the top
     * strip.
     */
    public void paint(Graphics g) {
        super.paint(g);

        // The check uses the runtime class's full name, so any subclass whose name contains
        // "Fixed" gets no preview.
        if (getClass().getName().indexOf("Fixed") == -1) {
            testDraw(g);
        }
    }

    /**
     * These widgets stay null until initComponents, called from initializeComponents, creates
     * them.
     */
    private JLabel jLabel1;
    private JLabel phase1Label;
    private JLabel phase1ValueLabel;
    private JTextField phase1Value;
    private JLabel phase1PeriodLabel;
    private JTextField phase1Period;
    /**
     * Each time-unit combo holds the timeUnits strings in array order, so a selected index doubles
     * as an index into timeUnits.
     */
    private JComboBox timeUnit1;
    private JLabel phase2Label;
    private JLabel phase2ValueLabel;
    private JTextField phase2Value;
    private JLabel phase2PeriodLabel;
    private JTextField phase2Period;
    private JComboBox timeUnit2;
    private JLabel phase3Label;
    private JLabel phase3ValueLabel;
    private JTextField phase3Value;
    private JLabel phase3PeriodLabel;
    private JTextField phase3Period;
    private JComboBox timeUnit3;
    private JLabel jLabel2;

    /**
     * Every edit marks the panel's data changed and repaints, so the preview follows the fields.
     */
    private void stateChanged() {

        setDataChanged(true);
        this.repaint();
    }

    public boolean isFixedValuePanel() {
        return fixedValuePanel;
    }

    void setFixedValuePanel(boolean fixedValuePanel) {
        this.fixedValuePanel = fixedValuePanel;
    }

    // ---------------------------------Protected Methods---------------------------------------------------------------
    protected void initializeComponents() throws PxConfiguratorException {
        PxLog.debug(this, "Initialize Clock Panel");

        initComponents();
        setFixedValuePanel(false);
        phase1Value.setText("");
        phase2Value.setText("");
        phase3Value.setText("");
        phase1Period.setText("");
        phase2Period.setText("");
        phase3Period.setText("");

        for (int i = 0; i < timeUnits.length; i++) {
            timeUnit1.addItem(timeUnits[i]);
            timeUnit2.addItem(timeUnits[i]);
            timeUnit3.addItem(timeUnits[i]);
        }

        // This change of selection also reaches the item listeners added in initComponents.
        timeUnit1.setSelectedIndex(DEFAULT_TIME_UNIT_INDEX);
        timeUnit2.setSelectedIndex(DEFAULT_TIME_UNIT_INDEX);
        timeUnit3.setSelectedIndex(DEFAULT_TIME_UNIT_INDEX);
    }

    /**
     * Saves the three values exactly as typed, plus each duration converted to the default unit;
     * nothing is written when the panel is read-only.
     */
    public void savePanel() {

        if (isReadOnly())
            return;
        String[] values = new String[3];
        String[] durations = new String[3];
        PxProperty[] current = getProperties();

        // A bad duration in any phase aborts the whole save and leaves the property untouched. An
        // empty duration throws nothing, because it becomes -1 before conversion.
        try {
            for (int i = 0; i < 3; i++) {
                values[i] = getValue(i);
                durations[i] = getDurationInDefaultTimeUnit(i);
            }
        } catch (NumberFormatException nfe) {
            PxLog.error(this, "Invalid Numeric Format in Clock durations" + nfe.getMessage());
            return;
        }

        // Writes into the first property returned by getProperties.
        ClockDriver.setPropertyFromValues(current[0], values, durations);

        // Once saved, the property loses its "isNew" marker.
        if (current[0].hasAttribute("isNew")) {
            current[0].removeAttribute("isNew");
        }
    }

    /**
     * Loads the first property into the fields and then recolours the labels of missing entries.
     */
    public void fillPanel() {
        String[] v = new String[3];
        String[] d = new String[3];
        PxProperty[] current = getProperties();

        try {
            // If a number fails to parse, the error is logged and initPanel still runs on whatever
            // the arrays hold; its guards skip any group whose key entry is invalid.
            ClockDriver.getValuesFromProperty(current[0], v, d);
        } catch (NumberFormatException nfe) {
            PxLog.error(this, "Invalid Numeric Format in Clock values" + nfe.getMessage());
        }

        // Every combo is reset to index 2, whatever units were selected when the clock was saved.
        initPanel(v, d, 2);
        isFilled();
    }

    /**
     * Takes a zero-based index and returns the duration converted with the two-argument
     * convertTimeUnits, formatted by Double.toString.
     */
    String getDurationInDefaultTimeUnit(final int index) {
        String duration;
        int timeUnit;
        switch (index) {
        case 0:
            duration = phase1Period.getText();
            timeUnit = timeUnit1.getSelectedIndex();
            break;
        case 1:
            duration = phase2Period.getText();
            timeUnit = timeUnit2.getSelectedIndex();
            break;
        case 2:
            duration = phase3Period.getText();
            timeUnit = timeUnit3.getSelectedIndex();
            break;
        // An index outside 0..2 returns an empty string without any conversion.
        default:
            return "";
        }

        // An empty field is passed on as -1; non-numeric text throws NumberFormatException, which
        // savePanel catches.
        double result = PxDriverFactoryII.convertTimeUnits(stringToDouble(duration), timeUnit);
        return Double.toString(result);
    }

}
