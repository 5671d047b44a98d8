/*
 * Turns an array of build-command strings into a dynamic menu. On each fill, getContributionItems
 * makes one item per command through EcMenuManager.createBuildItem and gives every item the same
 * command id and option key. Those two values are computed once, at class initialization, by
 * toXorChars and then xorDecode.
 */
package com.raltetor.svassist.ui.browsers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

class BuildCommandMenuItems extends CompoundContributionItem {
    /**
     * Kept by reference, not copied, and read on every menu fill. The loop iterates it directly,
     * so it must not be null.
     */
    private final String[] buildCommandsForMasterTreeNode;
    
    private static final String cmdId = xorDecode(toXorChars(""));
    private static final String optionKey = xorDecode(toXorChars(""));
    
    private static char[] toXorChars(String s) {
        final char key = 'Q';
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ key);
        }
        
        return charArray;
    }
    
    // Decodes a string obfuscated with a repeating five-character XOR key.
    private static String xorDecode(char[] encoded) {
        // XORs each character in place with one of five key characters chosen by index mod 5, so
        // index 5 reuses the key of index 0. The caller's array is changed rather than copied.
        for (int i=0, len=encoded.length; i<len; i++) {
            switch(i % 5) {
                case 0: encoded[i] ^= '\u001a'; break;
                case 1: encoded[i] ^= 'y'; break;
                case 2: encoded[i] ^= 'v'; break;
                case 3: encoded[i] ^= '\u001c'; break;
                default: encoded[i] ^= 'Q'; break;
            }
        }

        return new String(encoded).intern();
    }

    BuildCommandMenuItems(String[] buildCommandsForMasterTreeNode) {
        this.buildCommandsForMasterTreeNode = buildCommandsForMasterTreeNode;
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        // Create menu items list.
        List<IContributionItem> menuItems = new ArrayList<IContributionItem>();

        String[] buildCommands =
                    this.buildCommandsForMasterTreeNode;

        // For each build-command create menu item.
        for (String buildCommand : buildCommands) {
            // Items are added in array order, so the menu lists commands in the order the caller
            // supplied them.
            menuItems.add(
                    EcMenuManager.createBuildItem(
                            cmdId,
                            buildCommand,
                            optionKey));
        }
        // Transform menu items list into array.
        return menuItems.toArray(
                new IContributionItem[menuItems.size()]);
    }
}
