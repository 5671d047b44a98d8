/*
 * Holds the names of the variables that C header templates may use. It wraps a bare name in a
 * stored marker and unwraps it again, collects the variables referenced in template text with a
 * regular expression, and checks names against the supported set. getReferencedVariables relies on
 * deformCVariableName for each match. The name and pattern strings are static constants, decoded
 * once when the class initialises.
 */
package com.raltetor.internal.regassist.generator.cheader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for management of variable strings in text used in the C Header file templates.
 *
 */
public class RaCVars
{
   public static final String VAR_PROJECT_NAME   = fromXorChars(toXorChars(""));
   public static final String VAR_FIELD_NAME     = fromXorChars(toXorChars(""));
   public static final String VAR_REGISTER_NAME  = fromXorChars(toXorChars(""));
   public static final String VAR_BLOCK_NAME     = fromXorChars(toXorChars(""));
   
   //Obfuscated strings
   private static final String[] variableStrings = new String[]
   {
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))
   };

   private static final char[] toXorChars(String s)
   {
      final char[] arr = s.toCharArray();
      if(arr.length < 2)
      {
         arr[0] = (char)(arr[0] ^ 110);
      }
      return arr;
   }
   
   // Decodes a string stored XOR-encoded with a repeating five-value key
   private static final String fromXorChars(char[] arr)
   {
      // Position i uses the key chosen by i % 5; the characters are changed in place and the
      // result is interned.
      for(int i = 0; i < arr.length; i++)
      {
         int key;
         switch(i % 5)
         {
            case 0:
               key = 104;
               break;
            case 1:
               key = 79;
               break;
            case 2:
               key = 41;
               break;
            case 3:
               key = 42;
               break;
            default:
               key = 110;
               break;
         }
         arr[i] = (char)(arr[i] ^ key);
      }
      return new String(arr).intern();
   }

   public static String formCVariableName(String src)
   {
      // Puts the stored marker string in front of src to form the variable reference used in
      // templates.
      return new StringBuilder().append(variableStrings[1]).append(src).append("").toString();
   }

   public static String deformCVariableName(String cVar)
   {
      String value = cVar.trim();
      // The trimmed text must be at least four characters long and begin with the marker. The
      // marker is then cut off along with the last character, and any other text gives an empty
      // string.
      if((value.length() >= 4) && value.startsWith(variableStrings[1]) && value.endsWith(""))
      {
         return value.substring(variableStrings[1].length(), value.length() - 1);
      }
      return "";
   }

   /**
    * Builds a fresh list on every call, in the order project, block, register, field.
    */
   public static List<String> getSupportedVariables()
   {
      final List<String> result = new ArrayList<String>();
      result.add(VAR_PROJECT_NAME);
      result.add(VAR_BLOCK_NAME);
      result.add(VAR_REGISTER_NAME);
      result.add(VAR_FIELD_NAME);
      return result;
   }

   /**
    * Extract the variables referenced in a text block
    */
   public static List<String> getReferencedVariables(final String source)
   {
      final List<String> result = new ArrayList<String>();
      // The pattern is compiled again on each call. Each match's first group is unwrapped, so a
      // match that is not in marker form adds an empty string, and repeated references are kept.
      Pattern pattern = Pattern.compile(variableStrings[0]);

      Matcher matcher = pattern.matcher(source);
      // check all occurrences
      while(matcher.find())
      {
         if(matcher.groupCount() >= 1)
         {
            result.add(deformCVariableName(matcher.group(1)));
         }
      }
      return result;
   }

   public static boolean isSupportedVariable(String variable)
   {
      // Matching ignores case. A null variable gives false, because equalsIgnoreCase returns false
      // for null.
      for(String var : getSupportedVariables())
      {
         if(var.equalsIgnoreCase(variable))
            return true;
      }
      return false;
   }
}
