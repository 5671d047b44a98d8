package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignSettings;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;

/**
 * This class generates source code to drive HDL signals.
 * 
 */

public class HdlDriverGenerator {
    /**
     * These defaults are overwritten as soon as the constructor runs updateClkAndRstValues.
     */
    private int clockPulseValue = 0; // first clk pulse value (0 or 1 for pos-
                                     // neg)
    private float clockPulseOffset = 10; // time (ns) from start of period to
                                         // pulse start
    private float clockPeriod = 40; // time (ns) in clock period
    private float clockPulseDuration = 20; // how long (ns) clock pulse lasts

    private int resetValue = 0; // 0=>low, 1=>hi
    private float resetOffset = 40; // how far into sim reset starts
    private float resetDuration = 800; // how long reset goes till inactive

    private PxDesign design;

    /**
     * The constructor requires a design. The design will be used to access the
     * current settings regarding how clocks and resets are driven
     * 
     * @param design
     */
    HdlDriverGenerator(PxDesign design) {
        this.design = design;
        // Must run before any generate method, since the timing values come from the design
        // settings.
        updateClkAndRstValues();
    }

    private void updateClkAndRstValues() {
        String clockPulseValueId = "clockPulseValue";
        String clockPulseOffsetId = "clockPulseOffset";
        String clockPeriodId = "clockPeriod";
        String clockPulseDurationId = "clockPulseDuration";

        String resetValueId = "resetValue";
        String resetOffsetId = "resetOffset";
        String resetDurationId = "resetDuration";

        PxDesignSettings designSettings = design.getDesignSettings();

        // Every setting must exist and be an integer string; a missing element or a value such as
        // "12.5" throws at construction time. The float fields still get whole numbers only.
        clockPulseValue = Integer.parseInt(designSettings.getConfigurationElement(clockPulseValueId).getValue());
        clockPulseOffset = Integer.parseInt(designSettings.getConfigurationElement(clockPulseOffsetId).getValue());
        clockPeriod = Integer.parseInt(designSettings.getConfigurationElement(clockPeriodId).getValue());
        clockPulseDuration = Integer.parseInt(designSettings.getConfigurationElement(clockPulseDurationId).getValue());

        resetValue = Integer.parseInt(designSettings.getConfigurationElement(resetValueId).getValue());
        resetOffset = Integer.parseInt(designSettings.getConfigurationElement(resetOffsetId).getValue());
        resetDuration = Integer.parseInt(designSettings.getConfigurationElement(resetDurationId).getValue());
    }

    /**
     * A port drives a signal of driverType (1 = clock, 2 = reset) only if it is an input and some
     * bus interface in the design maps it directly to a logical port of that type. Any other
     * driverType never matches.
     */
    private boolean isDriver(PxPort port, int driverType) {
        RTLPort rtlport = (RTLPort) port;
        if (rtlport.getDirection() != RTLDirection.IN)
            return false;

        // The port must be mapped to a logical port of a
        // bus abstraction definition with the indicated type
        // (1 = clock, 2 = reset)
        PxBusInterface ifcs[] = design.getAllBusInterfaces();
        for (int i = 0; i < ifcs.length; i++) {
            PxBusInterface ifc = ifcs[i];
            try {
                PxAbstractionDefinition absdef = ifc.getAbstractionDefinition();
                PxLogicalPort logicalPorts[] = absdef.getLogicalPorts();
                for (int j = 0; j < logicalPorts.length; j++) {
                    PxLogicalPort logicalPort = logicalPorts[j];

                    boolean isDriverType = false;
                    switch (driverType) {
                    case 1:
                        isDriverType = logicalPort.isClock();
                        break;
                    case 2:
                        isDriverType = logicalPort.isReset();
                        break;
                    }

                    if (isDriverType) {
                        String lname = logicalPort.getName();

                        // Now check the connnection for this logical
                        // name..it has to be linked to a port directly
                        // (not to a buswire)
                        PxSignalMap sigmaps[] = ifc.getSignalMaps();
                        for (int k = 0; k < sigmaps.length; k++) {
                            PxSignalMap sigmap = sigmaps[k];
                            String bussignalname = sigmap.getBusSignalName();
                            // The match is exact and case-sensitive on both the bus signal name
                            // and the component signal name.
                            if (bussignalname.equals(lname)) {
                                String compsigname = sigmap.getComponentSignalName();
                                if (compsigname.equals(port.getName()))
                                    return true;
                            }
                        }
                    }
                }
            } catch (PxDesignException e) {
                // A bus interface whose abstraction definition cannot be read is skipped after
                // printing the trace; the search goes on with the rest.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Return true if port is a clock port
     * 
     * @param port
     *            a design hierarchy port
     * @return a boolean.
     */
    boolean isClock(PxPort port) {
        return isDriver(port, 1);
    }

    /**
     * Return true if port is a reset port
     * 
     * @param port
     *            a design hierarchy port
     * @return a boolean.
     */
    boolean isReset(PxPort port) {
        return isDriver(port, 2);
    }

    /**
     * Generates Verilog source for driving the clock.
     * 
     * @return a String Verilog code block
     */
    String generateVerilogClockDriverCode(PxPort port) {
        StringBuffer buf = new StringBuffer("");

        String signame = drivername(port, 1);
        // clockPulseValue 1 starts low and pulses high; any other value starts high and pulses
        // low.
        String state0val = (clockPulseValue == 1) ? "1'b0" : "1'b1";
        String state1val = (clockPulseValue == 0) ? "1'b0" : "1'b1";

        buf.append("always begin\n");
        buf.append("   " + signame + " = " + state0val + ";\n");
        // The delays are floats, so they print with a decimal point, as in "#10.0".
        buf.append("   #" + clockPulseOffset + " " + signame + " = " + state1val + ";\n");
        buf.append("   #" + clockPulseDuration + " " + signame + " = " + state0val + ";\n");
        // The remaining wait fills out the period: with period 40, offset 10 and duration 20 it is
        // #10.0. If offset plus duration exceeds the period, the delay goes negative.
        buf.append("   #" + (clockPeriod - clockPulseDuration - clockPulseOffset) + ";\n");
        buf.append("end\n\n");

        return buf.toString();
    }

    /**
     * Generates Verilog source for driving the reset
     * 
     * @return a String Verilog code block
     */
    String generateVerilogResetDriverCode(PxPort port) {
        StringBuffer buf = new StringBuffer("");

        // This passes lang 1 like the clock driver; drivername ignores lang, so the name is the
        // same for both languages.
        String signame = drivername(port, 1);
        // resetValue 1 holds the signal low, raises it after resetOffset, then lowers it; any
        // other value gives the inverse.
        String state0val = (resetValue == 1) ? "1'b0" : "1'b1";
        String state1val = (resetValue == 0) ? "1'b0" : "1'b1";

        buf.append("initial begin\n");
        buf.append("   " + signame + " = " + state0val + ";\n");
        buf.append("   #" + resetOffset + " " + signame + " = " + state1val + ";\n");
        buf.append("   #" + resetDuration + " " + signame + " = " + state0val + ";\n");
        buf.append("end\n\n");

        return buf.toString();
    }

    /**
     * Generates VHDL source for driving the clock
     * 
     * @return a String VHDL code block
     */
    String generateVHDLClockDriverCode(PxPort port) {
        StringBuffer buf = new StringBuffer("");

        String signame = drivername(port, 0);
        String state0val = (clockPulseValue == 1) ? "'0'" : "'1'";
        String state1val = (clockPulseValue == 0) ? "'0'" : "'1'";

        buf.append("\n" + signame + "_proc : process\n");
        buf.append("begin\n");
        buf.append("   " + signame + " <= " + state0val + ";\n");
        buf.append("   wait for " + clockPulseOffset + " ns;\n");
        buf.append("   " + signame + " <= " + state1val + ";\n");
        buf.append("   wait for " + clockPulseDuration + " ns;\n");
        buf.append("   " + signame + " <= " + state0val + ";\n");
        buf.append("   wait for " + (clockPeriod - clockPulseDuration - clockPulseOffset) + " ns;\n");
        buf.append("end process " + signame + "_proc;\n\n");

        return buf.toString();
    }

    /**
     * Generates VHDL source for driving the reset
     * 
     * @return a String VHDL code block
     */
    String generateVHDLResetDriverCode(PxPort port) {
        StringBuffer buf = new StringBuffer("");

        String signame = drivername(port, 0);
        String state0val = (resetValue == 1) ? "'0'" : "'1'";
        String state1val = (resetValue == 0) ? "'0'" : "'1'";

        // VHDL "after" times in one assignment are measured from time zero, so the reset ends at
        // resetDuration, not at resetOffset plus resetDuration as in the Verilog driver.
        // resetDuration must be larger than resetOffset for the waveform to be valid.
        buf.append(signame + " <= " + state0val + " after 0.0 ns, " + state1val + " after " + resetOffset + " ns, "
                + state0val + " after " + resetDuration + " ns;\n\n");

        return buf.toString();
    }

    /**
     * Returns the name for the signal in the testbench used to attach to the
     * DUT port for signal clk,rst,etc.
     * 
     * @param port
     * @param lang
     * @return a String Verilog/VHD name
     */
    private String drivername(PxPort port, int lang) {
        // Both languages use the same intermediate signal name for a port.
        return HDLGeneratorTemp.getIntermediateSignalName(port);
    }
}
