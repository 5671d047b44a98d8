/*
 * Helps the C header generator pick an unsigned integer type for a bit width, parse include and
 * size-to-type settings, find address entries, measure instances, pad text and change its case.
 * getInstanceVariableTypeForSize reads a project parameter through extractInstanceVariableTypes
 * and looks for an exact width first, then for a divisor. If neither gives a type, it falls back
 * to selectBuiltInType over the 8/16/32/64 widths from getBuiltInSupportedWidths. The type-name
 * strings and the lookup strings are static constants, built once when the class initialises
 * through fromXorChars.
 */
package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility class for common functions and constants for the C Header file generator.
 *
 */
public class RaCUtils
{
   public static int loopGuard;

   public static final String UINT32_T = fromXorChars(toXorChars(""));
   public static final String UINT64_T = fromXorChars(toXorChars(""));
   public static final String UINT16_T = fromXorChars(toXorChars(""));
   public static final String UINT8_T  = fromXorChars(toXorChars(""));

   //Obfuscated strings
   private static final String[] decodedStrings = new String[]
   {
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))
   };
   
   /**
    * Returns the input's characters; a string shorter than two characters has its first character
    * XORed with 4 first.
    */
   private static final char[] toXorChars(String s)
   {
      final char[] arr = s.toCharArray();
      if(arr.length < 2)
      {
         arr[0] = (char)(arr[0] ^ 4);
      }
      return arr;
   }
   
   // Decodes a string stored XOR-encoded with a repeating five-value key
   private static final String fromXorChars(char[] arr)
   {
      // The key for each position is chosen by i % 5, so positions 0, 5, 10… use 48 and positions
      // 4, 9… use 4; the array is changed in place and the result is interned.
      for(int i = 0; i < arr.length; i++)
      {
         int key;
         switch(i % 5)
         {
            case 0:
               key = 48;
               break;
            case 1:
               key = 86;
               break;
            case 2:
               key = 33;
               break;
            case 3:
               key = 101;
               break;
            default:
               key = 4;
               break;
         }
         arr[i] = (char)(arr[i] ^ key);
      }
      return new String(arr).intern();
   }
   
   /**
    * The various supported built in sizes
    */
   public static final Integer ONE_BYTE = 8, TWO_BYTES = 16, FOUR_BYTES = 32, EIGHT_BYTES = 64;

   /**
    * Generic pair class.
    */
   public static class Pair<T1, T2>
   {
      /**
       * Both fields are left null; the fields are final, so a pair never changes after it is
       * built.
       */
      public Pair()
      {
         first = null;
         second = null;
      }

      public Pair(final T1 t1, final T2 t2)
      {
         first = t1;
         second = t2;
      }

      public final T1 first;
      public final T2 second;
   }

   /**
    * Simple helper class to capture address offsets for registers and memories.
    */
   public static class AddressEntry
   {
      /**
       * An empty entry, with offset and size zero and no object.
       */
      AddressEntry()
      {
         offset = 0;
         size = 0;
         obj = null;
      }
      
      /**
       * The offset text is parsed as an engineering-format number, and toString formats it back
       * the same way.
       */
      AddressEntry(final String offset, final long size, final RAObject obj)
      {
         this.offset = StringUtility.convertEngrStringToLong(offset);
         this.size = size;
         this.obj = obj;
      }

      @Override
      public String toString()
      {
         final StringBuilder s = new StringBuilder().append(entryStrings[0]).append(StringUtility.convertLongToEngrString(offset)).append(entryStrings[1]).append(size).append(entryStrings[2]).append(obj).append("");
         return s.toString();
      }

      public final long offset, size;

      public final RAObject obj;
      
      //Obfuscated strings
      private static final String[] entryStrings = new String[]
      {
         fromEntryXorChars(toEntryXorChars("")),
         fromEntryXorChars(toEntryXorChars("")),
         fromEntryXorChars(toEntryXorChars(""))
      };

      private static char[] toEntryXorChars(String s)
      {
         final char[] arr = s.toCharArray();
         if(arr.length < 2)
         {
            arr[0] = (char)(arr[0] ^ 0x6b);
         }
         return arr;
      }

      // Decodes a string stored XOR-encoded with a repeating five-value key
      private static String fromEntryXorChars(char[] arr)
      {
         for(int i = 0; i < arr.length; i++)
         {
            int key;
            switch(i % 5)
            {
               case 0:
                  key = 123;
                  break;
               case 1:
                  key = 80;
                  break;
               case 2:
                  key = 127;
                  break;
               case 3:
                  key = 84;
                  break;
               default:
                  key = 107;
                  break;
            }
            arr[i] = (char)(arr[i] ^ key);
         }
         return new String(arr).intern();
      }
   }

   /**
    * Linear search that returns the first entry whose obj equals object, or null when object is
    * null or nothing matches. Each entry's obj must be non-null, because equals is called on it.
    */
   public static AddressEntry getAddressEntry(final RAObject object, final List<AddressEntry> entries)
   {
      if(object == null)
         return null;
      for(AddressEntry entry : entries)
      {
         if(entry.obj.equals(object))
            return entry;
      }
      return null;
   }

   /**
    * Given a block of text containing #include statements, break it into a list of unique include statements.
    */
   public static List<String> extractIncludes(final String includeStatements)
   {
      final List<String> result = new ArrayList<String>();
      if(!StringUtility.isValidNonWhiteString(includeStatements))
      {
         return result;
      }
      // Each token is trimmed, blank tokens are skipped, and the contains check keeps only the
      // first copy of a repeated statement, so the list stays in first-seen order.
      for(final StringTokenizer tokenizer = new StringTokenizer(includeStatements, ""); tokenizer.hasMoreTokens();)
      {
         final String includeStatement = tokenizer.nextToken().trim();
         if(StringUtility.isValidNonWhiteString(includeStatement))
         {
            if(!result.contains(includeStatement))
            {
               result.add(includeStatement);
            }
         }
      }
      return result;
   }

   /**
    * Given a string containing variable types, break and capture in a map of variables
    */
   public static Map<Integer, String> extractInstanceVariableTypes(final String variablesText)
   {
      final Map<Integer, String> variables = new HashMap<Integer, String>();
      if(!StringUtility.isValidNonWhiteString(variablesText))
      {
         return variables;
      }
      String numberText = "";
      String typeText = "";
      String token = "";
      for(final StringTokenizer tokenizer = new StringTokenizer(variablesText, ""); tokenizer.hasMoreTokens();)
      {
         // Only the first two sub-tokens of each entry are used, as size and type name; any
         // further ones are ignored, and an entry missing either part is skipped.
         token = tokenizer.nextToken();
         if(StringUtility.isValidNonWhiteString(token))
         {
            numberText = "";
            typeText = "";
            final StringTokenizer tokenizer1 = new StringTokenizer(token, "");
            if(tokenizer1.hasMoreTokens())
            {
               numberText = tokenizer1.nextToken().trim();
            }

            if(tokenizer1.hasMoreTokens())
            {
               typeText = tokenizer1.nextToken().trim();
            }

            if(!StringUtility.isValidNonWhiteString(numberText) || !StringUtility.isValidNonWhiteString(typeText))
            {
               continue;
            }

            // The size is parsed with the false flag and narrowed to int. A later entry with the
            // same size overwrites the earlier type in the map.
            final Integer size = (int)StringUtility.convertEngrStringToLong(numberText, false);
            variables.put(size, typeText);
         }
      }

      return variables;
   }

   /**
    * Returns the configured type for size, or a built-in one, with the width it represents; a
    * negative maximumSize means no limit. Example: with configured widths 32 and 64, size 96 and
    * maximum 64, there is no exact match, and 64 does not divide 96 (remainder 32), so the result
    * is width 32.
    */
   public static Pair<Integer, String> getInstanceVariableTypeForSize(final long size, final Integer maximumSize, final RAProject project)
   {
      Integer selectedSize = 0;
      String selectedType = "";
      final Map<Integer, String> sizeTypes = extractInstanceVariableTypes(RaCParams.getParam(project, decodedStrings[2]));
      Iterator<Integer> sizeIterator = sizeTypes.keySet().iterator();
      // Search for an exact match
      while(sizeIterator.hasNext())
      {
         Integer anInt = sizeIterator.next();
         // The Integer key is unboxed for comparison with the long size, so this is a numeric
         // test, not an identity check.
         if((anInt == size) && ((maximumSize <= -1) || (anInt <= maximumSize)))
         {
            selectedSize = anInt;
            selectedType = sizeTypes.get(anInt);
            break;
         }
      }
      
      // Search for a multiple
      if(selectedType.isEmpty() && (maximumSize > -1))
      {
         for(Integer element : sizeTypes.keySet())
         {
            Integer currentSize = element;
            if((size > currentSize) && ((size % currentSize) == 0))
            {
               // Of the widths that divide size and fit the maximum, the largest wins. Example:
               // size 128 with maximum 64 and configured 8, 16, 32, 64 picks 64.
               if((currentSize <= maximumSize) && (currentSize > selectedSize)) // Pick the largest one
               {
                  selectedSize = currentSize;
                  selectedType = sizeTypes.get(currentSize);
               }
            }
         }
      }

      if(selectedType.isEmpty())
      {
         // fall back to the built in types
         Pair<Integer, String> builtInPair = selectBuiltInType(size, maximumSize);
         selectedSize = builtInPair.first;
         selectedType = builtInPair.second;
      }

      return new Pair<>(selectedSize, selectedType);
   }

   /**
    * The same exact-then-divisor search over 64, 32, 16 and 8 bits. When nothing matches, the
    * result is width 0 with an empty type name.
    */
   private static Pair<Integer, String> selectBuiltInType(long size, Integer maximumSize)
   {
      Map<Integer, String> sizeTypes = new HashMap<Integer, String>();
      sizeTypes.put(RaCUtils.ONE_BYTE, RaCUtils.UINT8_T);
      sizeTypes.put(RaCUtils.TWO_BYTES, RaCUtils.UINT16_T);
      sizeTypes.put(RaCUtils.FOUR_BYTES, RaCUtils.UINT32_T);
      sizeTypes.put(RaCUtils.EIGHT_BYTES, RaCUtils.UINT64_T);
      Integer selectedSize = 0;
      String selectedType = "";
      Iterator<Integer> sizeIterator = getBuiltInSupportedWidths().iterator();
      // Search for an exact match
      while(sizeIterator.hasNext())
      {
         Integer anInt = sizeIterator.next();
         if((anInt == size) && ((maximumSize <= -1) || (anInt <= maximumSize)))
         {
            selectedSize = anInt;
            selectedType = sizeTypes.get(anInt);
            break;
         }
      }
      
      // Search for a multiple
      if(selectedType.isEmpty() && (maximumSize > -1))
      {
         // Widths come in descending order, so the first divisor that fits is the largest.
         // Example: size 48 with maximum 32 skips 64 (too big to divide) and 32 (remainder 16),
         // and picks 16.
         for(Integer element : getBuiltInSupportedWidths())
         {
            Integer currentSize = element;
            if((size > currentSize) && ((size % currentSize) == 0))
            {
               if(currentSize <= maximumSize)
               {
                  selectedSize = currentSize;
                  selectedType = sizeTypes.get(currentSize);
                  break;
               }
            }
         }
      }

      return new Pair<>(selectedSize, selectedType);
   }

   /**
    * Returns the largest register size or memory width over all instances of the given blocks, or -1.
    */
   public static Integer getMaximumInstanceSize(final List<RABlock> blocks)
   {
      // Starts at -1, so -1 is returned when there are no blocks, no register or memory instances,
      // or no definitions behind them.
      Integer result = -1;
      for(final RABlock block : blocks)
      {
         final List<RAInstance> instances = block.getAllInstances();
         for(final RAInstance instance : instances)
         {
            // Instances that are neither registers nor memories keep -1 and so never raise the
            // result.
            int width = -1;
            if(instance instanceof RARegisterInstance)
            {
               final RARegister reg = (RARegister)instance.getDefinition();
               if(reg != null)
               {
                  width = reg.getSize();
               }
            }
            else if(instance instanceof RAMemoryInstance)
            {
               final RAMemory mem = (RAMemory)instance.getDefinition();
               if(mem != null)
               {
                  width = mem.getWidth();
               }
            }

            if(width > result)
            {
               result = width;
            }
         }
      }
      return result;
   }

   /**
    * Pads source on the right with spaces up to length. Example: "abc" with 6 gives "abc" followed
    * by three spaces. A longer source is returned unchanged.
    */
   public static String fitString(String source, Integer length)
   {
      if(source.length() > length)
      {
         return source;
      }

      StringBuffer result = new StringBuffer();
      result.append(source);
      int addTimes = length - source.length();
      for(int i = 0; i < addTimes; i++)
      {
         result.append(' ');
      }

      return result.toString();
   }

   /**
    * Builds a fresh list on every call. The descending order is what selectBuiltInType relies on
    * to pick the largest divisor first.
    */
   public static List<Integer> getBuiltInSupportedWidths()
   {
      List<Integer> result = new ArrayList<Integer>();
      result.add(EIGHT_BYTES);
      result.add(FOUR_BYTES);
      result.add(TWO_BYTES);
      result.add(ONE_BYTE);
      return result;
   }

   /**
    * caseValue is compared without regard to case against two stored option names. One gives lower
    * case, the other upper case, and any other value returns value unchanged.
    */
   public static String caseString(final String value, final String caseValue)
   {
      if(caseValue.equalsIgnoreCase(decodedStrings[1]))
      {
         return value.toLowerCase();
      }
      else if(caseValue.equalsIgnoreCase(decodedStrings[0]))
      {
         return value.toUpperCase();
      }
      return value;
   }
}
