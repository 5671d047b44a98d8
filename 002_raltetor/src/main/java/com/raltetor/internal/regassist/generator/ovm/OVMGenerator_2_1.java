/*
 * Generates OVM register-model source text by overriding the formatting hooks of OVMGeneratorBase
 * and joining pieces from a static table of decoded string constants. formatContainer drives each
 * container's output in a fixed order: header, optional per-definition lines, declaration entry,
 * children, secondary instances, entry section, optional body, instances, then the register-file
 * section. Several methods check getOrderValue(), and a non-blank order switches them to qualified
 * definition names and to alternative line forms. getAccessTypeName reads ACCESS_TYPE_STRINGS,
 * which the static initializer fills at class load after the string tables are built.
 */
package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * generator for OVM 2.1 registers
 */
public class OVMGenerator_2_1 extends OVMGeneratorBase
{
  /**
   * A map of all OVM AccessType strings.
   */
  private static final Map<RAAccessType, String> ACCESS_TYPE_STRINGS = new HashMap<>();
  /**
   * Decoded text constants, referred to by index throughout the class; each entry goes through
   * toXorChars and then fromXorChars once, at class initialization.
   */
  private static final String[] STRINGS = {
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))
  };

  /**
   * Decoded with the first alternative mask scheme and placed at the start of each per-definition
   * line in formatProcInstances.
   */
  private static final String PROC_PREFIX = fromXorCharsAlt(toXorCharsAlt(""));

  /**
   * Decoded with the second alternative mask scheme and used only inside formatRegisterFileBlock
   * and its buildSuffixLine calls.
   */
  private static final String[] PROC_STRINGS = {
      fromXorCharsAlt2(toXorCharsAlt2("")),
      fromXorCharsAlt2(toXorCharsAlt2("")),
      fromXorCharsAlt2(toXorCharsAlt2("")),
  };

  /**
   * utility routine to lookup dm.RAAccessType definitions.
   */
  private static String getAccessTypeName(RAAccessType dmAccess) {
    String name;
    // A field without an access type is treated as read-write, so the map lookup below never
    // receives a null key.
    if (dmAccess == null) {
      dmAccess = RAAccessType.READ_WRITE; // fall back to read-write
    }
    name = ACCESS_TYPE_STRINGS.get(dmAccess);
    // When the map entry is missing or blank, the name comes from the access type itself and the
    // substitution is logged, so output is still produced for unmapped types.
    if (!StringUtility.isValidNonWhiteString(name)) {
      name = dmAccess.getOVMString();
      EcLog.log((new StringBuilder(STRINGS[7]).append(dmAccess)).append(STRINGS[6]).append(name).append(STRINGS[8]).toString());
    }
    return name;
  }

  @Override
  protected String getGeneratorName()
  {
    return OVMGeneratorImpl.OVM_VERSION.v2_2.versionString;
  }

  @Override
  protected String getTemplateDir()
  {
    return STRINGS[10];
  }

  @Override
  protected void generateBody(RAProject proj, RAObject obj, List<String> header)
  {
    // nothing to add for this version
  }

  /**
   * Adds the same name suffix line that formatNameLine and formatBlockName add, so named
   * instances, name lines and sub-blocks all end alike.
   */
  @Override
  protected String formatNamedInstance(String instanceName, String typeName, Indent tab, RAProject proj)
  {
    return super.formatNamedInstance(instanceName, typeName, tab, proj) + buildNameSuffix(instanceName, tab);
  }

  /**
   * Returns one indented line followed by a blank line, built from two different table entries
   * depending on whether an order value is set; with an order, the order value is inserted after
   * the instance name.
   */
  private String buildNameSuffix(String instanceName, Indent tab)
  {
    String order = getOrderValue();
    if (StringUtility.isValidNonWhiteString(order))
      return tab.next() + STRINGS[26] + instanceName + STRINGS[27] + order + "" + "\n\n";
    return tab.next() + STRINGS[25] + instanceName + "" + "\n\n";
  }

  @Override
  protected String formatNameLine(String instanceName, Indent tab)
  {
    return super.formatNameLine(instanceName, tab) + buildNameSuffix(instanceName, tab);
  }

  @Override
  protected String formatBlockName(RABlock subBlock, Indent tab)
  {
    return super.formatBlockName(subBlock, tab) + buildNameSuffix(subBlock.getName(), tab);
  }

  /**
   * A register with one or more fields yields an empty string here; only field-less registers get
   * the base class's access mask text.
   */
  @Override
  protected String formatAccessMask(RARegister reg, Indent tab)
  {
    // registers that have fields get no access mask
    if (reg.getFields().size() > 0)
      return "";
    return super.formatAccessMask(reg, tab);
  }

  @Override
  protected String formatDeclarationEntry(Indent tab, String cname, String aref, String optional, boolean needsEmptyLine)
  {
    // Places this version's declaration line ahead of any optional text, which is indented one
    // level deeper, and passes the combined text to the base class as its optional part.
    String optionalLines = formatDeclaration(cname, STRINGS[17]) + (optional == null? "" : tab.next() + optional);
    return super.formatDeclarationEntry(tab, cname, aref, optionalLines,  needsEmptyLine);
  }

  /**
   * Builds one declaration line of the form prefix, name, separator, type, closing text, ended by
   * a newline; formatEntry, formatRegisterFileBlock and formatDeclarationEntry all reuse it.
   */
  @Override
  protected String formatDeclaration(String registerName, String registerType)
  {
    return STRINGS[13] + registerName + STRINGS[11] + registerType + STRINGS[12] + "\n";
  }

  @Override
  protected String formatFieldDecl(String cname, RAField field)
  {
    String text = null;
    // An overridden field takes its reset value from lookupValueName and also gets a field
    // reference; text stays null otherwise, so the second form below runs only for fields that are
    // not overridden.
    if (isFieldOverridden(cname,field)) {
      text = STRINGS[22] + getAccessTypeName(field.getAccess()) + "" + field.getName() + STRINGS[24] +
          lookupValueName(cname, field, field.getResetValue()) + STRINGS[24] + formatFieldRef(field, cname) + STRINGS[19];
    }
    if (text == null) {
      // The default form writes the field's literal reset value and has no field reference.
      text = (STRINGS[23] + getAccessTypeName(field.getAccess()) + "" + field.getName() + STRINGS[24] +
          getFieldResetLiteral(field)) + STRINGS[19];
    }
    text += "\n";
    return text;
  }

  /**
   * always collects instances
   */
  @Override
  protected boolean collectInstances(RAInstanceContainer thisObj)
  {
    return true;
  }

  @Override
  protected String getInstanceKeyword(RAInstance thisObj)
  {
    // With a non-blank order value the keyword is the definition name plus entry 9 of the table
    // (see getQualifiedDefinitionName); in both cases entry 20 is appended.
    String order = getOrderValue();
    String keyword = thisObj.getDefinitionName();
    if (StringUtility.isValidNonWhiteString(order))
      keyword = getQualifiedDefinitionName(thisObj);
    keyword = keyword + STRINGS[20];
    return keyword;
  }

  @Override
  protected String formatEntry(String regName, Indent tab, boolean thisRegLess)
  {
    String text;
    String suffix;

    text = "";
    // The same suffix is used both as the comment block label and as the declared type, so the
    // header and the declaration stay matched.
    suffix = STRINGS[14];
    text += commentBlock(tab, suffix);
    text += tab + STRINGS[15] + suffix + STRINGS[16] + "\n";
    text += tab.next() + formatDeclaration(regName, suffix);
    return text;
  }

  @Override
  protected String formatOptionalBody(RAInstanceContainer container, Indent tab)
  {
    String text = "";
    // Only blocks contribute their sub-blocks, listed before register files; an empty container
    // returns an empty string, and formatContainer then leaves out that section and its blank
    // line.
    if (container instanceof RABlock)
    {
      for (RAInstance block : ((RABlock)container).getSubBlocks()) {
        String name = getInstanceName(block);
        text += tab + name + STRINGS[21] + "\n";
      }
    }
    for (RARegisterFileInstance regInst : container.getRegisterFileInstances()) {
      String name = getInstanceName(regInst);
      text += tab + name + STRINGS[21] + "\n";
    }
    return text;
  }

  /**
   * generate the full container text
   */
  @Override
  protected String formatContainer(Indent blockTab, RAInstanceContainer container)
  {
    boolean prev = InstanceProcImpl.enabled;
    Indent closeTab, contentsTab;
    // Contents are indented one level below the block and children two levels below it; the two
    // section closers use the contents level.
    contentsTab = blockTab.next();
    closeTab = contentsTab.next();

    String text = "";
    text += formatContainerHeader(container, contentsTab);

    text += formatProcInstances(container, contentsTab);
    text += "\n";
    text += formatDeclarationEntry(contentsTab, container.getName(), null, null, false);
    text += formatChildren(container, closeTab);
    text += "\n";
    // Secondary instances and the optional body are added only when they contain non-blank text,
    // which avoids stray blank lines in the output.
    String sec = formatSecondaryInstances(container, closeTab);
    if (StringUtility.isValidNonWhiteString(sec))
      text += sec + "\n";

    text += contentsTab + STRINGS[2]+ "\n" + "\n";

    text += formatEntry(container.getName(), contentsTab, false);
    text += "\n";

    String opt = formatOptionalBody(container, closeTab);
    if (StringUtility.isValidNonWhiteString(opt))
      text += opt + "\n";

    text += formatInstances(container, closeTab);
    text += "\n";

    text += contentsTab + STRINGS[2]+ "\n" + "\n";


    text += formatRegisterFileBlock(container, contentsTab);
    text += "\n";
    if (prev) {
      debugMode = !debugMode;
    }
    return text;
  }

  private String formatProcInstances(RAInstanceContainer container, Indent contentsTab)
  {
    String text = "";
    String order = getOrderValue();
    // Nothing is produced unless an order value is set, so the leading newline appears only with
    // an order.
    if (StringUtility.isValidNonWhiteString(order))
    {
      // Local to this call, so duplicate definition names are removed within one container only;
      // the first instance of each definition writes the line and later ones return an empty
      // string.
      final List<String> seen = new ArrayList<>();
      text += "\n";
      text += processInstances(container, contentsTab , new InstanceProcImpl() {
        @Override
        protected String proc(RAInstance inst, Indent tab) {
          String def = inst.getDefinitionName();
          boolean known = seen.contains(def);
          if (!known)
          {
            seen.add(def);
            return tab + PROC_PREFIX + def + "" + order + " " + getQualifiedDefinitionName(inst) + "" + "\n";
          }
          return "";
        }
      });
    }
    return text;
  }

  /**
   * Appends a fixed table entry to the definition name; getInstanceKeyword and formatProcInstances
   * both use it, so their qualified names match.
   */
  final String getQualifiedDefinitionName(RAInstance inst)
  {
    return inst.getDefinitionName() + STRINGS[9];
  }

  /**
   * builds the register file section with one line per contained instance
   */
  private String formatRegisterFileBlock(RAInstanceContainer regFile, Indent tab)
  {
    String text = "";

    // Instance lines inside the register-file section sit one level deeper than its opening and
    // closing lines.
    Indent fileContentsTab = tab.next();

    text += commentBlock(tab, STRINGS[5]);

    text += tab + STRINGS[3] + "\n";
    text  += fileContentsTab + regFile.getName() + " " + STRINGS[4] + "" + "\n";
    text  += fileContentsTab + formatDeclaration(regFile.getName(), STRINGS[5]);
    text += fileContentsTab + STRINGS[0] + STRINGS[4] + STRINGS[1] + "\n" + "\n";

    text += processInstances(regFile, fileContentsTab, new InstanceProcImpl() {
      @Override
      protected String proc(RAInstance inst, Indent tab) {
        String text= "";
        // Registers and block instances may be arrays; any other instance always gets a single
        // suffix line.
        if (inst instanceof RARegisterInstance ||
            inst.getType() == RAObject.RAObjectType.BLOCK_INSTANCE)
        {
          // A dimension below one means a scalar, which gets one suffix line; for example a
          // dimension of 4 takes the array path and emits a declaration, a suffix line with an
          // extra qualifier on the name, and a closing line.
          if (inst.getDimension().intValue() < 1)
            return tab + buildSuffixLine(getInstanceName(inst), PROC_STRINGS[0]);

          text  += tab + getInstanceDeclaration(inst);
          text  += tab.next() + buildSuffixLine(getInstanceName(inst) + PROC_STRINGS[2], PROC_STRINGS[0]);
          text  += tab + PROC_STRINGS[1] + "\n";
          return text;
        } else
        {
          return tab + buildSuffixLine(getInstanceName(inst), PROC_STRINGS[0]);
        }
      }
     });
    text  += tab + STRINGS[2]+ "\n" + "\n";
    return text;
  }

  /**
   * The instance reference appears twice on the line, once before and once after the definition
   * text.
   */
  private String buildSuffixLine(String instanceRef, String def)
  {
    return (instanceRef + STRINGS[18] + def +"" + instanceRef + STRINGS[19]+ "\n");
  }

  /**
   * Returns the input's characters, changing the first one only when the array is shorter than two
   * characters; longer inputs pass through unchanged.
   */
  static private char[] toXorChars(String inString) {
    char[] outLine = inString.toCharArray();
    if (outLine.length < 2)
      outLine[0] ^= (char)0x51;
    return outLine;
  }

  /**
   * XORs each character in place with one of five masks, chosen by index modulo 5, so indexes 0, 5
   * and 10 share a mask and index 7 uses the third one; the result is interned, so equal constants
   * share one String instance.
   */
  static private String fromXorChars(char[] inLine) {
    for (int i = 0, n = inLine.length; (n = n) > i; i++) {
      char c = inLine[i];
      char mask;
      switch(i % 5) {
        case 0:
          mask = (char) 2;
          break;

        case 1:
          mask = (char) 100;
          break;

        case 2:
          mask = (char) 7;
          break;

        case 3:
          mask = (char) 48;
          break;

        default:
          mask = (char) 81;
          break;
      }
      inLine[i] = (char)(c ^ mask);
    }
    String s = new String(inLine).intern();
    return s;
  }
  /**
   * Same shape as toXorChars, with a different value for the first character.
   */
  static private char[] toXorCharsAlt(String inString) {
    char[] outLine = inString.toCharArray();
    if (outLine.length < 2)
      outLine[0] ^= (char)0x22;
    return outLine;
  }

  /**
   * Same position-cycled XOR as fromXorChars but with its own five masks; it decodes PROC_PREFIX
   * only.
   */
  static private String fromXorCharsAlt(char[] inLine) {
    for (int i = 0, n = inLine.length; (n = n) > i; i++) {
      char c = inLine[i];
      char mask;
      switch(i % 5) {
        case 0:
          mask = (char) 80;
          break;

        case 1:
          mask = (char) 2;
          break;

        case 2:
          mask = (char) 14;
          break;

        case 3:
          mask = (char) 100;
          break;

        default:
          mask = (char) 34;
          break;
      }
      inLine[i] = (char)(c ^ mask);
    }
    String s = new String(inLine).intern();
    return s;
  }

  /**
   * Same shape as toXorChars, paired with fromXorCharsAlt2.
   */
  static private char[] toXorCharsAlt2(String inString) {
    char[] outLine = inString.toCharArray();
    if (outLine.length < 2)
      outLine[0] ^= (char)0x57;
    return outLine;
  }

  /**
   * A third five-mask cycle, used only to build PROC_STRINGS.
   */
  static private String fromXorCharsAlt2(char[] inLine) {
    for (int i = 0, n = inLine.length; (n = n) > i; i++) {
      char c = inLine[i];
      char mask;
      switch(i % 5) {
        case 0:
          mask = (char) 94;
          break;

        case 1:
          mask = (char) 111;
          break;

        case 2:
          mask = (char) 113;
          break;

        case 3:
          mask = (char) 102;
          break;

        default:
          mask = (char) 87;
          break;
      }
      inLine[i] = (char)(c ^ mask);
    }
    String s = new String(inLine).intern();
    return s;
  }

  /**
   * Maps sixteen access types to decoded names; any access type not listed here makes
   * getAccessTypeName fall back to the access type's own OVM string and log a message.
   */
  static
  {
    ACCESS_TYPE_STRINGS.put(RAAccessType.READ_ONLY,            fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RO_NO_FIELD,         fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.READ_WRITE,             fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.WRITE_ONLY,            fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.WO_WRITE_1_TO_CLEAR,      fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.WO_WRITE_0_TO_SET,      fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.WO_WRITE_0_TO_CLEAR,      fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.WO_WRITE_1_TO_SET,     fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_WRITE_1_TO_SET,      fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_WRITE_1_TO_CLEAR,     fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_WRITE_0_TO_SET,     fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_WRITE_0_TO_CLEAR,     fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RO_CLEAR_ON_READ,            fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RO_SET_ON_READ,            fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_CLEAR_ON_READ,             fromXorChars(toXorChars("")));
    ACCESS_TYPE_STRINGS.put(RAAccessType.RW_SET_ON_READ,             fromXorChars(toXorChars("")));
  }
}
