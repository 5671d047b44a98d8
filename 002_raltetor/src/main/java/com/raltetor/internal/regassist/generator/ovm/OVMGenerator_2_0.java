/*
 * Supplies the version-2 OVM text pieces and overrides fewer hooks of OVMGeneratorBase than
 * version 1 does. Its five strings are restored at class load with their own five-value XOR cycle.
 * formatEntry adds a header only for address entries. Assignments become a single line, and the
 * optional body is empty.
 */
package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstanceContainer;

/**
 * RegAssist OVM Generator for version 2
 */
public class OVMGenerator_2_0  extends OVMGeneratorBase
{

   //============Sensitive Strings
   private static final String encodedStrings[] = new String[] {
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars(""))
   };

   @Override
   protected String getGeneratorName()
   {
      return OVMGeneratorImpl.OVM_VERSION.v2_0.versionName;
   }

   @Override
   protected String getTemplateDir()
   {
      return encodedStrings[0];
   }


   @Override
   protected String formatEntry(String toDeclare, Indent prefix, boolean isAddr)
   {
      String contents = "";
      Indent annotationFramePrefix = prefix.next();

      // isAddr picks entry 2 for addresses and entry 1 otherwise. Entry 1 is also the annotation
      // used for assignment lines.
      String annotation = (isAddr ? encodedStrings[2] : encodedStrings[1]);

      // Only address entries get a name line and a wrapped header; other entries are just the
      // declaration.
      if (isAddr) {
         contents += formatNameLine(prefix, annotation);
         contents += prefix + encodedStrings[3] + annotation + encodedStrings[4] + "\n";
      }

      // The declaration always sits one level under prefix, even when no header line comes before
      // it.
      contents += annotationFramePrefix + formatDeclaration(toDeclare, annotation);

      return contents;
   }

   @Override
   protected String formatOptionalBody(RAInstanceContainer instances, Indent indent)
   {
      return "";  // Not utilized
   }

   @Override
   protected String emitAssignmentLine(String assignson, Indent prefix)
   {
      // Unlike formatEntry, the assignment is written at prefix itself, not one level deeper.
      return prefix + formatDeclaration(assignson, encodedStrings[1]);
   }

   //----------------------------------------------< Reformat Strings >---
   private static char[] toXorChars(String theString)
   {
      // A one-character input is XORed with 0x3d here before the cycle runs.
      char[] reChars = theString.toCharArray();
      if (reChars.length < 2) {
         reChars[0] = (char)(reChars[0] ^ 0x3d);
      }
      return reChars;
   }

   private static String decryptToString(char[] reChars)
   {
      // The key repeats every five characters as 0x4a, 0x2b, 0x2c, 0x29 and 0x3d. For example,
      // index 5 gives 5 % 5 = 0, so 0x4a is used.
      int len = reChars.length;
      for (int cc=0; len > cc; cc++) {
         switch (cc%5) {
            case 0: reChars[cc] = (char)(reChars[cc] ^ 0x4a); break;
            case 1: reChars[cc] = (char)(reChars[cc] ^ 0x2b); break;
            case 2: reChars[cc] = (char)(reChars[cc] ^ 0x2c); break;
            case 3: reChars[cc] = (char)(reChars[cc] ^ 0x29); break;
            default:reChars[cc] = (char)(reChars[cc] ^ 0x3d); break;
         }
      }
      return new String(reChars).intern();
   }

}
