/*
 * Static entry points for tool lookup, all delegating to PxToolsFactoryImpl. Project lookups
 * return the shared tools loaded for that project, and design lookups return copies kept per
 * design.
 */
package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;

public class PxToolsFactory {
    public static PxTool[] getTools(PxProject project) {
        return PxToolsFactoryImpl.getTools(project);
    }

    public static PxTool getTool(PxProject project, String toolName) {
        return PxToolsFactoryImpl.getTool(project, toolName);
    }

    public static PxTool getTool(PxDesign design, String toolName) {
        return PxToolsFactoryImpl.getTool(design, toolName);
    }
    /**
     * Takes the tool name from the design's current HDL style and looks it up case-insensitively
     * among the design's tools. It returns null when no tool has that name.
     */
    public static PxTool getCurrentTool(PxDesign design) {
        HdlStyleIdentifier currentHdlStyle = HdlStylesFactory.getCurrentHdlStyleIdentifier(design);
        PxTool tool = PxToolsFactoryImpl.getTool(design, currentHdlStyle.getTool());
        return tool;
    }
}
