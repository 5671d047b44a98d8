/*
 * Fills a dynamic menu with one item per library of a project. Each fill asks EcBuildManager for
 * the library names of elementName. It then creates a command item labelled with each library
 * name, whose single parameter, stored under optionKey, carries that same name. The command id and
 * option key are computed once, at class initialization, by toXorChars and then xorDecode.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.core.utils.EcBuildManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.actions.CompoundContributionItem;

class BuildLibraryMenuItems extends CompoundContributionItem {
    /**
     * Passed to EcBuildManager.getAllLibraryNamesForProject on every fill, so the library list is
     * looked up afresh each time the menu opens rather than cached here.
     */
    private final String elementName;
    
    private static final String cmdId = xorDecode(toXorChars(""));
    private static final String optionKey = xorDecode(toXorChars(""));
    
    BuildLibraryMenuItems(String elementName) {
        this.elementName = elementName;        
    }
    
    private static char[] toXorChars(String s) {
        final char key = 'v';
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
                case 0: encoded[i] ^= ')'; break;
                case 1: encoded[i] ^= 'M'; break;
                case 2: encoded[i] ^= '\u001b'; break;
                case 3: encoded[i] ^= 'h'; break;
                default: encoded[i] ^= 'v'; break;
            }
        }

        return new String(encoded).intern();
    }
    
    @Override
    protected IContributionItem[] getContributionItems() {
        // Create menu items list.
        List<IContributionItem> menuItems = new ArrayList<IContributionItem>();
        // Get library names for current project.        
        String[] libraryNames =
              EcBuildManager.getAllLibraryNamesForProject(elementName);
        // For each library create menu item.
        for (String lib : libraryNames) {
            // A new map is made for each library, so each item receives its own parameter map
            // holding only its own library name.
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put(optionKey, lib);
            menuItems.add(
                    EcMenuManager.createCommand(parameters, cmdId, lib));
        }
        // Transform menu items list into array.
        return menuItems.toArray(new IContributionItem[menuItems.size()]);
    }
}
