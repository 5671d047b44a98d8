/*
 * Supplies the version-1 OVM text pieces that OVMGeneratorBase asks for through its overridable
 * hooks. Each hook builds lines from a static table of strings, which are restored once when the
 * class loads. Indentation nests by calling next() on the Indent it is given. formatOptionalBody
 * passes an anonymous processor to processInstances. That processor writes one line for most
 * instances and a three-line block for each register whose dimension is 1 or more.
 */
package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;

/**
 * RegAssist OVM Generator for version 1
 */
public class OVMGenerator_1_0  extends OVMGeneratorBase
{
   //============Sensitive Strings
   private static final String encodedStrings[] = new String[] {
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars("")),
         decryptToString(toXorChars(""))
   };

   // Strings used by the instance processor of formatOptionalBody
   private static final String instanceProcStrings[] = new String[] {
         decryptProcString(toProcXorChars("")),
         decryptProcString(toProcXorChars("")),
         decryptProcString(toProcXorChars(""))
   };


   /**
    * The name comes from the v1_0 entry of the version enum, so it always matches that version's
    * label.
    */
   @Override
   protected String getGeneratorName() {
      return OVMGeneratorImpl.OVM_VERSION.v1_0.versionName;
   }

   @Override
   protected String getSectionKeyword() {
      // This keyword is also spliced into the header line built by emitPortDeclaration.
      return encodedStrings[13];
   }

   @Override
   protected String getTemplateDir() {
      return encodedStrings[23];
   }

   @Override
   protected String formatSecondaryInstances(RAInstanceContainer secInstances, Indent indent)
   {
      return "";  // No secundary
   }

   @Override
   protected String getFieldPrefix()
   {
      return encodedStrings[14];
   }

   @Override
   protected String getPreamble(Indent prefix)
   {
      // Returns an empty string unless the inherited generated flag is set; only then is the fixed
      // block built.
      String contents = "";

      if (generated) {

         // Each next() goes one step deeper: func is one level under prefix, level0 two and level1
         // three. Entry 9 closes each of the three level0 sections.
         Indent func = prefix.next();
         Indent level0 = func.next();
         Indent level1 = level0.next();

         contents += prefix  + encodedStrings[7] + "\n";
         contents += prefix  + "" + "\n";
         contents += func    + encodedStrings[5] + "\n";
         contents += level0  + encodedStrings[6] + "\n";
         contents += level1  + encodedStrings[12] + "\n";
         contents += level1  + encodedStrings[8] + "\n";
         contents += level0  + encodedStrings[9] + "\n";
         contents += level0  + encodedStrings[10] + "\n";
         contents += level1  + encodedStrings[3] + "\n";
         contents += level0  + encodedStrings[9] + "\n";
         contents += level0  + encodedStrings[2] + "\n";
         contents += level1  + encodedStrings[11] + "\n";
         contents += level1  + encodedStrings[4] + "\n";
         contents += level0  + encodedStrings[9] + "\n";
         contents += func    + encodedStrings[1] + "\n";

      }
      return contents;
   }

   @Override
   protected String emitPortDeclaration(Indent prefix, String type, String name, String dimAnnotation, boolean addAnnotation)
   {
      String contents = "";
      // The annotation lines sit one level under the opening line so they read as nested inside
      // it.
      Indent annotationFramePrefix = prefix.next();

      // Only prefix, name and dimAnnotation change the output; the header, opening and closing
      // text all come from the string table.
      contents += formatNameLine(prefix, encodedStrings[16]);
      contents += prefix;
      contents += encodedStrings[18] + getSectionKeyword() + encodedStrings[17];
      // With a name, the name is wrapped between entries 0 and 21 and ends the opening line. Entry
      // 0 is also the prefix that collectDefinition puts before definition names.
      if (name != null) {
         contents += encodedStrings[0] + name + encodedStrings[21] + "\n";
         contents += annotationFramePrefix + encodedStrings[22] + "\n";
      }
      else {
         // Without a name, entry 20 follows directly and no newline is added here, followed by a
         // different annotation line.
         contents += encodedStrings[20];
         contents += annotationFramePrefix + encodedStrings[15] + "\n";
      }
      // The dimension annotation is optional and is added one level deeper only when non-null.
      if (dimAnnotation != null) {
         contents += annotationFramePrefix + dimAnnotation + "\n";
      }
      // The closing line goes back to the outer prefix, so the block's nesting stays balanced.
      contents += prefix + encodedStrings[19] + "\n";

      return contents;
   }

   @Override
   protected String emitAssignmentLine(String assignson, Indent prefix)
   {
      // Passes false for isAddr, but this version's formatEntry ignores that flag, so address and
      // assignment entries come out the same.
      return formatEntry(assignson, prefix, false);
   }

   @Override
   protected String formatEntry(String toDeclare, Indent prefix, boolean isAddr)
   {
      String contents = "";
      Indent annotationFramePrefix = prefix.next();

      // The same annotation feeds both the name line and formatDeclaration, so the two always
      // agree.
      String annotation = encodedStrings[24];

      contents += formatNameLine(prefix, annotation);
      contents += prefix;
      contents += encodedStrings[26] + "\n";
      contents += annotationFramePrefix + encodedStrings[25] + "\n";
      contents += annotationFramePrefix + formatDeclaration(toDeclare, annotation);

      return contents;
   }

   @Override
   protected String collectDefinition(RAInstance instance)
   {
      // Stays empty for any instance that is neither a register nor a memory, or whose definition
      // name fails the check.
      String definitions = "";

      if (
             (instance instanceof RARegisterInstance
                || instance instanceof RAMemoryInstance
             )) {

         String tempString = getDefinitionName(instance);

         if (StringUtility.isValidNonWhiteString(tempString)) {

            definitions += encodedStrings[0];
            definitions += tempString;
         }
      }

      return definitions;
   }

   @Override
   protected String formatOptionalBody(RAInstanceContainer instances, Indent indent)
   {
      String contents = "";
      // processInstances calls proc for the instances, and the text it returns is appended here.
      contents+= processInstances(instances, indent, new InstanceProcImpl() {

         @Override
         protected String proc(RAInstance instance, Indent prefix) {

            String contents = "";
            // level2 indents the indexed line inside the block opened by the declaration.
            Indent level2 = prefix.next();

            if (instance instanceof RARegisterInstance) {

               // Get register data for table processing
               RARegisterInstance register = (RARegisterInstance) instance;
               // The dimension decides the layout: 0 or below gives one line, while 4, for
               // example, gives declaration, indexed line and closing line.
               int rLen = register.getDimension().intValue();

               if (rLen < 1) // Single register, none table processing
                  contents+= prefix + getInstanceName(instance) + instanceProcStrings[1] + "\n";
               else {
                  contents+= prefix + getInstanceDeclaration(instance);
                  contents+= level2 + getInstanceName(instance) + instanceProcStrings[0] + "\n";
                  contents+= prefix + instanceProcStrings[2] + "\n";
               }
            }
            else {
               // Every instance that is not a register takes the single-line form, whatever its
               // dimension.
               contents+= prefix + getInstanceName(instance) + instanceProcStrings[1] + "\n";
            }

            return contents;
         }  /* eof processInstance method */
      });   /* eof instance processor call */
      return contents;
   }

   //----------------------------------------------< Reformat Strings >---
   private static char[] toXorChars(String theString)
   {
      // Only arrays shorter than two get an extra step. A one-character input is XORed with 0x1a
      // here and then with 0x66 in decryptToString.
      char[] reChars = theString.toCharArray();
      if (reChars.length < 2) {
         reChars[0] = (char)(reChars[0] ^ 0x1a);
      }
      return reChars;
   }

   private static String decryptToString(char[] reChars)
   {
      // XORs each char in place with a key chosen by its position modulo 5. For example, index 7
      // gives 7 % 5 = 2, so 0x39 is used. Interning lets equal results share one instance.
      int len = reChars.length;
      for (int cc=0; len > cc; cc++) {
         switch (cc%5) {
            case 0: reChars[cc] = (char)(reChars[cc] ^ 0x66); break;
            case 1: reChars[cc] = (char)(reChars[cc] ^ 0x14); break;
            case 2: reChars[cc] = (char)(reChars[cc] ^ 0x39); break;
            case 3: reChars[cc] = (char)(reChars[cc] ^ 0x07); break;
            default:reChars[cc] = (char)(reChars[cc] ^ 0x1a); break;
         }
      }
      return new String(reChars).intern();
   }

   private static char[] toProcXorChars(String theString)
   {
      // Same shape as toXorChars but with 0x77, which is the first value of the processor-string
      // cycle.
      char[] reChars = theString.toCharArray();
      if (reChars.length < 2) {
         reChars[0] = (char)(reChars[0] ^ 0x77);
      }
      return reChars;
   }

   private static String decryptProcString(char[] reChars)
   {
      // Uses its own five-value cycle, where positions 0 and 4 both use 0x77, so the processor
      // strings use keys separate from the main table.
      int len = reChars.length;
      for (int cc=0; len > cc; cc++) {
         switch (cc%5) {
            case 0: reChars[cc] = (char)(reChars[cc] ^ 0x77); break;
            case 1: reChars[cc] = (char)(reChars[cc] ^ 0x22); break;
            case 2: reChars[cc] = (char)(reChars[cc] ^ 0x49); break;
            case 3: reChars[cc] = (char)(reChars[cc] ^ 0x5e); break;
            default:reChars[cc] = (char)(reChars[cc] ^ 0x77); break;
         }
      }
      return new String(reChars).intern();
   }
}
