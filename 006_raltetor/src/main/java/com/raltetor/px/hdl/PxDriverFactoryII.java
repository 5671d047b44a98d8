package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.px.common.utility.StringUtility;

/**
 * Time conversion and validation helpers plus a driver builder; unit indices follow the
 * TimeUnits.timeUnits order.
 */
public class PxDriverFactoryII implements TimeUnits{

    /**
     * FS  - Femto seconds  (10-15)
     * PS  - Pico seconds   (10-12)
     * NS  - Nano seconds   (10-9)
     * US  - Micro seconds  (10-6)
     * MS  - Milli seconds  (10-3)
     * S   - seconds
     * MIN - Minutes
     * HR  - Hours
     */


    /**
     * International Time Scale Unit conversion information 
     */
    public final static double [] converter = new double [] {1e0, 1e3, 1e6, 1e9, 1e12, 1e15, 60*1e15, 3600*1e15};



    /**
     * Converts values between various International time scales using the
     * DEFAULT_TIME_UNIT as the destination conversion unit.
     * 
     * @param value - The value to be converted.
     * @param from - The index of the time scale unit from which
     *               the value is expressed viz fs, ps, ns, us, ms, sec, min, hr.
     *               
     * @return the converted value
     *  
     */
    public static double convertTimeUnits(double value, int from) {
        // The destination is the unit at DEFAULT_TIME_UNIT_INDEX, which is "ns".
        return convertTimeUnits(value, from, DEFAULT_TIME_UNIT_INDEX);
    }


    /**
     * Converts values between various International time scales .
     * 
     * @param value - The value to be converted.
     * @param from - The index of the time scale unit from which
     *               the value is expressed viz fs, ps, ns, us, ms, sec, min, hr.
     * @param to - The index of the time scale unit to which
     *               the value is to be converted viz fs, ps, ns, us, ms, sec, min, hr.
     * @return the converted value
     *  
     */
    public static double convertTimeUnits(double value, int from, int to) {
        // Negative input is reported as -1 and not thrown; a result of -1 cannot be told apart
        // from a real value.
        if (value < 0) {
            return -1;
        }

        if (from == to) {
            return value;
        }

        // Each entry is that unit's size in femtoseconds, so the factor is a ratio of sizes. For
        // example, 2 us to ns is 2 * 1e9/1e6 = 2000.
        double factor = converter[from]/converter[to];
        return(value * factor);
    }

    /**
     * Converts values between various International time scales using the
     * DEFAULT_TIME_UNIT as the destination conversion unit.
     * @param value - The value to be converted.
     * @param from - The time scale unit from which
     *               the value is expressed viz "fs", "ps", "ns", "us", "ms", "sec", "min", "hr".
     *               
     * @return the converted value
     *  
     */
    public static double convertTimeUnits(double value, String from){
        // The destination is the same array element, so the identity check below matches it.
        return convertTimeUnits(value, from, timeUnits[DEFAULT_TIME_UNIT_INDEX]);
    }


    /**
     * Converts values between various International time scales .
     * @param value - The value to be converted.
     * @param from - The time scale unit from which
     *               the value is expressed viz "fs", "ps", "ns", "us", "ms", "sec", "min", "hr".
     * @param to - The time scale unit to which
     *               the value is to be converted viz "fs", "ps", "ns", "us", "ms", "sec", "min", "hr".
     * @return the converted value
     *  
     */
    private static double convertTimeUnits(double value, String from, String to){
        if (value < 0) {
            return -1;
        }

        // This is a reference comparison. It only catches the identical String object, such as the
        // timeUnits element passed by the overload above. Equal text held in a different object
        // falls through to the index lookup, which gives the same result.
        if (from == to) {
            return value;
        }

        // Each lookup trims its input, so " ns " is accepted. A null unit makes trim throw
        // NullPointerException.
        int fromIndex = getTimeUnitIndex(from);
        int toIndex   = getTimeUnitIndex(to);

        if (fromIndex< 0 || toIndex < 0) {
            throw PxIllegalArgumentsException.newException("UnSupported unit passed to convertTimeUnits : from '" + from + "' to '" + to +"'.");

        }

        return convertTimeUnits(value, fromIndex, toIndex);
    }

    private static int getTimeUnitIndex(String unit){
        for (int i = 0; i < timeUnits.length; i ++) {
            String timeunit = timeUnits[i];
            if (unit.trim().equals(timeunit)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Every time is converted to the default unit (ns) before the driver is set. An invalid unit
     * string throws, and a negative time becomes -1 with no error.
     */
    public static PxDriver createDriver(int type, double pulseOffset, String pusleOffsetUnit, 
                                        double pulseDuration, String pulseDurationUnit,
                                        double postPulseOffset, String postPusleOffsetUnit,
                                        String pulseValue) {
        Driver driver = Driver.getDriver(null, type, null, null);
        double offset = convertTimeUnits(pulseOffset, pusleOffsetUnit);
        double postOffset = convertTimeUnits(postPulseOffset, postPusleOffsetUnit);                               
        double duration = convertTimeUnits(pulseDuration, pulseDurationUnit);
        driver.setDriver(offset, duration, pulseValue, postOffset);
        return driver;
    } 

    public static void validateTime(double time, String type)throws PxIllegalArgumentsException {
        // Zero passes this check despite the message wording, because only values below zero are
        // rejected.
        if (time < 0) {
            throw PxIllegalArgumentsException.newException("Negative time not supported. The value of " 
                                                           + type + " (" + time + ") must be greater than Zero.");
        }
    }

  

    public static void validateDriverValue(String value, String type) throws PxIllegalArgumentsException {
        // The blank check runs first, so null or whitespace input gets the general message and not
        // the '1'/'0' one.
        if (!StringUtility.isValidNonWhiteString(value)) {
            throw PxIllegalArgumentsException.newException("Invalid value ("
                                                           + value + ") for " + type + " driver.");
        } else if (!"1".equals(value) && !"0".equals(value)) {
            throw PxIllegalArgumentsException.newException("Invalid value ("
                                                           + value + ") for " + type + " driver, "
                                                           + "The value should be '1' or '0'.");
        }
    }

    public static void validateTimeUnit(String timeUnit, String type)throws PxIllegalArgumentsException {
        // A blank or null unit gets its own message, separate from the unrecognised-unit case.
        if (StringUtility.isValidNonWhiteString(timeUnit)) {
            int timeUnitIndex = getTimeUnitIndex(timeUnit);
            if (timeUnitIndex < 0) {
                throw PxIllegalArgumentsException.newException("UnSupported time unit ("
                                                               + timeUnit + ") for " + type 
                                                               + " driver, Please use one of the "
                                                               + "time units defined in PxDriverFactory.");
            }            
        } else {
            throw PxIllegalArgumentsException.newException("Invalid time unit ("
                                                           + timeUnit + ") for " + type + " driver.");
        } 
    }
}
