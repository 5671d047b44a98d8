/*
 * Builds, once at class initialization, a fixed catalogue of GroupDescriptor objects, each
 * bundling a list of EcElementType values with two entries from a table of decoded strings, and
 * indexes them by element type and by group id. The static block runs initGroups, which fills the
 * public group fields, collects them into allGroups and then walks that list to build the two
 * maps. Which VHDL-related types and groups exist depends on what EcCoreNative reports for
 * isVhdlEnabled at that moment. The lookup methods only read these structures.
 */
package com.raltetor.svassist.ui.grouping;

import com.raltetor.svassist.browser.filters.GroupDescriptor;
import com.raltetor.svassist.core.dll.EcCoreNative;
import com.raltetor.svassist.core.model.EcElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EcGroups {
    /**
     * Holds every group field in the order initGroups appends them, null slots included; that
     * order decides what getAllSupportedGroups returns and which group wins when two groups list
     * the same type.
     */
    private static List<GroupDescriptor> allGroups = new ArrayList<GroupDescriptor> ();
    /**
     * Maps EcElementType.toString() to its group; if two groups list the same type, the one later
     * in allGroups overwrites the earlier entry.
     */
    private static Map<String, GroupDescriptor> groupsByType = new HashMap<String, GroupDescriptor> ();
    /**
     * Maps each non-null group's getId() to that group; a repeated id would likewise keep the
     * group appended later.
     */
    private static Map<String, GroupDescriptor> groupsById = new HashMap<String, GroupDescriptor> ();

    // Scratch list of element types used while building each group
    static List<EcElementType> currentTypes = new ArrayList<EcElementType> ();
    /**
     * These public fields are set inside initGroups during class initialization. They are not
     * final, so reassigning one afterwards changes neither allGroups nor the maps, which keep the
     * object captured then.
     */
    public static GroupDescriptor asserationsGroup = null;
    public static GroupDescriptor assumeGroup = null;
    public static GroupDescriptor bindsGroup = null;
    public static GroupDescriptor classInstancesGroup = null;
    public static GroupDescriptor classGroup = null;
    public static GroupDescriptor connectionsGroup = null;
    public static GroupDescriptor configGroup = null;
    public static GroupDescriptor coverCrossGroup = null;
    public static GroupDescriptor coverDirectivesGroup = null;
    public static GroupDescriptor coverGroupGroup = null;
    public static GroupDescriptor coverPointGroup = null;
    public static GroupDescriptor declarationsGroup = null;
    public static GroupDescriptor defineGroup = null;
    public static GroupDescriptor expectGroup = null;
    public static GroupDescriptor generatesGroup = null;
    /**
     * initGroups never assigns this field, so it still holds null when it is appended to allGroups
     * and leaves a null slot there.
     */
    public static GroupDescriptor Group = null;
    public static GroupDescriptor moduleGroup = null;
    /**
     * entityGroup and architectureGroup are built only when VHDL is enabled; otherwise they stay
     * null and their types map to no group.
     */
    public static GroupDescriptor entityGroup = null;
    public static GroupDescriptor architectureGroup = null;
    public static GroupDescriptor macroCallGroup = null;
    public static GroupDescriptor methodsGroup = null;
    public static GroupDescriptor instanceGroup = null;
    public static GroupDescriptor interfaceGroup = null;
    public static GroupDescriptor macroParametersGroup = null;
    public static GroupDescriptor portListGroup = null;
    public static GroupDescriptor processesGroup = null;
    public static GroupDescriptor modPortsGroup = null;
    public static GroupDescriptor parameterMappingGroup = null;
    public static GroupDescriptor parameterGroup = null;
    public static GroupDescriptor virtualInterfaceGroup = null;
    public static GroupDescriptor sequencesGroup = null;
    public static GroupDescriptor referencesGroup = null;
    public static GroupDescriptor propertiesGroup = null;
    public static GroupDescriptor OVMrunTestsGroup = null;
    public static GroupDescriptor packagesGroup = null;
    public static GroupDescriptor programsGroup = null;
    public static GroupDescriptor labelsGroup = null;
    public static GroupDescriptor AVMConnectionsGroup = null;
    public static GroupDescriptor filesGroup = null;
    public static GroupDescriptor libraryGroup = null;
    public static GroupDescriptor libraryLocationGroup = null;
    public static GroupDescriptor dcErrorGroup = null;
    public static GroupDescriptor dcWarningGroup = null;
    public static GroupDescriptor dcNoteGroup = null;

    public static boolean ready = false;

    /**
     * Decoded strings handed to GroupDescriptor, two per group, by fixed index. Static
     * initializers run in textual order, so this array has to stay above the static block;
     * declared below it, initGroups would read a null array and throw NullPointerException.
     */
    private static final String[] stringTable = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
    };

    static {
        // The block also sits below the group fields' null initializers; placed above them, those
        // initializers would run afterwards and reset to null every field initGroups had just set.
        // An exception thrown here, including one from EcCoreNative, surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        initGroups();
    }

    /**
     * For each group a new type list is filled and passed with two stringTable entries to
     * GroupDescriptor; afterwards all group fields are appended to allGroups and indexed. Across
     * the 43 constructor calls each stringTable position from 0 to 85 is used exactly once when
     * VHDL is enabled; with VHDL disabled, positions 82, 64, 51 and 55 go unused.
     */
    private static void initGroups() {
        // Create the group descriptors
        currentTypes = new ArrayList<EcElementType> ();
        // A fresh list precedes each group so no two descriptors are handed the same list object;
        // currentTypes is only a builder variable.
        currentTypes.add(EcElementType.ASSERT);
        asserationsGroup = new GroupDescriptor(currentTypes, stringTable[3], stringTable[14]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.ASSUME);
        assumeGroup = new GroupDescriptor(currentTypes, stringTable[30], stringTable[1]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.CONNECT_PORT);
        // CONNECT_PORT is listed here and again in connectionsGroup; since AVMConnectionsGroup is
        // appended to allGroups after connectionsGroup, getGroup(CONNECT_PORT) returns
        // AVMConnectionsGroup.
        AVMConnectionsGroup = new GroupDescriptor(currentTypes, stringTable[53], stringTable[49]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.BIND);
        bindsGroup = new GroupDescriptor(currentTypes, stringTable[78], stringTable[13]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.CLASS_INSTANCE);
        classInstancesGroup = new GroupDescriptor(currentTypes, stringTable[32], stringTable[5]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.CLASS);
        classGroup = new GroupDescriptor(currentTypes, stringTable[42], stringTable[74]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.CONNECT_PORT);
        connectionsGroup = new GroupDescriptor(currentTypes, stringTable[84], stringTable[12]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.CONFIG);
        configGroup = new GroupDescriptor(currentTypes, stringTable[71], stringTable[81]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.COVERCROSS);
        coverCrossGroup = new GroupDescriptor(currentTypes, stringTable[38], stringTable[37]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.COVER);
        coverDirectivesGroup = new GroupDescriptor(currentTypes, stringTable[52], stringTable[67]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.COVERGROUP);
        coverGroupGroup = new GroupDescriptor(currentTypes, stringTable[40], stringTable[17]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.COVERPOINT);
        currentTypes.add(EcElementType.COVERPOINT_ANONY);
        coverPointGroup = new GroupDescriptor(currentTypes, stringTable[69], stringTable[20]);
        currentTypes = new ArrayList<EcElementType> ();
        // Data types, their constant forms, nets, variables and other type-like constructs all go
        // into this one list, so getGroup for any of them returns declarationsGroup.
        currentTypes.add(EcElementType.ENUM);
        currentTypes.add(EcElementType.ENUM_TYPE);
        currentTypes.add(EcElementType.ENUM_TYPE_ANONY);
        currentTypes.add(EcElementType.STRUCT);
        currentTypes.add(EcElementType.STRUCT_TYPE);
        currentTypes.add(EcElementType.STRUCT_TYPE_ANONY);
        currentTypes.add(EcElementType.UNION);
        currentTypes.add(EcElementType.UNION_TYPE);
        currentTypes.add(EcElementType.UNION_TYPE_ANONY);
        currentTypes.add(EcElementType.TYPE_DEF);
        currentTypes.add(EcElementType.SPECIFY);
        currentTypes.add(EcElementType.UDP);
        currentTypes.add(EcElementType.CHANDLE);
        currentTypes.add(EcElementType.EVENT);
        currentTypes.add(EcElementType.QUEUE);
        currentTypes.add(EcElementType.CLOCKING_BLOCK);
        currentTypes.add(EcElementType.CONSTRAINT_BLOCK);
        currentTypes.add(EcElementType.INT);
        currentTypes.add(EcElementType.INT_CONST);
        currentTypes.add(EcElementType.REAL);
        currentTypes.add(EcElementType.REAL_CONST);
        currentTypes.add(EcElementType.STRING);
        currentTypes.add(EcElementType.STRING_CONST);
        currentTypes.add(EcElementType.LOGIC);
        currentTypes.add(EcElementType.LOGIC_CONST);

        currentTypes.add(EcElementType.VARIABLE);
        currentTypes.add(EcElementType.NET);
        currentTypes.add(EcElementType.REG);
        currentTypes.add(EcElementType.REG_CONST);
        currentTypes.add(EcElementType.BIT);
        currentTypes.add(EcElementType.BIT_CONST);
        currentTypes.add(EcElementType.ARRAY);
        currentTypes.add(EcElementType.BYTE);
        currentTypes.add(EcElementType.BYTE_CONST);
        currentTypes.add(EcElementType.TIME);
        currentTypes.add(EcElementType.TIME_CONST);
        currentTypes.add(EcElementType.MEMORY);
        currentTypes.add(EcElementType.MEMORY_CONST);
        currentTypes.add(EcElementType.REALTIME);
        currentTypes.add(EcElementType.REALTIME_CONST);
        declarationsGroup = new GroupDescriptor(currentTypes, stringTable[66], stringTable[48]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.DEFINE);
        defineGroup = new GroupDescriptor(currentTypes, stringTable[57], stringTable[76]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.EXPECT);
        expectGroup = new GroupDescriptor(currentTypes, stringTable[4], stringTable[60]);
        currentTypes = new ArrayList<EcElementType> ();
        // Every generate form plus GENVAR shares generatesGroup.
        currentTypes.add(EcElementType.GENERATE_BLOCK);
        currentTypes.add(EcElementType.GENERATE_IF);
        currentTypes.add(EcElementType.GENERATE_CASE);
        currentTypes.add(EcElementType.GENERATE_FOR);
        currentTypes.add(EcElementType.GENVAR);
        generatesGroup = new GroupDescriptor(currentTypes, stringTable[58], stringTable[6]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.OBJECT_HANDLE);
        currentTypes.add(EcElementType.VERILOG_INSTANCE);
        // VHDL_INSTANCE joins this group only when the native core reports VHDL enabled; otherwise
        // no group lists it and getGroup(VHDL_INSTANCE) returns null.
        if(EcCoreNative.getInstance().isVhdlEnabled()) {
            currentTypes.add(EcElementType.VHDL_INSTANCE);
        }
        instanceGroup = new GroupDescriptor(currentTypes, stringTable[22], stringTable[59]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.MODULE);
        moduleGroup = new GroupDescriptor(currentTypes, stringTable[70], stringTable[36]);
        // isVhdlEnabled is queried again here; with VHDL disabled, entityGroup and
        // architectureGroup stay null, so getGroup(ENTITY) returns null and both add null slots to
        // allGroups.
        if(EcCoreNative.getInstance().isVhdlEnabled()) {
            currentTypes = new ArrayList<EcElementType> ();
            currentTypes.add(EcElementType.ENTITY);
            entityGroup = new GroupDescriptor(currentTypes, stringTable[82], stringTable[64]);
            currentTypes = new ArrayList<EcElementType> ();
            currentTypes.add(EcElementType.ARCHITECTURE);
            architectureGroup = new GroupDescriptor(currentTypes, stringTable[51], stringTable[55]);
            currentTypes.add(EcElementType.VHDL_INSTANCE);
            currentTypes.add(EcElementType.COMPONENT);
            currentTypes.add(EcElementType.GENERIC);
            currentTypes.add(EcElementType.COMPONENTINSTANCE);
            currentTypes.add(EcElementType.PROCESS);
            currentTypes.add(EcElementType.PACKAGE_BODY);
        }
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.MACRO_CALL);
        macroCallGroup = new GroupDescriptor(currentTypes, stringTable[15], stringTable[63]);
        currentTypes = new ArrayList<EcElementType> ();
        // Functions, tasks and their prototype, import and export forms all map to methodsGroup.
        currentTypes.add(EcElementType.FUNCTION);
        currentTypes.add(EcElementType.TASK);
        currentTypes.add(EcElementType.TFPROTOTYPE_FUNCTION);
        currentTypes.add(EcElementType.TFPROTOTYPE_TASK);
        currentTypes.add(EcElementType.TFPROTOTYPE_IMPORT_FUNCTION);
        currentTypes.add(EcElementType.TFPROTOTYPE_IMPORT_TASK);
        currentTypes.add(EcElementType.TFPROTOTYPE_EXPORT_FUNCTION);
        currentTypes.add(EcElementType.TFPROTOTYPE_EXPORT_TASK);
        methodsGroup = new GroupDescriptor(currentTypes, stringTable[9], stringTable[33]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.INTERFACE);
        interfaceGroup = new GroupDescriptor(currentTypes, stringTable[2], stringTable[80]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.MACRO_PARAM);
        macroParametersGroup = new GroupDescriptor(currentTypes, stringTable[46], stringTable[75]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PORT);
        currentTypes.add(EcElementType.REF_PORT);
        portListGroup = new GroupDescriptor(currentTypes, stringTable[62], stringTable[31]);
        currentTypes = new ArrayList<EcElementType> ();
        // Initial, final and every always variant map to processesGroup.
        currentTypes.add(EcElementType.INITIAL_TYPE);
        currentTypes.add(EcElementType.FINAL_TYPE);
        currentTypes.add(EcElementType.ALWAYS);
        currentTypes.add(EcElementType.ALWAYS_COMB);
        currentTypes.add(EcElementType.ALWAYS_LATCH);
        currentTypes.add(EcElementType.ALWAYS_FF);
        processesGroup = new GroupDescriptor(currentTypes, stringTable[39], stringTable[23]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.MODPORT);
        modPortsGroup = new GroupDescriptor(currentTypes, stringTable[54], stringTable[50]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.RUN_TEST);
        OVMrunTestsGroup = new GroupDescriptor(currentTypes, stringTable[27], stringTable[29]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PACKAGE);
        packagesGroup = new GroupDescriptor(currentTypes, stringTable[35], stringTable[28]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PARAM_MAPPING);
        parameterMappingGroup = new GroupDescriptor(currentTypes, stringTable[56], stringTable[21]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PARAM);
        parameterGroup = new GroupDescriptor(currentTypes, stringTable[77], stringTable[45]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PROPERTY);
        propertiesGroup = new GroupDescriptor(currentTypes, stringTable[61], stringTable[18]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.PROGRAM);
        programsGroup = new GroupDescriptor(currentTypes, stringTable[10], stringTable[16]);
        currentTypes = new ArrayList<EcElementType> ();
        // Package imports and include references share referencesGroup.
        currentTypes.add(EcElementType.PACKAGE_IMPORT);
        currentTypes.add(EcElementType.INCLUDE_REF);
        referencesGroup = new GroupDescriptor(currentTypes, stringTable[44], stringTable[72]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.SEQUENCEDECL);
        sequencesGroup = new GroupDescriptor(currentTypes, stringTable[65], stringTable[43]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.VIRTUAL_INTERFACE);
        virtualInterfaceGroup = new GroupDescriptor(currentTypes, stringTable[24], stringTable[34]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.LABEL);
        labelsGroup = new GroupDescriptor(currentTypes, stringTable[19], stringTable[79]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.FILE);
        filesGroup = new GroupDescriptor(currentTypes, stringTable[68], stringTable[8]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.LIBRARY);
        libraryGroup = new GroupDescriptor(currentTypes, stringTable[11], stringTable[83]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.LIBRARY_LOCATION);
        libraryLocationGroup = new GroupDescriptor(currentTypes, stringTable[7], stringTable[25]);

        currentTypes = new ArrayList<EcElementType> ();
        // Each diagnostic severity gets its own group, so getGroup tells errors, warnings and
        // notes apart.
        currentTypes.add(EcElementType.DC_ERROR);
        dcErrorGroup = new GroupDescriptor(currentTypes, stringTable[47], stringTable[41]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.DC_WARNING);
        dcWarningGroup = new GroupDescriptor(currentTypes, stringTable[26], stringTable[0]);
        currentTypes = new ArrayList<EcElementType> ();
        currentTypes.add(EcElementType.DC_NOTE);
        dcNoteGroup = new GroupDescriptor(currentTypes, stringTable[85], stringTable[73]);

        // Append order differs from construction order: AVMConnectionsGroup is built third but
        // appended near the end, and dcNoteGroup comes before dcWarningGroup. This order is what
        // getAllSupportedGroups returns and what settles duplicate types.
        allGroups.add(asserationsGroup);
        allGroups.add(assumeGroup);
        allGroups.add(bindsGroup);
        allGroups.add(classInstancesGroup);
        allGroups.add(classGroup);
        allGroups.add(connectionsGroup);
        allGroups.add(configGroup);
        allGroups.add(coverCrossGroup);
        allGroups.add(coverDirectivesGroup);
        allGroups.add(coverGroupGroup);
        allGroups.add(coverPointGroup);
        allGroups.add(declarationsGroup);
        allGroups.add(defineGroup);
        allGroups.add(expectGroup);
        allGroups.add(generatesGroup);
        allGroups.add(Group);
        allGroups.add(moduleGroup);
        allGroups.add(entityGroup);
        allGroups.add(architectureGroup);
        allGroups.add(macroCallGroup);
        allGroups.add(methodsGroup);
        allGroups.add(instanceGroup);
        allGroups.add(interfaceGroup);
        allGroups.add(macroParametersGroup);
        allGroups.add(portListGroup);
        allGroups.add(processesGroup);
        allGroups.add(modPortsGroup);
        allGroups.add(parameterMappingGroup);
        allGroups.add(parameterGroup);
        allGroups.add(virtualInterfaceGroup);
        allGroups.add(sequencesGroup);
        allGroups.add(referencesGroup);
        allGroups.add(propertiesGroup);
        allGroups.add(OVMrunTestsGroup);
        allGroups.add(packagesGroup);
        allGroups.add(programsGroup);
        allGroups.add(labelsGroup);
        allGroups.add(AVMConnectionsGroup);
        allGroups.add(filesGroup);
        allGroups.add(libraryGroup);
        allGroups.add(libraryLocationGroup);
        allGroups.add(dcErrorGroup);
        allGroups.add(dcNoteGroup);
        allGroups.add(dcWarningGroup);

        // Index each group by its id and each of its types
        for (GroupDescriptor gc:allGroups) {
            // Skips null slots, which come from Group and, with VHDL disabled, from entityGroup
            // and architectureGroup; without this check gc.getId() would throw
            // NullPointerException during class initialization.
            if (gc==null) continue;
            groupsById.put(gc.getId(), gc);
            for (EcElementType t: gc.getTypes()) {
                // Keys are the type's toString() text, matching the lookup in getGroup.
                groupsByType.put(t.toString(), gc);
            }
        }
    }

    /**
     * Returns the internal list itself, null slots included, so callers have to skip nulls, and
     * any change they make is seen by every later caller.
     */
    public static List<GroupDescriptor> getAllSupportedGroups() {
        return allGroups;
    }

    /**
     * Looks up by t.toString(), so a null argument throws NullPointerException and a type listed
     * in no group yields null.
     */
    public static GroupDescriptor getGroup(EcElementType t) {
        return groupsByType.get(t.toString());
    }

    /**
     * Returns null for an id that no non-null group produced.
     */
    public static GroupDescriptor getGroupFromGroupId(String id) {
        return groupsById.get(id);
    }

    /**
     * Returns the HashMap's live key view: the toString() forms of every grouped type, in no
     * defined order; removing a key through it also removes that mapping from groupsByType.
     */
    public static Set<String> getAllSupportedTypes() {
        return groupsByType.keySet();
    }

    /**
     * Pre-step for decodeString: a one-character array has that character XORed with 15 first,
     * while longer arrays pass through unchanged. A single char of value 97 becomes 110 here, and
     * decodeString then XORs it with 10 at index 0, ending at 100.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= '\017';
        }
        return chars;
    }

    // XOR-decodes the characters with a repeating five-value mask
    private static String decodeString(char[] chars) {
        // Rewrites the array in place, XORing each character with a mask chosen by its index
        // modulo 5: 10, 88, 49, 49, then 15, repeating. Index 7 gives 7 % 5 = 2 and so mask 49; a
        // char of value 65 at index 0 becomes 65 ^ 10 = 75.
        int i = 0;
        for(int j = chars.length; i < j; i++) {
            char[] cs = chars;
            int k = i;
            char c = cs[k];
            int mask;
            switch(i % 5) {
                case 0:
                    mask = 10;
                    break;

                case 1:
                    mask = 88;
                    break;

                case 2:
                    mask = 49;
                    break;

                case 3:
                    mask = 49;
                    break;

                default:
                    mask = 15;
                    break;
            }
            // XOR is its own inverse, so the same mask applied twice restores the character; the
            // caller's array is changed, not copied.
            cs[k] = (char)(c ^ mask);
        }

        // Interning makes equal decoded strings share one String instance.
        return (new String(chars)).intern();
    }


}
