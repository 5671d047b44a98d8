/*
 * Builds an Ant build.xml in the design's exec directory from the fixed hdlElaborate.xml template,
 * filling its ELABORATE_TARGET and PROPERTIES tokens. getElaborateTarget yields an empty string
 * unless GenUtil.isNcsim holds. In that case it writes an exec element whose command and flags
 * come from the current tool, with flags from the subcomponent views and a generator-data value
 * added in front. generate must run first, because it assigns the design field that every private
 * helper reads.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.BusDefTemp;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class GenerateAntElaborateHdlScript implements PxGenerator
{
    /**
     * Generator-data key whose root element value is put in front of all other elaboration flags;
     * a missing value contributes an empty string.
     */
    public static final String GEN_DATA_KEY_ZEROIN_ELAB_FLAGS = "com.raltetor.px.genDataKeyZeroInElabFlags";

    /**
     * Assigned only by generate and read by every private helper, so those helpers are valid only
     * during or after a generate call.
     */
    PxDesign design;
    PxDesignObject owner;
    PxParameterList parameters;

    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
            throws PxGeneratorException {
        this.design = design;
        this.parameters = parameters;
        File execDirectory = new File(this.design.getDesignDirectory().getExecDirectory());
        // The template comes from a fixed location under the px home, not from a project setting.
        String antTemplatePath = design.getProject().getPxDirectories().getPxHome()
                + "/componentLibrary/etc/templates/hdlElaborate.xml";
        File fromFile = new File(antTemplatePath);
        File toFile = new File(execDirectory, "build.xml");
        Properties filter = new Properties();

        // Any failure while building tokens or copying, including an IOException from
        // getElaborateTarget, is rethrown as a PxGeneratorException that keeps only the message.
        try {
            filter.setProperty("ELABORATE_TARGET", getElaborateTarget());
            filter.setProperty("PROPERTIES", BuildHdl2.getBuildProperties(design));

            AntTaskWrapperImpl.copy(fromFile, toFile, filter, true);
        } catch (Exception e) {
            throw PxGeneratorException.newException(e.getMessage());
        }

        String prefix = "pxantfile_exec";
        prefix.replace('.', '_');
        try {
            // Called with the exec directory as base and the pxantfile_exec prefix; an IOException
            // here escapes as an unchecked RuntimeException, not as a PxGeneratorException.
            PathUtilities.getPathForAntScript(this.design, toFile.getPath(),
                    execDirectory.getPath(), prefix);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    private String getElaborateTarget() throws IOException {

        // Stays empty for other simulators, so the ELABORATE_TARGET token is replaced by an empty
        // string.
        final StringBuffer buf = new StringBuffer("");

        // NCSIM specific
        if (GenUtil.isNcsim(design)) {
            final String hdlDirectory = design.getDesignDirectory().getHdlDirectory();
            final String cdsLibPath = hdlDirectory + File.separator + "cds.lib";
            final String hdlVarPath = hdlDirectory + File.separator + "hdl.var";

            String prefix = "pxhdlsiminitfile_cdslib";

            // Each of cds.lib and hdl.var is passed through getPathForAntScript with its own
            // prefix, and the returned strings are what the -cdslib and -hdlvar arguments below
            // receive.
            final String cdsLibKey = PathUtilities.getPathForAntScript(design, cdsLibPath, hdlDirectory, prefix);

            prefix = "pxhdlsiminitfile_hdlvar";
            final String hdlVarKey = PathUtilities.getPathForAntScript(design, hdlVarPath, hdlDirectory, prefix);

            final String hdlDirSoftVar = PlatformDependent.toVariable("pxdir_hdl");

            // Default elaboration command and flags from the current tool's parameters

            final String cmdId = "ncsim-command-elab";
            final String flgId = "ncsim-flags-elab";

            final PxTool ncSimTool = PxToolsFactory.getCurrentTool(design);
            final PxParameterList pList = ncSimTool.getParameters();

            // These tool parameters are only defaults; they are replaced whenever the tool has a
            // default unelaboratedHdl builder.
            String elabCommand = pList.getParameter(cmdId);
            String elabFlags = pList.getParameter(flgId);

            final PxFileBuilder[] builders = ncSimTool.getDefaultBuilders("unelaboratedHdl");
            // Only the first default builder is consulted, and it replaces both the command and
            // the flags.
            if (builders.length > 0) {
                elabCommand = builders[0].getBuildCommand();
                elabFlags = builders[0].getBuildFlags();
            }

            // Additional elaboration arguments.
            // These args are gathered from the file builders of the
            // subcomponents of the design.
            elabFlags = getViewElabFlags(design, elabFlags);
            // turn ${VAR} references into Ant environment references
            elabFlags = elabFlags.replaceAll("\\$\\{", "\\${env.");
            // The ${ to ${env. rewrite above runs before this step, so the ZeroIn value is not
            // rewritten. Example: view flags "-v" and tool flags "-t ${X}" give "-v -t ${X}", then
            // "-v -t ${env.X}". With ZeroIn value "-z" the result is "-z -v -t ${env.X}".
            elabFlags = getZeroInElabArgs(elabFlags);

            buf.append("\n");
            // failonerror="true" makes the Ant build stop when the elaboration command exits with
            // a non-zero status.
            buf.append("    <exec executable=\"" + elabCommand + "\" failonerror=\"true\">\n");
            buf.append("       <arg line=\"" + elabFlags + "\"/>\n");
            buf.append("       <arg value=\"-cdslib\"/>\n");
            buf.append("       <arg value=\"" + cdsLibKey + "\"/>\n");
            buf.append("       <arg value=\"-hdlvar\"/>\n");
            buf.append("       <arg value=\"" + hdlVarKey + "\"/>\n");
            // The testbench invoke name is the last positional argument, after the option pairs.
            buf.append("       <arg value=\"" + BusDefTemp.getTestBenchInvokeName(design) + "\"/>\n");
            // Use the Ant variable form of the hdl directory path.
            buf.append("       <env key=\"LD_LIBRARY_PATH\" path=\"" + hdlDirSoftVar
                    + ":${env.CVE_HOME}/lib:${env.LD_LIBRARY_PATH}\"/>\n");
            // Both library path variables put the hdl directory variable first, then CVE_HOME's
            // lib, then the inherited value, so libraries in the hdl directory are found first.
            buf.append("       <env key=\"SHLIB_PATH\" path=\"" + hdlDirSoftVar
                    + ":${env.CVE_HOME}/lib:${env.SHLIB_PATH}\"/>\n");

            // Adds whatever extra env entries GenUtil derives from the design's soft paths, inside
            // the same exec element.
            buf.append(GenUtil.getAntEnvFromSoftPaths(design));
            buf.append("    </exec>\n");
        }

        return buf.toString();
    }

    /**
     * Visits only the direct subcomponents' current views. It keeps each unelaboratedHdl builder's
     * flags, skipping blank ones, and joins them with a trailing space each before appending the
     * given flags. Example: views with "-a" and "   " and flags "-c" give "-a -c".
     */
    private String getViewElabFlags(PxDesign design, String elabFlags) {
        final PxComponent[] comps = design.getSubcomponents();
        final ArrayList viewElabArgs = new ArrayList();

        for (int i = 0; i < comps.length; i++) {
            final PxComponent comp = comps[i];
            PxView venv = comp.getCurrentView();
            PxFileBuilder[] fileBuilders = venv.getFileBuilders();
            for (int j = 0; j < fileBuilders.length; j++) {
                PxFileBuilder fileBuilder = fileBuilders[j];
                final String fileType = fileBuilder.getFileType();
                if (fileType.equals("unelaboratedHdl")) {
                    final String elabArgs = fileBuilder.getBuildFlags();

                    // Only save non-empty arg strings.
                    if (StringUtility.isValidNonWhiteString(elabArgs)) {
                        viewElabArgs.add(elabArgs);
                    }
                }
            }
        }
        final StringBuffer buf = new StringBuffer();
        for (Iterator iterator = viewElabArgs.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            buf.append(s + " ");
        }
        buf.append(elabFlags);

        return buf.toString();
    }

    /**
     * Picks "<tb>.<prefix><tb>" for VHDL and "<tb>" for Verilog. Example: testbench "top" and
     * prefix "cfg_" give "top.cfg_top" for VHDL and "top" for Verilog.
     */
    private String getElabDesignName() {
        final String vhdl_config_prefix;

        vhdl_config_prefix = PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(design);

        String PROPVAL_ELABORATOR_DESIGN_VHDL = GenUtil.getTestBenchName(design) + "." + vhdl_config_prefix
                + GenUtil.getTestBenchName(design);

        final String PROPVAL_ELABORATOR_DESIGN_VLOG = GenUtil.getTestBenchName(design);

        // Get the language name to compute the elaboration design name
        final PxLanguage pxLanguage = PxLanguagesFactory.getCurrentLanguage(design);
        final String hdlVal = pxLanguage.getName();

        String elabDesignName = null;

        // The language name is trimmed and compared ignoring case, so " VHDL " matches; any other
        // name reaches Assert.pxAssert, and if that returns, null is returned.
        if (hdlVal.trim().equalsIgnoreCase("vhdl")) {
            elabDesignName = PROPVAL_ELABORATOR_DESIGN_VHDL;
        } else if (hdlVal.trim().equalsIgnoreCase("verilog")) {
            elabDesignName = PROPVAL_ELABORATOR_DESIGN_VLOG;
        } else {
            Assert.pxAssert(false, "Unhandled hdl value " + hdlVal);
        }

        return elabDesignName;
    }

    private String getZeroInElabArgs(String elabArgs)
    {
        // A space is always inserted, so an empty stored value yields a leading space, for example
        // " -x".
        return (getSimpleGeneratorDataValue(GEN_DATA_KEY_ZEROIN_ELAB_FLAGS) + " " + elabArgs);
    }

    /**
     * Reads the root element value of the design's generator data under the key and maps a null
     * value to an empty string.
     */
    private String getSimpleGeneratorDataValue(final String key) 
    {
        final PxDataNode bucket = design.getGeneratorData(key);
        final PxElement root = PxDataWrapperFactoryImpl.getElement(bucket);
        final String ret = root.getValue();
        return (ret != null) ? ret : "";
    } 
    
}
