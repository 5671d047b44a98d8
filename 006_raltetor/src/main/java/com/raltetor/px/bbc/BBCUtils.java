package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

/**
 *  Miscellaneous global functions
 *
 */
public class BBCUtils {
    /** Assertation. @ensure effect: throw BBCException if tru is not true */
    public static void bbcAssert(boolean tru, String msg) throws BBCException {
        // A null msg gives the bare "Assertion failed" text.
        if (!tru) {
            if (msg == null)
                throw new BBCException("Assertion failed");
            else
                throw new BBCException("Assertion failed: " + msg);
        }
    }
    /** Assertation. @ensure effect: throw BBCException if tru is not true */
    public static void bbcAssert(boolean tru) throws BBCException {
        bbcAssert(tru, null);
    }
    /** Assertation. @ensure effect: throw BBCException if null object detected */
    public static void bbcAssertNotNull(Object obj) throws BBCException {
        bbcAssert(obj != null, "null object");
    }

    /**
     * Copy text file line by line. Errors are logged.
     */
    public static void copyFile(String srcFile, String dstFile) {
        BufferedReader hdlReader = null;
        try {
        	// Open failures are logged, not thrown; if the source cannot be opened, nothing is copied.
        	hdlReader = new BufferedReader(new FileReader(srcFile));
        } catch(java.io.FileNotFoundException e) {
        	PxLog.exception(null, e);
        	return;
        }
        BufferedWriter hdlWriter = null;
        try {
        	hdlWriter = new BufferedWriter(new FileWriter(dstFile));
        } catch(java.io.IOException e) {
        	PxLog.exception(null, e);
        }
        try {
        	// Line endings are rewritten as "\n", and a final "\n" is added even if the source had
        	// none.
        	do {
        		String source = hdlReader.readLine();
        		if (source == null) break;
        		hdlWriter.write(source + "\n");
        	} while(true);
        } catch(java.io.IOException ioe) {
        	PxLog.exception(null, ioe);
        }
        try {
        	// The reader is closed first; if that throws, the writer is not closed.
        	hdlReader.close();
        	hdlWriter.close();
        } catch(Exception e) {
        	PxLog.exception(null, e);
        }
    }
    
    /**
     * Copy binary file. Errors are logged.
     */
    public static void copyBinaryFile(String srcFile, String dstFile) {
        FileInputStream input=null;
        try {
        	input = new FileInputStream(srcFile);
        } catch(java.io.FileNotFoundException e) {
        	PxLog.exception(null, e);
        	return;
        }
        FileOutputStream output=null;
        try {
        	output = new FileOutputStream(dstFile);
        } catch(java.io.IOException e) {
        	PxLog.exception(null, e);
        }
        // Copies in chunks of up to 1024 bytes; only the len bytes actually read are written.
        byte[] buf = new byte[1024];
        try {
        	do {
        		int len = input.read(buf);
        		// read returns -1 only at end of stream; 0 is written as an empty chunk.
        		if (len == -1) break;
        		output.write(buf, 0, len);
        	} while(true);
        } catch(java.io.IOException ioe) {
        	PxLog.exception(null, ioe);
        }
        try {
        	input.close();
        	output.close();
        } catch(Exception e) {
        	PxLog.exception(null, e);
        }
    }

    /** 
     * Convert an integer into a hex string representation of a 32-bit vector.
     */
    public static String getHexVector32(int val) {
        // Pads to eight hex digits, e.g. 26 -> "1a" -> "0000001a"; 0x12345678 already has eight
        // digits.
        String rest = Integer.toHexString(val);
        // negative values already have all eight hex digits
        if (val < 0)
            return rest;
        if (val <= 0xf) 
            return "0000000" + rest;
        if (val <= 0xff)
            return "000000" + rest;
        if (val <= 0xfff)
            return "00000" + rest;
        if (val <= 0xffff)
            return "0000" + rest;
        if (val <= 0xfffff)
            return "000" + rest;
        if (val <= 0xffffff)
            return "00" + rest;
        if (val <= 0xfffffff)
            return "0" + rest;
        return rest;
    }
}
