/*
 * Prepares a design for HDL generation. generate first clears the design's HDL library mapping,
 * then creates the hdl directory, and finally inserts abstractors. Abstractor insertion walks
 * every channel of each subcomponent and looks at the mirrored bus interfaces. Where a connected
 * pair has incompatible abstractions, it orders the pair into input and output, requests
 * abstractors, and refreshes the port list of the channel's parent. getSimId maps the design's
 * simulator code to a supported environment id.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.design.PxConnectionUtils;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;

import java.io.File;

/**
 * This generator initializes some internal variables needed
 * for running during generation.
 *
 * Initialize internal variables and create hdl directory.
 *
 */

public class HdlInit implements PxGenerator
{
    static final String ATTR_LIB = "library";
    static final String HDL_COMPILE_DIR = "work";

    @Override
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException
    {
        PxLog.debug(this, "");
        PxLog.debug(this, "HdlInit generator");

        PxLog.debug(this, "  Initialize internal variables...");
        // Clearing runs before anything else, so library mappings left from an earlier run do not
        // carry into this one.
        HdlLibrary.clearLibraryMapping(design);

        PxLog.debug(this, "  Create hdl directory...");
        String hdlDir = design.getDesignDirectory().getHdlDirectory();
        File file = new File(hdlDir);
        // mkdirs also creates missing parent directories; its boolean result is not checked, so an
        // already existing directory is not treated as an error.
        file.mkdirs();

        PxLog.debug(this, "      Created: " + hdlDir);
        PxLog.debug(this, "HdlInit generator finished.");
        PxLog.debug(this, "");

        // Insert abstractors where needed
        addAbstractors(design);
    } // generate

    /**
     * Returns the id of the simulator configured for the design.
     */
    static String getSimId(PxDesign design)
    {
        // The simulator code is used directly as an array index, so a code outside the array's
        // range throws ArrayIndexOutOfBoundsException.
        return PxSupportedHdlStylesUtils.SUPPORTED_VENVS[CreateHdlSettingsFile.getSimulatorCode(design)];
    }

    /**
     * Handle missing abstractors on any channel.
     * 
     * @param des
     */
    private static void addAbstractors(PxDesign des)
    {
        for (PxComponent component : des.getSubcomponents())
        {
            for (PxChannel channel : component.getChannels())
            {
                for (PxBusInterface ifc1 : channel.getMirrorBusInterfaces())
                {
                    PxBusInterface ifc2 = ifc1.getConnectedBusInterface();
                    // Mirrored interfaces with no connected partner are skipped.
                    if (ifc2 != null)
                    {
                        if (!PxConnectionUtils.compatibleAbstraction(ifc1, ifc2))
                        {
                            // The returned array holds the input interface at index 0 and the
                            // output at index 1.
                            PxBusInterface[] busIfcs = PxConnectionUtils.getBusInterfaceDirections(ifc1, ifc2);
                            PxBusInterface input = busIfcs[0];
                            PxBusInterface output = busIfcs[1];

                            PxConnectionUtils.getAbstractors(des, input, output);
                            // The channel is cast to PxChannel2Impl and its parent to
                            // PxComponentImpl, so other implementations fail here with
                            // ClassCastException.
                            PxComponent parent = ((PxChannel2Impl) channel).getParent();
                            ((PxComponentImpl) parent).refreshPortList();
                        }
                    }
                }
            }
        }
    }
}
