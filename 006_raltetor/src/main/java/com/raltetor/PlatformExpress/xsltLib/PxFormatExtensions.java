/*
 * Formats numbers for Xalan stylesheets in a chosen radix and parses strings back to longs through
 * StringUtility; the context-node overloads convert the context node and delegate.
 */
package com.raltetor.PlatformExpress.xsltLib;

import com.raltetor.px.common.utility.StringUtility;

import org.apache.xalan.extensions.ExpressionContext;

/**
 * PxFormatExtensions - Java extensions for formatting and decoding numbers in Xalan stylesheets
 */
public class PxFormatExtensions
{
   public static String format(long val, int radix)
   {
      // Radix 0 uses convertLongToEngrString; any other radix uses Long.toString, e.g. 255 with
      // radix 16 gives "ff".
      if (radix == 0)
         return com.raltetor.px.common.utility.StringUtility.convertLongToEngrString(val);
      else
         return Long.toString(val, radix);
   }

   public static String format(ExpressionContext context, int radix)
   {
      try
      {
         // The context value is truncated to long, e.g. 3.9 becomes 3; a RuntimeException yields
         // "".
         return format((long) context.toNumber(context.getContextNode()), radix);
      }
      catch(RuntimeException e)
      {
         return "";
      }
   }

   public static Long decode(String val)
   {
      return new Long(com.raltetor.px.common.utility.StringUtility.convertEngrStringToLong(val));
   }

   public static Long decode(ExpressionContext context)
   {
      return decode(context.toString(context.getContextNode()));
   }

}
