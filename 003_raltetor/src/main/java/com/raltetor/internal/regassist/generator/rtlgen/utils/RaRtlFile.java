/*
 * Wraps the output stream that generated RTL text is written to. A constructor opens either the
 * named file, creating any missing parent directories first, or standard output for a null name.
 * write sends and flushes each string, and close releases the stream unless it is standard output.
 * Errors are logged through EcLog instead of being thrown, so callers check isValid after
 * construction.
 */
package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class RaRtlFile 
{
	private OutputStream output;
	private static final String [] texts;
	private static final char[] toXorChars(final String input) {
        final char buffer[] = input.toCharArray();
        int idx = 0;
        if (buffer.length < 2)
        {
        	buffer[idx] ^= ('/');
        }
        return buffer;
    }
	
	private static final String decodeText(final char[] buffer) {
        for (int idx2 = 0, end = buffer.length; idx2 < end; ++idx2) {
        	buffer[idx2] ^= ((idx2 % 5 == 4) ? '/' :
        					((idx2 % 5 == 3) ? '#' :
        					((idx2 % 5 ==2) ? 'L' :
        					((idx2 % 5 == 1) ? 'i' : 
        					 'i'))));
        }
        return new String(buffer).intern();
    }
	
    static {
        final String[] ras = new String[4];
        int idx = 0;
        ras[idx++] = decodeText(toXorChars(""));
        ras[idx++] = decodeText(toXorChars(""));
        ras[idx++] = decodeText(toXorChars(""));
        ras[idx++] = decodeText(toXorChars(""));
        texts = ras;
    }

	RaRtlFile() {
		createFileForWriting(null);
	}
	
	public RaRtlFile(String fileName) {
		createFileForWriting(fileName);
	}
	
	public final void createFileForWriting(String fileName) {
		try {
			// Write to STDOUT
			
			if (null == fileName) {
				output = System.out;
				// While bypassFlag is clear, a null name ends here with output set to standard
				// output.
				if (!RaRtlUtils.bypassFlag) return;
			}
			
			// Create output directory if it doesn't exist
			File f = new File(fileName);
			// Directories are made only when the target file is missing. A mkdirs failure or an
			// unwritable directory is logged, but the open is still tried, and if it fails that
			// lands in the outer catch.
			if (!f.exists()) {
				final String sParent = f.getParent();
				if (null != sParent) {
					final File dstPath = new File(sParent);
					try {
						dstPath.mkdirs();
					} catch (Exception e) {
						EcLog.error(texts[1] + dstPath.getName() + texts[2]);
					}
					if (!dstPath.canWrite()) {
						EcLog.error(texts[1] + dstPath.getName() + texts[3]);
					}
				}
			}

			// Open the specified file.
			output = new FileOutputStream(fileName);
			
		} catch (Exception e) {
			EcLog.error(texts[0] + e);
		}
	}
	
	public boolean isValid() {
		boolean ret=false;
		
		if (null != output) 
			ret = true;
			
		
		return ret;
	}
	
	public void write(String str)
	{
		try {
			if (null != output) {
				// getBytes uses the platform default charset. Flushing after each write pushes the
				// text out even if close is never called.
				output.write(str.getBytes());
				output.flush();
			}
			
		} catch (Exception e) {
			EcLog.error(texts[0] + e);
		}
			
	}
	
	public void close() {
		try {
			// Standard output is excluded so that closing one writer never closes the console
			// stream other code shares.
			if (null != output && output != System.out) {
				output.close();
			}
			
		} catch (Exception e) {
			EcLog.error(texts[0] + e);
		}
	}
	
	@Override
	public void finalize() {
		close();
	}
	
}
