package com.raltetor.internal.regassist.generator;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Generates files from FreeMarker templates.
 *
 */
public class TemplateUtilImpl {	
	
	//-----------------------------------------------------------------------
	// Constants
	//-----------------------------------------------------------------------
	
	public final static String RA_TEMPLATE_DIR;
		
	//-----------------------------------------------------------------------
	// Members
	//-----------------------------------------------------------------------
		
	private static final Configuration templateConfig;

	private static final String[] strings;
    
    //-----------------------------------------------------------------------
    // Initialization
    //-----------------------------------------------------------------------
       
    static {
    	 String[] strs = new String[7];
    	 RA_TEMPLATE_DIR = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[0] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[1] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[2] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[3] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[4] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[5] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strs[6] = fromXorChars(toXorChars("")); //$NON-NLS-1$
    	 strings = strs;
    	 templateConfig = new Configuration();
    	 String path = System.getenv(RA_TEMPLATE_DIR);
    	 if(path == null) {
    		 path = RAHome.getResourcePath(fromXorChars(toXorChars(""))); //$NON-NLS-1$
    	 }
    	 TemplateUtilImpl.configure(path);
    }
	
	//-----------------------------------------------------------------------
	// Operations
	//-----------------------------------------------------------------------

	/**
	 * configure template processing settings
	 */	
	private static void configure(String tmplate_path)
	{
		try {
			templateConfig.setDirectoryForTemplateLoading(new File(tmplate_path));
			
		} catch (IOException e) {
			EcLog.error(strings[0]+e.getMessage());
		}
		
		// default object wrapper
		templateConfig.setObjectWrapper(new DefaultObjectWrapper());
		
		// disable freemarker logging
		try
		{
			freemarker.log.Logger.selectLoggerLibrary( freemarker.log.Logger.LIBRARY_NONE );
		}
		catch (ClassNotFoundException x)
		{
			// ignore
		}
		
	}
	
	/**
	 * Generate file based on given templates
	 * 
	 * @param tmpl_name    template name
	 * @param project      project that the generation based on
	 * @param out_file     output filename; standard output is used when it is empty
	 * @param dataModel    model data
	 * @return 0 on success, a negative status code on failure
	 */
	public static int generate(String tmpl_name, RAProject project, String out_file, Map<String, ? extends Object> dataModel)
	{
		Writer out = null;
		
		try {			
			// get template
			Template template = templateConfig.getTemplate(tmpl_name);
			
			// write into stream
			if(!StringUtility.isValidNonWhiteString(out_file)) {
				out = new OutputStreamWriter(System.out);
			} else {
				File target = GeneratorUtil.resolvePath(project, out_file);
				if(target.getParentFile().exists() == false && target.getParentFile().mkdir() == false) {
					EcLog.error(strings[4] + target.getParentFile().getAbsolutePath() + strings[6]);
					return -5;
				}
				out = new FileWriter( target );
			}			
			template.process(dataModel, out);
			out.flush();
			
		} catch (IOException e) {
			EcLog.error(strings[5]+e.getMessage());
			return -1;
		} catch (TemplateException e) {
			EcLog.error(strings[1]+tmpl_name+strings[3]+e.getMessage());
			return -2;
		} catch (Throwable e) {
			EcLog.exception(strings[2]+tmpl_name+"", e);
			return -3;
		} finally {
			// the writer on standard output is left open, as standard output stays in use
			if(out instanceof FileWriter)
				try {
					out.close();
				} catch (Exception e) {
					// ignore the exception while closing
				}
		}
		
		return 0;
	}

	// decoding of the obfuscated string constants
	private static char[] toXorChars(String s) {
		char[] xorChars = s.toCharArray();
		if (xorChars.length < 2) {xorChars[0] ^= 37;}
		return xorChars;
	}

	private static String fromXorChars(char[] xorChars) {
		for (int i = 0, len = xorChars.length; i < len; i++) {
			switch(i%5) {
				case 0: xorChars[i] ^= 97; break;
				case 1: xorChars[i] ^= 23; break;
				case 2: xorChars[i] ^= 89; break;
				case 3: xorChars[i] ^= 127; break;
				default: xorChars[i] ^= 37;
			}
		}
		return new String(xorChars).intern();
	}
}
