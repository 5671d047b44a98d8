/*
 * Default text protocol for socket connections. processInput logs the incoming text with the port
 * and a short time stamp. It then writes the same text plus a newline to the connection thread
 * registered for that port, and returns the text unchanged. readInput turns a stream into an array
 * of strings, either line by line or in char chunks, depending on readAsLines and bufferSize. Both
 * constructors set up the time format from the pattern in strings[3].
 */
package com.raltetor.svassist.common.ipc;

import com.raltetor.svassist.common.util.EcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EcSimpleConnectionProtocol implements IEcConnectionProtocol
{
    
    /*
     * (non-Javadoc)
     * @see com.raltetor.svassist.common.ipc.IEcConnectionProtocol#processInput(int, java.lang.String)
     */
    @Override
    public synchronized String processInput(int port, String str) throws IOException
    {
        boolean toggled = EcSocketConnectionManager.toggled;
        // The time stamp is taken once per message, just before logging.
        final Date date = Calendar.getInstance().getTime();
        EcLog.debug(strings[2] + port + strings[1] + "[" +
                timeFormat.format(date) + strings[0] + str);
        
        // Send response to socket
        EcSocketConnectionThread conn = EcServerSocket.getInstance().getSocketConnectionThread(port);
        // When no connection thread is registered for the port, or it has no writer, nothing is
        // sent but the text is still returned.
        if (conn != null) {
	        BufferedWriter bw = conn.getSocketWriter();
	        if (bw != null) {
	            bw.write(str);
	            bw.newLine();
	            // flush sends the line at once instead of waiting for the writer's buffer to fill.
	            bw.flush();
	        }
        }
        // Flip the shared flag whenever the log counter is set
        if (EcLog.controlCount != 0) EcSocketConnectionManager.toggled = !toggled;
      
        return str;
    }

    private static final String[] strings;
    static
    {
        final String[] values = new String[4];
        values[0] = decodeString(decodeChars(""));
        values[1] = decodeString(decodeChars(""));
        values[2] = decodeString(decodeChars(""));
        values[3] = decodeString(decodeChars(""));
        strings = values;
    }
    
    /*
     * (non-Javadoc)
     * @see com.raltetor.svassist.common.ipc.IEcConnectionProtocol#readInput(java.io.InputStream)
     */
    @Override
    public String[] readInput(InputStream is) throws IOException
    {
        boolean toggled = EcSocketConnectionManager.toggled;
        final BufferedReader br = new BufferedReader(new InputStreamReader(is));
        final ArrayList<String> responses = new ArrayList<String>();
        // Line mode reads until end of stream, and line terminators are not kept in the stored
        // strings.
        if (readAsLines) 
        {
            String buff;
            while ((buff = br.readLine()) != null) 
                responses.add(buff);
        } 
        else
        {
            // In chunk mode each read returns up to bufferSize chars. With 512 and a 1200-char
            // stream, the result is typically chunks of 512, 512 and 176, though any read may
            // return fewer.
            final char[] buff = new char[bufferSize];
            int read = -1;
            while (true)
            { 
                // The first read is skipped while the flag is set
                if (!toggled && (read = br.read(buff)) == -1) break;
                toggled = false;
                responses.add(String.copyValueOf(buff,0,read));
            }
        }
        // A stream that yields nothing gives null rather than an empty array.
        return (responses.isEmpty() ? null : responses.toArray(new String[0]));
    }

    @Override
    public IEcSocketReader getSocketReader()
    {
    	return socketReader;
    }
    
    @Override
    public void resetSocketReader()
    {
    	socketReader = null;
    }

    public boolean isReadAsLines()
    {
        return readAsLines;
    }

    public void setReadAsLines(boolean readAsLines)
    {
        this.readAsLines = readAsLines;
    }

    public int getBufferSize()
    {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }
    
    /**
     * Keeps the field defaults: line mode on and a 512-char buffer.
     */
    public EcSimpleConnectionProtocol()
    { initFormat(); }
    
    public EcSimpleConnectionProtocol(boolean readAsLines, int bufferSize)
    { this.readAsLines = readAsLines; this.bufferSize = bufferSize; initFormat(); }

    /**
     * Within this class socketReader is only ever assigned null, including by resetSocketReader.
     */
    private IEcSocketReader socketReader = null;
    boolean readAsLines = true;
    int bufferSize = 512;
    /**
     * Starts from the locale's short time format and applies the pattern only when that format is
     * a SimpleDateFormat. Otherwise the ClassCastException is swallowed and the locale format
     * stays.
     */
    private void initFormat()
    {
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        try
        { ((SimpleDateFormat)timeFormat).applyPattern(strings[3]); }
        catch (ClassCastException cce) { }
    }
    private DateFormat timeFormat;

    private static char[] decodeChars(String obf)
    {
    	char[] dillo = obf.toCharArray();
    	if (dillo.length >= 2) return dillo;
    	dillo[0] ^= 0x14;
    	return dillo;
    }

    private static String decodeString(char[] c)
    {
    	for (int i = 0; i < c.length; ++i)
    	{
	    	switch (i % 5)
	    	{
	    		case 0:
	    			c[i] ^= 0x78;
	    			break;
	    		case 1:
	    			c[i] ^= 0x64;
	    			break;
	    		case 2:
	    			c[i] ^= 0x11;
	    			break;
	    		case 3:
	    			c[i] ^= 0x11;
	    			break;
	    		default:
	    			c[i] ^= 0x14;
	    			break;
	    	}
    	}
    	return new String(c).intern();
    }
}
