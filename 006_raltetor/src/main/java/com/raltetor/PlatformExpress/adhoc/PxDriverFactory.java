package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.px.hdl.PxDriverFactoryII;
import com.raltetor.px.hdl.TimeUnits;

/**
 *  This is a factory class to hide the complexity of Driver creation.
 *
 *  It also adds validation for the time values, units and driver values.
 */
public class PxDriverFactory
{
    /**
     * Unit strings accepted by the create methods; validateTimeUnit rejects any unit it does not
     * recognise.
     */
    public static final String UNIT_FEMTO_SEC = "fs";
    public static final String UNIT_PICO_SEC = "ps";
    public static final String UNIT_NANO_SEC = "ns";
    public static final String UNIT_MICRO_SEC = "us";
    public static final String UNIT_MILLI_SEC = "ms";
    public static final String UNIT_SEC = "sec";

    /**
     * Creation of a Clock Driver
     * @param preOffset Clock preoffset value
     * @param duration Clock duration value
     * @param postOffset Clock post offset value
     * @param units unit string
     * @param binValue string for the driver value
     * @throws PxIllegalArgumentsException if a time, binValue or units are not valid values
     * @return clock driver
     */
    public static PxDriver createClockDriver(double preOffset,
                                             double duration,
                                             double postOffset,
                                             String units,
                                             String binValue) throws PxIllegalArgumentsException
    {
        // All times, the driver value and the unit are checked before anything is built, so an
        // invalid argument throws PxIllegalArgumentsException and no driver is created.
        PxDriverFactoryII.validateTime(preOffset, "Clock PreOffset");
        PxDriverFactoryII.validateTime(duration, "Clock Duration");
        PxDriverFactoryII.validateTime(postOffset, "Clock PostOffset");
        PxDriverFactoryII.validateDriverValue(binValue, "Clock");
        // The same unit string is passed for all three times, so a clock cannot mix units across
        // its offsets and duration.
        PxDriverFactoryII.validateTimeUnit(units, "Clock");
        // driver type 1: clock
        return PxDriverFactoryII.createDriver(1, preOffset, units, duration, units, postOffset, units, binValue);
    }

    /**
     * Creation of a SingleShot driver
     * SingleShot consists of a PreOffset value, duration value and value.
     *
     * @param preValue - the time offset before this event occurs
     * @param duration - the length of time this event occurs
     * @param units - the units for the offset and duration
     * @param binValue - the value to set to
     * @return the created single shot driver
     * @throws PxIllegalArgumentsException if a time, binValue or units are not valid values
     * @see PxDriverFactoryII#createDriver(int,double,String,double,String,double,String,String)
     */
    public static PxDriver createSingleShotDriver(double preValue,
                                                  double duration,
                                                  String units,
            String binValue) throws PxIllegalArgumentsException
    {
        // Unlike the clock, there is no post offset to check, since a single shot driver has none.
        PxDriverFactoryII.validateTime(preValue, "SingleShot PreOffset");
        PxDriverFactoryII.validateTime(duration, "SingleShot Duration");
        PxDriverFactoryII.validateDriverValue(binValue, "Single Shot");
        // The post offset slot is filled with -1 and a fixed entry from TimeUnits, so only the
        // caller's pre offset and duration carry meaning.
        PxDriverFactoryII.validateTimeUnit(units, "Single Shot");

        // driver type 2: single shot, no post offset
        return PxDriverFactoryII.createDriver(2,
                                              preValue, units,
                                              duration, units,
                                              -1, TimeUnits.timeUnits[2],
                                              binValue);
    }

    /**
     * Creation of a FixedValue driver
     * @param binValue value for fixed value
     * @return fixed value driver
     * @see PxDriverFactoryII#createDriver(int,double,String,double,String,double,String,String)
     */
    public static PxDriver createFixedValueDriver(String binValue)
    {
        // A fixed value driver has no times: every time slot is -1 with a fixed unit from
        // TimeUnits. The value is passed on without the validation the timed drivers get, so a bad
        // value is not rejected here.
        String unit = TimeUnits.timeUnits[2];
        // driver type 3: fixed value, no times
        return PxDriverFactoryII.createDriver(3,
                                              -1, unit, -1, unit, -1, unit,
                                              binValue);
    }

}
