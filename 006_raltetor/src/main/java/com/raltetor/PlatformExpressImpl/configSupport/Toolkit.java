package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.px.common.utility.StringUtility;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>Toolkit</code>
 * wraps a toolkit and a specific class to load for this toolkit
 */
public class Toolkit {
    /**
     * pageGroups (None, Tab, Tree, Wizard)
     */
    public static enum pageGroups {
        NONE, TAB, TREE, WIZARD;
    }

    public static final String TOOLKIT_SWING = "javax.swing";
    public static final String TOOLKIT_SWT = "org.eclipse.swt";

    static Set<String> supportedToolkits;

    static {
        supportedToolkits = new HashSet();
        supportedToolkits.add(TOOLKIT_SWING);
        supportedToolkits.add(TOOLKIT_SWT);
    }

    /**
     * toolkit name
     */
    String name;

    /**
     * toolkit pageGroup
     */
    String pageGroup;

    /**
     * class name to load for this toolkit
     */
    String className;

    /**
     * construct a Toolkit object with the given name, page group and class name
     *
     * @param name name of the toolkit
     * @param pageGroup pageGroup root object (None, Tab, Tree, Wizard)
     * @param className class name to load for the given toolkit
     */
    public Toolkit(String name, String pageGroup, String className) {
        this.name = name;
        this.pageGroup = pageGroup;
        this.className = className;
    }

    public String getName() {
        return this.name;
    }

    public pageGroups getPageGroup() {
        // A blank or missing pageGroup defaults to TAB.
        if (!StringUtility.isValidNonWhiteString(this.pageGroup))
            return pageGroups.TAB;
        else
            return pageGroups.valueOf(this.pageGroup.toUpperCase());
    }

    public String getClassName() {
        return this.className;
    }

    /**
     * SWT wins over Swing whenever a configurator offers both.
     */
    public static String getPreferedToolkit() {
        return TOOLKIT_SWT;
    }

    /**
     * Exact, case-sensitive match against the toolkit names registered in the static block.
     */
    public static boolean isSupportedToolkit(String name) {
        return supportedToolkits.contains(name);
    }
}
