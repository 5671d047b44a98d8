/*
 * Copies one template file to a destination through AntTaskWrapperImpl.copy, passing the given
 * properties as filter tokens for substitution in the copy. Relative source paths are resolved
 * through RAHome, and any failure is logged instead of thrown.
 */
package com.raltetor.internal.regassist.generator.util;

import com.raltetor.regassist.util.RAHome;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.util.Properties;

public class CopyTemplateUtilImpl
{
  public static final String FILE_TYPE = xorDecode(toXorChars(""));

	private static final String messages[] = 
		{ xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars("")),
		  xorDecode(toXorChars(""))};
  
  
  // copies the template file from the source to the destination imposing
  // the substitution properties in the copy
  public static void copyTemplate(String src, String dest, Properties props, boolean overwrite)
  {
    try
    {
      File destFile = new File(dest);
      // FILE_TYPE is the property key read here; it defaults to empty when absent.
      String fileType = props.getProperty(FILE_TYPE, "");
      // The overwrite flag only decides whether this note is logged, because the copy below always
      // passes true.
      if (overwrite)
      	EcLog.note(messages[4] + fileType + (fileType.isEmpty()? "" : " ") + messages[2] + destFile.getAbsolutePath() + ""); 
      // A relative source path is prefixed with messages[1] and resolved by
      // RAHome.getResourcePath.
      File srcFile = new File(src);
      // if not an absolute path, assume a default prefix
      if (!srcFile.isAbsolute())
        srcFile = new File(RAHome.getResourcePath(messages[1] + src));
      AntTaskWrapperImpl.copy(srcFile, destFile, props, true);
    }
    catch (Exception e)
    {
      // Errors from path resolution or the copy end here.
      EcLog.error(messages[0] + dest + messages[3] + e.getMessage());
    }
  }
  
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2)
					chars[0] = (char) (chars[0] ^ 0x2b);
		return chars;
	}
	private static String xorDecode(char[] chars) {
		for (int i=0, sz=chars.length; i<sz; i++) {
			chars[i] = (char)(chars[i] ^ "!S4_+".charAt(i%5));
		}
		return (new String(chars)).intern();
	}  
}
