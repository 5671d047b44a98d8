/*
 * Models a single-shot driver as three signal states: the inverse value, then the pulse value,
 * then the inverse value again. Only the offset, the pulse value and the pulse duration are
 * stored, as three child elements of a driver element. getValuesAndDurations rebuilds the full
 * three-slot values and durations arrays from those three fields, and every write path stores only
 * durations[0], values[1] and durations[1]. init falls back to the design settings defaults when
 * the stored offset is not valid. getVHDLString turns the states into one VHDL waveform assignment
 * with cumulative delays.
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

public class SingleShotDriver extends Driver implements TimeUnits{

    /**
     * Written as the type attribute of each driver element this class creates.
     */
    static public String SINGLE_SHOT_TAG = "singleShot";

    /**
     * The three child tags that hold the offset, the pulse value and the pulse duration. They are
     * the only fields that are persisted.
     */
    private static String PULSE_OFSSET_TAG = "singleShotOffset";
    private static String PULSE_VALUE_TAG = "singleShotValue";
    private static String PULSE_DURATION_TAG = "singleShotDuration";

    SingleShotDriver(String name,  PxDesign design) {
        super(name, SINGLE_SHOT, design);
    }

    /**
     * This method is used to access the default single shot driver from
     * the design settings.
     * @param design PxDesign - from which to access the design settings from
     * @return PxElement
     */
    @Override
	protected PxElement getDefault(PxDesign design) {
    	
        // The casts require the design to be a PxDesignII and the internal wrapper factory to be a
        // PxDataWrapperFactoryImpl.
        PxElement psettings =
            ((PxDataWrapperFactoryImpl) PxDataWrapperFactoryImpl.getInternal()).newWrapper(((PxDesignII) design).getDesignSettingsProperty().
                getElement());

        PxElement settings = psettings.getElement(prefix + "defaultDrivers");

        // Returns null when defaultDrivers is absent or has no child element at all. Only
        // otherwise is singleShotDriver looked up, and that lookup may itself return null.
        if (settings == null || settings.getElement("*") == null) {
            return null;
        }

        return settings.getElement(prefix + "singleShotDriver");
    }

    SingleShotDriver(XmlElementNS singleShotProperty, PxDesign design) {

        // The name comes from the IP-namespaced name attribute, and init then fills in the states.
        this(singleShotProperty.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP"), design);
        init(singleShotProperty, design);
    }

    /**
     * init This method is used to initialize the current SingleShotDriver object
     * from the data present under the input parameter singleShotProperty.
     * If the singleShotProperty does not contain any data then we default the values
     * of the current SingleShotDriver object from the <defaultDrivers> section of
     * the "design settings".
     *
     * @param singleShotProperty XmlElementNS - from which to init the contents of
     *        the current SingleShotDriver object.
     * @param design PxDesign - which to use to init the contents from if
     *        and only if the supplied singleShotProperty is null (or empty).
     */
    @Override
	protected void init(XmlElementNS singleShotProperty, PxDesign design) {
        // The arrays stay all null when the property is null or has no child elements.
        // durations[0], the offset, then decides whether the stored data is used or the defaults
        // apply.
        String[] values = new String[3];
        String[] durations = new String[3];
        getValuesFromProperty(singleShotProperty, values, durations);

        if (!StringUtility.isValidString(durations[0])) {
            // no singleShotDriver property found, default from <defaultDrivers>
            init(getDefault(design));
            return;
        }

        // A valid offset means getValuesAndDurations filled all six slots. The states are then
        // built from them in order.
        setDriverFromValues(this, values, durations);
    }

    @Override
	public PxElement appendProperty(PxElement parent, String ownerId) {
        PxLog.debug(this, "Creating Property for " + getName());
        String ns = PxSpiritUtils.getRecognizedPrefix(parent);
        // The prefix recognized on the parent goes in front of the tag and of every attribute. New
        // elements are marked isNew "true" and tagged with ownerId.
        PxElement p = parent.addChild(ns + DRIVER_TAG);
        p.setAttribute(ns + "type", SINGLE_SHOT_TAG);
        p.setAttribute(ns + "name", getDriverName());
        p.setAttribute(ns + "isNew", "true");
        p.setAttribute(ns + "owner", ownerId);
        SignalState[] states = getStates();
        String[] values = new String[states.length];
        String[] durations = new String[states.length];

        // Null values and durations become "" so the children get empty text. Only indices 0 and 1
        // of these arrays are actually stored.
        for (int i = 0; i < states.length; i++) {
            values[i] = (states[i].getValue() == null) ? "" : states[i].getValue();
            durations[i] = (states[i].getDuration() == null) ? "" : states[i].getDuration();
        }

        setPropertyFromValues(p, values, durations);
        return p;
    }

    @Override
	public void appendProperty(XmlEditElementNS parent, String ownerId) {
        // The namespace URL and prefix are taken from the parent, so the driver element matches
        // its container.
        XmlEditElementNS driver =  parent.addChild(DRIVER_TAG, parent.getNamespaceURL(), parent.getPrefix());
        driver.setAttribute("type",       parent.getNamespaceURL(), parent.getPrefix(), SINGLE_SHOT_TAG);
        driver.setAttribute("name",       parent.getNamespaceURL(), parent.getPrefix(), getDriverName());
        driver.setAttribute("isNew",      parent.getNamespaceURL(), parent.getPrefix(), "true");
        driver.setAttribute("owner",      parent.getNamespaceURL(), parent.getPrefix(), ownerId);
        
        SignalState[] states = getStates();
        String [] values    = new String[states.length];
        String [] durations = new String[states.length];

        for (int i = 0; i < states.length; i++) {
            values[i]    = (states[i].getValue() == null)? "" :  states[i].getValue();
            durations[i] = (states[i].getDuration() == null)? "" : states[i].getDuration();
        }

        setPropertyFromValues(driver, values, durations);
    }

    /**
     * Stores durations[0] as the offset, values[1] as the pulse value and durations[1] as the
     * pulse duration. values[0], values[2] and durations[2] are rebuilt on read and are not
     * written.
     */
    private static void setPropertyFromValues(XmlEditElementNS reset, String[] values, String[] durations) {
        getChild(reset, PULSE_OFSSET_TAG).setValue(durations[0]);
        PxLog.debug(null, "resetOffset (" + durations[0] + ") saved");
        getChild(reset, PULSE_VALUE_TAG).setValue(values[1]);
        PxLog.debug(null, "resetValue (" + values[1] + ") saved");
        getChild(reset, PULSE_DURATION_TAG).setValue(durations[1]);
        PxLog.debug(null, "resetDuration (" + durations[1] + ") saved");
    }

    @Override
	public String getPropertyName() {
        return "singleShotDriver";
    }


    public static void setPropertyFromValues(PxProperty reset, SingleShotDriver driver) {
        // A driver with fewer than three states leaves the property unchanged.
        if  (driver == null || driver.getStates() == null || driver.getStates().length < 3) {
            return;
        }

        String[] values = new String[3];
        String[] durations = new String[3];
        SignalState[] states = driver.getStates();

        for (int i = 0; i < 3; i++) {
            values[i] = states[i].getValue();
            durations[i] = states[i].getDuration();
        }

        setPropertyFromValues(reset, values, durations);
    }

    public static void setPropertyFromValues(PxProperty reset, String[] values, String[] durations) {
        // Wraps the property's DOM element and delegates to the PxElement overload, which applies
        // the same field mapping.
        setPropertyFromValues(((PxDataWrapperFactoryImpl)PxDataWrapperFactoryImpl.getInternal()).newWrapper(reset.getElement()), values, durations);
    }

    public static void setPropertyFromValues(PxElement reset, String[] values, String[] durations) {
        // The recognized prefix of the element is put in front of each child tag.
        String ns = PxSpiritUtils.getRecognizedPrefix(reset);
        getChild(reset, ns + PULSE_OFSSET_TAG).setValue(durations[0]);
        PxLog.debug(null, "resetOffset (" + durations[0] + ") saved");
        getChild(reset, ns + PULSE_VALUE_TAG).setValue(values[1]);
        PxLog.debug(null, "resetValue (" + values[1] + ") saved");
        getChild(reset, ns + PULSE_DURATION_TAG).setValue(durations[1]);
        PxLog.debug(null, "resetDuration (" + durations[1] + ") saved");
    }

    public static void setDriverFromProperty(PxProperty reset, SingleShotDriver driver) {
        String[] values = new String[3];
        String[] durations = new String[3];
        getValuesFromProperty(reset, values, durations);

        // Unlike init, there is no fallback to the defaults here. An invalid offset leaves the
        // driver unchanged.
        if (!StringUtility.isValidString(durations[0])) {
            return;
        }

        setDriverFromValues(driver, values, durations);
    }

    public static void getValuesFromProperty(PxProperty reset, String[] values, String[] durations) {
        getValuesFromProperty(XmlFactory.newDomReferenceNS(reset.getElement()), values, durations);
    }

    public static void getValuesFromProperty(XmlElementNS reset, String[] values, String[] durations) {

        // When the element is null or has no children, the arrays are left untouched. Otherwise
        // all three children are read in the IP namespace.
        if (reset == null || reset.getChildElements() == null || reset.getChildElements().length < 1) {
            return;
        }

        String val = reset.getChildElement(PULSE_VALUE_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        String d1 = reset.getChildElement(PULSE_OFSSET_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        String d2 = reset.getChildElement(PULSE_DURATION_TAG, "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        getValuesAndDurations(val, d1, d2, values, durations);
    }


    private static void getValuesAndDurations(String value, String offset, String duration, String[] values, String[] durations) {
        // Pulse "0" gives an inverse of "1", and any other value gives "0". Example: value "1",
        // offset "5", duration "10" yields values {"0","1","0"} and durations {"5","10","-1"}.
        String nVal = (value.equals("0"))? "1":"0";
        values[0] = nVal;
        values[1] = value;
        values[2] = nVal;
        durations[0] = offset;
        durations[1] = duration;
        // The final state has no end, so its duration is the marker "-1".
        durations[2] = "-1";
    }

    @Override
	public String getVHDLString(String name) {
        int indent = 1;
        String driverName = name;
        // The delays are printed in the default unit, timeUnits[2] = "ns", so durations are taken
        // to be in that unit already.
        String timeUnit = timeUnits[DEFAULT_TIME_UNIT_INDEX];


        SignalState [] states= getStates();

        StringBuffer buf = new StringBuffer();
        buf.append(StringUtility.indent(indent) + driverName + " <= ");

        double offset = 0;

        // Each state's delay is the sum of the durations before it. Example: states 0/1/0 with
        // durations "5","10","-1" give "'0' after 0.0 ns, '1' after 5.0 ns, '0' after 15.0 ns;".
        // The last "-1" is added only after its state is printed, so it never shows.
        for (int i = 0; i < states.length; i++) {
            buf.append("'" + states[i].getValue() +"' ");
            buf.append("after " + offset + " " + timeUnit);

            String sep = (i == states.length-1)? ";" : ", ";

            buf.append(sep);

            try {
                offset += Double.parseDouble(states[i].getDuration());
            } catch (NumberFormatException nfe) {
                // A duration that does not parse is logged and adds nothing, so the states after
                // it start earlier.
                PxLog.error(this, "Invalid Duration value (" + states[i].getDuration() + ") in driver " + getName());
            }
        }

        buf.append(StringUtility.newline);

        return (buf.toString());
    }

    @Override
    public void setProperty(PxElement element){
       // The element's data node must be an org.w3c.dom.Element. This driver's first three states
       // are then written into it.
       setPropertyFromValues(new PxProperty((Element)element.getDataNode()),this);    
    }
    @Override
    public void setProperty(PxElement element, String [] values, String[] durations){
       setPropertyFromValues(element, values, durations);    
    }
    @Override
    public void setDriver(PxElement element){
        // Reads the stored fields back into this driver, again with no fallback to the defaults.
        setDriverFromProperty(new PxProperty((Element)element.getDataNode()),this);             
    }
    @Override
    public void setDriver(double offset, double duration, String value,double postOffset){
        String []values = new String[3];
        String []durations = new String[3];

        // Times become text through Double.toString, so 5 becomes "5.0". createDriver passes times
        // that are already converted to the default unit.
        getValuesAndDurations(value,Double.toString(offset),Double.toString(duration),values,durations);

        setDriverFromValues(this,values,durations);
    }
}
