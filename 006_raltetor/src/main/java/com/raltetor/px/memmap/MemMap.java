package com.raltetor.px.memmap;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.jeda.comps.JetInitHeap;

/**
 * Class responsible for validating the product license through the Jet API.
 * 
 */
public class MemMap {
    /** Jet API JetInitHeap instance used to validate the license */
    private static JetInitHeap power;
    /** This error message is returnable via getMessage(). */
    private static String message;
    /** The response from the initialization of the Jet API.  Initially set
     * to -1; stays negative while the license has not been validated. */
    private static long transid = -1;
    /** Product ID */
    private static final int pxId = 100277;
    /** Date string passed to the Jet API initialization. */
    public static final String XXD = "Jul 15 2008";
    /** The default message for when validation fails */
    private static String unlicensedMsg = "WARNING : License validation failed. Please see installation and licensing documentation.";

    static {
        // Created once per class load; isMapped and initMemoryMap still test for null because
        // getPower exposes the same field.
        power = new JetInitHeap();
    }

    /**
     * Request memory map initialization if not done so already. Checks memory
     * map state. Store error message, if any, for later query.<BR>
     * 
     * @param numComps The number of components to be used (currently unused).
     * @return boolean indicating if memory map initialization succeeded 
     */
    public static boolean checkMap(int numComps) {
        // Initialization is attempted only while unmapped, so repeated calls after success do not
        // contact the Jet API again.
        if (!isMapped()) {
            initMemoryMap();
        }
        // Checked again because initMemoryMap may leave transid negative; the stored message then
        // ends as the default warning.
        if (!isMapped()) {
            warnUser(unlicensedMsg);
        }
        return isMapped();
    }

    /** Return boolean indicating the transaction ID is not negative. */

    public static boolean isMapped() {
        // Mapped means a heap object exists and initHeap returned zero or more; -1 is the
        // unvalidated starting state.
        return (null != power) && (transid > -1);
    }

    /** Initialize memory map for use. */

    public static void initMemoryMap() {
        if (power == null) {
            warnUser(unlicensedMsg);
        } else {
            // Batch mode and the interrupt handler are set up before initHeap so the call runs
            // with both in place.
            power.setBatchMode();
            power.installHeapInterruptHandler();
            transid = power.initHeap(pxId, XXD);
            // A negative result means failure; the API error text, when present, is logged first
            // and then overwritten in message by the default warning.
            if (transid < 0) {
                String errMsg = power.getLasterror();
                if (null != errMsg && 0 < errMsg.length()) {
                    errMsg = errMsg.trim();
                    warnUser(errMsg);
                }
                warnUser(unlicensedMsg);
            }
        }
    }

    /** Store the message and write it to the PxLog as a warning. */

    private static void warnUser(String msg) {
        // Only the latest warning is kept, so getMessage reports the last one logged, not the
        // first.
        message = msg;
        PxLog.warn(null, msg);
    }

    /** Return the message => may be null when memory map initialized okay. */

    public static String getMessage() {
        return message;
    }

    /**
     * Used for standalone testing.<BR>
     * Invokes the CheckMap method with 0, 10, and 11 then prints the result.
     *
     * @param args the arguments are unused.
     */

    public static void main(String[] args) {
        // The explicit call runs initialization once even before checkMap; a success makes the
        // three checkMap calls skip it.
        initMemoryMap();
        System.out.println("CheckMap(0) returns " + checkMap(0));
        System.out.println("CheckMap(10) returns " + checkMap(10));
        System.out.println("CheckMap(11) returns " + checkMap(11));
    }

    /**
     * Returns the JetInitHeap instance used for license validation.
     *
     * @return A JetInitHeap object
     */
    public static JetInitHeap getPower() {
        return power;
    }
}
