package com.raltetor.svassist.ui.browsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Compound contribution item, that enable to change current dialect via context menu of translation-unit view.
 */
class DialectMenuItems extends CompoundContributionItem {

    /** List of dialects supported by this translation unit.  */
    private final String[] allDialects;
    /** Current dialect.                                     */
    private final String currentDialect;
    /** Reference object of translation unit.                */
    private final long translationUnitRefrence;
    
    private static final String noDialectsCommandId = xorDecode(toXorChars(""));
    private static final String commandIdDialectVal = xorDecode(toXorChars(""));
    private static final String optionKeyDialectId = xorDecode(toXorChars(""));
    private static final String dialectItemId = xorDecode(toXorChars(""));
    
    private static char[] toXorChars(String s) {
        final char key = ',';
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ key);
        }
        
        return charArray;
    }
    
    // Decodes a string obfuscated with a repeating five-character XOR key.
    private static String xorDecode(char[] encoded) {
        for (int i=0, len=encoded.length; i<len; i++) {
            switch(i % 5) {
                case 0: encoded[i] ^= 'm'; break;
                case 1: encoded[i] ^= '\u0015'; break;
                case 2: encoded[i] ^= '='; break;
                case 3: encoded[i] ^= '2'; break;
                default: encoded[i] ^= ','; break;
            }
        }

        return new String(encoded).intern();
    }

    /**
     * Constructor.
     * 
     * @param langsParam List of dialects supported by this translation unit.
     * @param currentDialectAbbreviation Current dialect.
     * @param tuRef Reference object of translation unit.
     */
    DialectMenuItems(
            String[] langsParam,
            String currentDialectAbbreviation,
            long tuRef) {
        this.allDialects = langsParam;
        this.currentDialect = currentDialectAbbreviation;
        this.translationUnitRefrence = tuRef;
    }
    
    @Override
    protected IContributionItem[] getContributionItems() {
        // Create menu items list.
        List<IContributionItem> items = new ArrayList<IContributionItem>();
        final int allDialectsLength = this.allDialects.length;
        if (allDialectsLength > 0) {
            for (String dialectAbbreviation : this.allDialects) {
                // The current dialect gets no item, since switching to it would change nothing. A
                // null current dialect matches none, so every dialect is listed. If the current
                // one is the only dialect, the menu is empty.
                if (
                        (dialectAbbreviation.equals(
                                this.currentDialect) == false)) {
                    // Create menu item for the given dialect ID as label.
                    items.add(this.createDialectItem(
                            commandIdDialectVal,
                            dialectAbbreviation,
                            optionKeyDialectId,
                            this.translationUnitRefrence));
                }
            }
        } else {
            // Only when the list is empty: one item for the no-dialects command, without
            // parameters.
            items.add(EcMenuManager.createCommand(null, noDialectsCommandId, null));
        }
        // Transform menu items list into array.
        return items.toArray(
                new IContributionItem[items.size()]);
    }
    
    /**
     * Create context menu item that enable to switch to another dialect. It has one command
     * parameter, with key=optionKeyDialectId, whose value is the label of the menu item.
     * 
     * @param commandIdDialectVal ID of command.
     * @param label               The label of the menu item and the dialect parameter.
     * @param optionKeyDialectId  The dialect option-key.
     * @param translationUnitRefrence Translation unit reference (not used).
     * 
     * @return The new menu item.
     */
    private CommandContributionItem createDialectItem(
            String commandIdDialectVal,
            String label,
            String optionKeyDialectId,
            long translationUnitRefrence) {
        //
        // Create parameters map with the dialect command parameter.
        //
        Map<String, Object> paramMap = new HashMap<String, Object>(2);
        // The item's one command parameter: the dialect abbreviation under optionKeyDialectId.
        paramMap.put(
                optionKeyDialectId,
                label);

        // Arguments in order: workbench as service locator, item id, command id, parameters, no
        // icons, then an empty label, mnemonic and tooltip. After them come push style, an empty
        // help id, and true for visibleEnabled, which shows the item only while its command is
        // enabled.
        CommandContributionItemParameter commandContributionItemParameter = new CommandContributionItemParameter(
                PlatformUI.getWorkbench(),
                    dialectItemId,
                    commandIdDialectVal,
                    paramMap,
                    null,
                    null,
                    null,
                    "",
                    "",
                    "",
                    CommandContributionItem.STYLE_PUSH,
                    "",
                    true);

        // Set here because the constructor was given an empty label.
        commandContributionItemParameter.label = label;
        return new CommandContributionItem(
                commandContributionItemParameter);
    }
}
