/*
 * Rewrites a text file in place, replacing each <!-- ... --> tag on a line with a value taken from
 * a component's properties. filterPropsInFile copies the file line by line into a temporary file.
 * filter sends each line that holds a tag to processLine, which writes the text around each tag
 * and puts in what getPropertyText returns for the tag body. The component reaches getPropertyText
 * through the static p_currentComponent field, so every caller shares it and it holds the last
 * component filtered. Calling generate always throws.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PxProperty;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class PropertyFilter implements PxGenerator
{
	/**
	 * Tags reuse XML comment markers, so an ordinary comment such as <!-- note --> is also parsed
	 * as a tag; it matches neither id= nor name=, so it is replaced by an empty string.
	 */
	public static final String PROP_START = "<!--";
	public static final String PROP_END = "-->";
	private ArrayList propList = new ArrayList();
	private ArrayList compList = new ArrayList();
	/**
	 * Set by filterPropsInFile before filtering starts and read by getPropertyText, which casts it
	 * to PxComponentII.
	 */
	private static PxComponent p_currentComponent = null;
	private static String className = "PropertyFilter:";
	private static String errMalf = className + "Malformed property tag:";
	private static String errFnf = className + "propertyFilter source file not found: ";
	private static String errRnm = className + "propertyFilter unable to write to file: ";
	private static String errSwitch = className + "Unknown switch:";
	private static String errNullFileName = className + "Null Filename";

	/**
	 * <=======================================
	 * PUBLIC PxGenerator METHODS
	 * =======================================>
	 */

	public void generate(PxDesign design, PxDesignObject creator, PxParameterList params) throws PxGeneratorException
	{
		throw PxGeneratorException.newException("The PropertyFilter generator is no longer supported.");
	}

	/**
	 * <=======================================
	 * PUBLIC METHODS
	 * =======================================>
	 */

	public static void filterPropsInFile(PxComponent comp, String fileName) throws PxGeneratorException
	{
		/* parameter check */
		Assert.pxAssert(fileName);

		try
		{
			/* create reader and writer */
			File src = new File(fileName);
			if (!src.exists())
			{
				throw PxGeneratorException.newException("File does not exist: " + fileName);
			}
			// The temporary file goes in the source's directory, and after filtering it is renamed
			// over the source. If the rename fails, the source is deleted and the rename retried.
			File dst = File.createTempFile("plx", null, src.getParentFile());
			BufferedReader br = new BufferedReader(new FileReader(src));
			PxLog.debug(null, "PropertyFilter src:" + src.getName() + " opened");
			BufferedWriter bw = new BufferedWriter(new FileWriter(dst));
			PxLog.debug(null, "PropertyFilter dst:" + dst.getName() + " opened");
			p_currentComponent = comp;
			/* FILTERING */
			filter(br, bw);

			// The writer must be closed, which flushes its buffer, before the rename so that the
			// renamed file holds all of the output.
			br.close();
			bw.close();

			if (!dst.renameTo(src))
			{
				if (!src.delete() || !dst.renameTo(src))
				{
					// If the source still exists after the failed retry, the temporary file is
					// discarded and the source is left as it was. If the source is already gone,
					// the temporary file is kept so the filtered content is not lost.
					if (src.exists())
					{
						dst.delete();
					}
					throw PxGeneratorException.newException(PropertyFilter.errRnm + fileName);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			throw PxGeneratorException.newException(e.getMessage());
		}
		catch (IOException e)
		{
			throw PxGeneratorException.newException(e.getMessage());
		}
	}

	/**
	 * <=======================================
	 * PRIVATE METHODS
	 * =======================================>
	 */

	private static void filter(BufferedReader in, BufferedWriter out) throws PxGeneratorException, IOException
	{
		String src;
		while ((src = in.readLine()) != null)
		{
			if (hasAPropertyTag(src))
			{
				processLine(src, out);
				// processLine writes no line terminator, so one is added here; every output line,
				// including the last, ends with the platform line separator.
				out.newLine();
			}
			else
			{
				out.write(src);
				out.newLine();
			}
		}
	}

	private static boolean hasAPropertyTag(String s)
	{
		int start = s.indexOf(PropertyFilter.PROP_START);
		int end = s.indexOf(PropertyFilter.PROP_END);
		// This is only a quick pre-test. For "a <!-- id=x --> b" start is 2 and end is 12, so the
		// line goes to processLine.
		return ((start != -1) && (end > start)); // true if has two strings
													// along with "<!--" first
	}

	private static void processLine(String s, BufferedWriter out) throws IOException, PxGeneratorException
	{
		String tmp = new String(s);
		StringBuffer buf = new StringBuffer();
		while (tmp.length() > 0)
		{
			int start = tmp.indexOf(PropertyFilter.PROP_START);
			// look for the closing tag only after the opening one
			int end = (start == -1) ? -1
					: tmp.indexOf(PropertyFilter.PROP_END, start + PropertyFilter.PROP_START.length());
			// When no complete tag remains, the rest of the line is written unchanged, so any text
			// after a lone opening marker survives as it is.
			if (start != -1 && end != -1)
			{
				// property found;
				out.write(tmp.substring(0, start));
				String pstr = tmp.substring(start + PropertyFilter.PROP_START.length(), end);
				String ptxt = getPropertyText(pstr);
				out.write(ptxt);
				PxLog.debug(null, new StringBuilder().append("\"").append(pstr).append("\"").append(" replaced by ")
						.append("\"").append(ptxt).append("\"").toString());
				// Scanning continues after the closing marker, so each tag on a line is replaced:
				// "a<!--id=x-->b<!--id=y-->" writes a, the value of x, b, then the value of y.
				tmp = tmp.substring(end + PropertyFilter.PROP_END.length());
			}
			else
			{
				out.write(tmp);
				return;
			}
		}
	}

	/**
	 * Parses a tag body of whitespace-separated tokens: optional switches, then id=NAME or
	 * name=NAME, then an optional default=TEXT. Every parse error is logged and yields an empty
	 * string, so the tag disappears from the output.
	 */
	private static String getPropertyText(String s)
	{
		StringTokenizer st = new StringTokenizer(s);
		String propVal = "";
		String[] propVals = null;
		boolean multipleProps = false;
		String propSeparator = " ";
		PxProperty prop = ((PxComponentII)p_currentComponent).getProperties();
		if (!st.hasMoreTokens())
		{
			PxLog.error(null, PropertyFilter.errMalf);
			return propVal;
		}
		String curTok = st.nextToken();
		// Any token that starts with '-' is a switch. -m collects several values, -s takes the
		// next token as the separator between them, and -p is accepted without affecting the
		// result. A switch must always be followed by another token.
		while (curTok.indexOf('-') == 0)
		{
			if (curTok.equals("-p"))
			{
				curTok = null;
			}
			else if (curTok.equals("-m"))
			{
				multipleProps = true;
			}
			else if (curTok.equals("-s"))
			{
				if (!st.hasMoreTokens())
				{
					PxLog.error(null, PropertyFilter.errMalf);
					return propVal;
				}
				propSeparator = st.nextToken();
			}
			else
			{
				PxLog.error(null, PropertyFilter.errSwitch + curTok);
				return propVal;
			}

			if (!st.hasMoreTokens())
			{
				PxLog.error(null, PropertyFilter.errMalf);
				return propVal;
			}
			curTok = st.nextToken();
		}
		// id= resolves the name through the property's id lookup, while name= reads child values
		// by name. The prefix lengths 3 and 5 strip "id=" and "name=".
		if (curTok.indexOf("id=") == 0)
		{
			String propName = curTok.substring(3);
			if (multipleProps)
			{
				propVals = prop.resolveIdValues(propName);
			}
			else
			{
				propVal = prop.resolveIdValue(propName);
			}
		}
		else if (curTok.indexOf("name=") == 0)
		{
			String propName = curTok.substring(5);
			if (multipleProps)
			{
				propVals = prop.getChildValues(propName);
			}
			else
			{
				propVal = prop.getChildValue(propName);
			}
		}
		else
		{
			PxLog.error(null, PropertyFilter.errMalf);
			return "";
		}
		// The collected values are joined with the separator: "-m -s ; name=list" with children a,
		// b, c gives a;b;c. Because the body is split on whitespace, a separator cannot contain
		// spaces.
		if (multipleProps)
		{
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < propVals.length; i++)
			{
				if (i > 0)
				{
					buf.append(propSeparator);
				}
				buf.append(propVals[i]);
			}
			propVal = buf.toString();
		}
		// A default is used only when the lookup gave null or an empty string. Only the next
		// single token is read, so "id=x default=none" gives none, and a default cannot contain
		// spaces.
		if ((propVal == null || propVal.length() == 0) && st.hasMoreTokens())
		{
			propVal = st.nextToken();
			if (propVal.indexOf("default=") != 0)
			{
				PxLog.error(null, PropertyFilter.errMalf);
				return "";
			}
			propVal = propVal.substring(8);
		}
		return (propVal == null) ? "" : propVal;
	}
}
