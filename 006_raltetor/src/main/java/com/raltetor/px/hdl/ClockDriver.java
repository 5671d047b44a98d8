/*
 * Maps a clock stimulus between a three-state signal driver and a clock property element that
 * stores a period, a pulse offset, a pulse value and a pulse duration. Reading turns those four
 * fields into the values inactive, pulse, inactive and the durations offset, pulse length and rest
 * of period, which setDriverFromValues then loads into the driver. Writing goes the other way: the
 * driver's states become value and duration arrays, the period is recomputed as their sum, and the
 * property's children are overwritten. getVHDLString renders the same states as a VHDL process.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Element;

public class ClockDriver
    extends Driver
    implements TimeUnits {

    /**
     * Written as the type attribute of each driver element this class appends.
     */
    public static String CLOCK_TAG = "clock";

    // local
    private static String PERIOD_TAG = "clockPeriod";
    /**
     * Child element names under a clock property, looked up in the IP namespace when reading.
     */
    private static String PULSE_OFSSET_TAG = "clockPulseOffset";
    private static String PULSE_VALUE_TAG = "clockPulseValue";
    private static String PULSE_DURATION_TAG = "clockPulseDuration";

    /**
     * Leaves the states to be filled later through init, setDriver or setDriverFromProperty.
     */
    ClockDriver(String name, PxDesign theDesign) {
        super(name, CLOCK, theDesign);
    }

    /**
     * @see com.raltetor.px.hdl.Driver#getDefault(com.raltetor.PlatformExpress.design.PxDesign)
     */
    //Next level up in property hierarchy
    protected PxElement getDefault(PxDesign theDesign) {
        // Wraps the design's settings element so it can be searched by prefixed child name.
        PxElement psettings = ( (
        PxDataWrapperFactoryImpl) PxDataWrapperFactoryImpl.getInternal()).
                               newWrapper( ( (PxDesignII) theDesign).
                                          getDesignSettingsProperty().getElement());
        PxElement settings = psettings.getElement(prefix + "defaultDrivers");
        // A missing defaultDrivers element, or one with no child at all, yields null; otherwise
        // the clockDriver child is returned, and that may itself be null.
        if (settings == null || settings.getElement("*") == null)
            return null;
        PxElement clock = settings.getElement(prefix + "clockDriver");
        return clock;
    }

    /**
     * Takes the driver name from the name attribute in the IP namespace, then reads the clock
     * fields from the same element.
     */
    ClockDriver(XmlElementNS clockElem, PxDesign idSystem) {
        this(clockElem.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP"),idSystem);
        init(clockElem, idSystem);
    }

    /**
     * Set only while init is falling back to the design default, so a nested call into init during
     * that fallback skips the fallback step.
     */
    boolean recursive;

    protected void init(XmlElementNS clock, PxDesign idSystem) {
        String[] values = new String[3],
            durations = new String[3];

        // Leaves both arrays untouched, all null, when clock is null or has no children.
        getValuesFromProperty(clock, values, durations);

        // no offset given: fall back to the design's default clock driver once
        if (!StringUtility.isValidString(durations[0]) && !recursive) {
            recursive = true;
            try {
                init(getDefault(idSystem));
            }
            finally {
                // Reset in finally so an exception from the fallback does not leave later inits
                // unable to fall back.
                recursive = false;
            }
            // Returns without loading this element's own values; the default supplies them
            // instead.
            return;
        }
        // values now holds inactive, pulse, inactive and durations holds offset, pulse length,
        // remainder.
        setDriverFromValues(this, values, durations);
    }

    /*
     *@see com.raltetor.px.hdl.Driver#appendProperty(com.raltetor.PlatformExpress.xml.PxElement,
     *                                             java.lang.String)
     */
    public PxElement appendProperty(PxElement parent, String ownerId) {
        // Prefix recognised on parent, reused for the new child and every attribute so they match
        // the parent's naming.
        String ns = PxSpiritUtils.getRecognizedPrefix(parent);
        PxElement p = parent.addChild(ns + DRIVER_TAG);
        p.setAttribute(ns + "type", CLOCK_TAG);
        p.setAttribute(ns + "name", getDriverName());
        p.setAttribute(ns + "isNew", "true");
        p.setAttribute(ns + "owner", ownerId);
        SignalState[] states = getStates();
        String[] values = new String[states.length];
        String[] durations = new String[states.length];
        for (int i = 0; i < states.length; ++i) {
            // Null values and durations become empty strings, which setPropertyFromValues counts
            // as zero when summing the period.
            values[i] = (states[i].getValue() == null) ? "" :
                states[i].getValue();
            durations[i] = (states[i].getDuration() == null) ? "" :
                states[i].getDuration();
        }
        // Only indexes 0 and 1 of values and durations are stored as fields, so at least two
        // states are needed; any further durations only add to the period.
        setPropertyFromValues(p, values, durations);
        return p;
    }

    /**
     * Same output as the PxElement overload, but the child and its attributes are qualified with
     * the parent's namespace URL and prefix instead of a prefix string.
     */
    public void appendProperty(XmlEditElementNS parent, String ownerId) {
        XmlEditElementNS clock = parent.addChild(DRIVER_TAG, parent.
            getNamespaceURL(), parent.getPrefix());
        clock.setAttribute("type", parent.getNamespaceURL(), parent.
                           getPrefix(), CLOCK_TAG);
        clock.setAttribute("name", parent.getNamespaceURL(), parent.
                           getPrefix(), getDriverName());
        clock.setAttribute("isNew", parent.getNamespaceURL(), parent.
                           getPrefix(), "true");
        clock.setAttribute("owner", parent.getNamespaceURL(), parent.
                           getPrefix(), ownerId);
        SignalState[] states = getStates();
        String[] values = new String[states.length];
        String[] durations = new String[states.length];
        for (int i = 0; i < states.length; ++i) {
            values[i] = (states[i].getValue() == null) ? "" :
                states[i].getValue();
            durations[i] = (states[i].getDuration() == null) ? "" :
                states[i].getDuration();
        }
        setPropertyFromValues(clock, values, durations);
    }

    /**
     * Loads driver from a clock property; when the property has no valid offset the driver is left
     * unchanged.
     */
    public static void setDriverFromProperty(PxProperty clock,
                                             ClockDriver driver) {
        String[] v = new String[3],
            d = new String[3];
        getValuesFromProperty(clock, v, d);
        if (!StringUtility.isValidString(d[0]))
            return;
        setDriverFromValues(driver, v, d);
    }

    public static void setPropertyFromValues(PxProperty clock,
                                             ClockDriver driver) {
        // Wraps the property's DOM element so the PxElement overload does the writing.
        setPropertyFromValues(( (PxDataWrapperFactoryImpl)PxDataWrapperFactoryImpl.getInternal()).
            newWrapper(clock.getElement()), driver);
    }

    public static void setPropertyFromValues(PxElement clock,
                                             ClockDriver driver) {
        // Returns quietly, without touching clock, when there is no driver or it has fewer than
        // three states.
        if (driver == null || driver.getStates() == null ||
            driver.getStates().length < 3) {
            return;
        }
        String[] v = new String[3],
            d = new String[3];
        SignalState[] s = driver.getStates();
        // Only the first three states are copied, and null values and durations pass through
        // unchanged, unlike appendProperty.
        for (int i = 0; i < 3; ++i) {
            v[i] = s[i].getValue();
            d[i] = s[i].getDuration();
        }
        setPropertyFromValues(clock, v, d);
    }

    public static void setPropertyFromValues(PxProperty clock, String[] values,
                                             String[] durations) {
        setPropertyFromValues(( (PxDataWrapperFactoryImpl)PxDataWrapperFactoryImpl.getInternal()).
            newWrapper(clock.getElement()), values, durations);
    }

    public static void setPropertyFromValues(PxElement clock,
                                             String[] values, String[] durations) {
        String ns = PxSpiritUtils.getRecognizedPrefix(clock);
        // Period is the sum of all durations, blank or null counting as zero; durations 2, 5 and 3
        // give "10.0". A non-numeric duration throws NumberFormatException before any child is
        // written.
        double period = 0;
        for (String duration : durations) {
            period += (duration==null || duration.trim().equals("")) ? 0 :
                Double.parseDouble(duration);
        }
        // these elements are overwritten on every set and
        // override user settings
        String result = Double.toString(period);
        PxElement en;
        // Only durations[0], values[1] and durations[1] are stored as fields; the third state
        // survives only through the period and is rebuilt on read as period minus offset minus
        // pulse duration.
        getChild(clock, ns + PERIOD_TAG).setValue(result);
        PxLog.debug(null, "clockPeriod (" + result + ") saved");
        en = getChild(clock, ns + PULSE_OFSSET_TAG);
        en.setValue(durations[0]);
        PxLog.debug(null, "clockPulseOffset (" + durations[0] + ") saved");
        en = getChild(clock, ns + PULSE_VALUE_TAG);
        en.setValue(values[1]);
        PxLog.debug(null, "clockPulseValue (" + values[1] + ") saved");
        en = getChild(clock, ns + PULSE_DURATION_TAG);
        en.setValue(durations[1]);
    }

    public static void setPropertyFromValues(XmlEditElementNS clock,
                                             String[] values, String[] durations) {
        // Same computation as the PxElement overload, with child names used without a prefix.
        double period = 0;
        for (String duration : durations) {
            period += (duration==null || duration.trim().equals("")) ? 0 :
                Double.parseDouble(duration);
        }
        // these elements are overwritten on every set and
        // override user settings
        String result = Double.toString(period);
        com.raltetor.PlatformExpress.common.xmldata.XmlEditElement en;
        getChild(clock, PERIOD_TAG).setValue(result);
        PxLog.debug(null, "clockPeriod (" + result + ") saved");
        en = getChild(clock, PULSE_OFSSET_TAG);
        en.setValue(durations[0]);
        PxLog.debug(null, "clockPulseOffset (" + durations[0] + ") saved");
        en = getChild(clock, PULSE_VALUE_TAG);
        en.setValue(values[1]);
        PxLog.debug(null, "clockPulseValue (" + values[1] + ") saved");
        en = getChild(clock, PULSE_DURATION_TAG);
        en.setValue(durations[1]);
    }

    /**
     * @param clock
     * @param values gives the values (inactive, pulse, inactive)
     * @param durations gives the durations offset, clockPulseDuration, remaining period
     */
    public static void getValuesFromProperty(PxProperty clock, String[] values,
                                             String[] durations) throws
        NumberFormatException {
        // Wraps the DOM element as a namespaced reference and reads through the XmlElementNS
        // overload.
        getValuesFromProperty(XmlFactory.newDomReferenceNS(clock.getElement()), values, durations);
    }
    public static void getValuesFromProperty(XmlElementNS clock, String[] values,
                                             String[] durations) throws
        NumberFormatException {
        // Nothing is filled in for a missing or empty clock, so callers see their arrays as they
        // passed them.
        if (clock == null || clock.getChildElements() == null ||
            clock.getChildElements().length < 1)
            return;
        String
            val = clock.getChildElement(PULSE_VALUE_TAG,
                                        "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        // A missing pulse value defaults to "0", which makes the inactive level "1".
        if (!StringUtility.isValidString(val))
            val = "0";
        String
            period = clock.getChildElement(PERIOD_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue(),
            offset = clock.getChildElement(PULSE_OFSSET_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue(),
            duration = clock.getChildElement(PULSE_DURATION_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        // Blank or null fields count as zero only for the remainder calculation; the raw offset
        // and duration strings are what go into durations.
        double iPeriod = (period==null || period.trim().equals("")) ? 0 :
            Double.parseDouble(period),
            iDuration = (duration==null || duration.trim().equals("")) ? 0 :
            Double.parseDouble(duration),
            iOffset = (offset==null || offset.trim().equals("")) ? 0:
            Double.parseDouble(offset);
        // Time left after the pulse: period 10, offset 2 and pulse 5 give "3.0"; it is negative
        // when offset and pulse exceed the period.
        String
            postOffset = Double.toString(iPeriod - iDuration - iOffset);
        getValuesAndDurations(val, offset, duration, postOffset, values, durations);
    }

    private static void getValuesAndDurations(String val, String offset,
                                              String duration,
                                              String postOffset, String[] values, String[] durations) {
        // The inactive level is "1" when the pulse is "0" and "0" for any other pulse, so pulse
        // "1" gives values 0, 1, 0. Needs a non-null val and both arrays at least three long.
        String nVal = val.equals("0") ? "1" : "0";
        values[0] = nVal;
        values[1] = val;
        values[2] = nVal;
        durations[0] = offset;
        durations[1] = duration;
        durations[2] = postOffset;
    }

    /**
     * Builds the three states from numbers; Double.toString stores 2 as "2.0", which is the text
     * later emitted in the VHDL waits.
     */
    public void setDriver(double offset, double duration, String value,
                          double postOffset) {
        String[] values = new String[3],
            durations = new String[3];
        getValuesAndDurations(value, Double.toString(offset),
                              Double.toString(duration),
                              Double.toString(postOffset), values, durations);
        setDriverFromValues(this, values, durations);
    }

    // Emits a VHDL process that drives the signal through each state in turn
    public String getVHDLString(String name) {
        // Base indentation level; statements inside the process sit one level deeper.
        int indent = 1;
        String driverName = name,
            timeUnit = timeUnits[2];
        SignalState[] states = getStates();
        StringBuffer buf = new StringBuffer();
        buf.append( (StringUtility.indent(indent) + driverName + "_proc : process" +
                  StringUtility.newline +
                  StringUtility.indent(indent) + "begin" + StringUtility.newline));
        // For name clk and states 0 for 2, 1 for 5, 0 for 3 this emits clk <= '0'; wait for 2 ...;
        // and so on; with no sensitivity list the VHDL process restarts after its last wait,
        // repeating the clock.
        for (SignalState state : states) {
            buf.append(StringUtility.indent(indent+1) + driverName + " <= \'" +
                      state.getValue() + "\';" + StringUtility.newline);
            buf.append( (StringUtility.indent(indent+1) + "wait for " +
                      state.getDuration() + " " + timeUnit + ";" + StringUtility.newline));
        }
        buf.append(StringUtility.indent(indent) + "end process " + driverName +
                   "_proc;" + StringUtility.newline);
        return buf.toString();
    }

    /**
     * Same name getDefault looks up under defaultDrivers.
     */
    public String getPropertyName() {
        return "clockDriver";
    }

    public void setProperty(PxElement element) {
        // Writes this driver's first three states; does nothing if it has fewer.
        setPropertyFromValues(element, this);
    }

    public void setProperty(PxElement element, String[] values, String[] durations) {
        setPropertyFromValues(element, values, durations);
    }

    public void setDriver(PxElement element) {
        // Wraps the element's DOM node, which must be an org.w3c.dom Element, and loads this
        // driver, leaving it unchanged when the offset is missing.
        setDriverFromProperty(new PxProperty((Element)element.getDataNode()), this);
    }
}
