/*
 * Static helpers for components. They find a subcomponent by a slash-separated path of original
 * names, expand "${name}" variables in strings through a pluggable resolver, make unique instance
 * labels by adding numeric suffixes, and apply saved configuration to a configurable. The
 * setConfiguredData overloads chain into the ConfigurationData variant. That variant looks up each
 * reference ID in the document and the configurable, stores values through editable elements, and
 * then adds structures through the parent component. Reserved variables (PXHOME and the PXVAR_
 * names) map to install, component, project and design locations.
 */
package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.designData.ConfigurationData;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;

import java.util.StringTokenizer;

/** Internal */
public class PxComponentUtilities
{
    public static String erroredElements = "";

    public static final String CONNECTION_NAME_PREFIX = "connection";
    public static final String MONITOR_NAME_PREFIX = "monitor";
    
    /**
     * Get subcomponent by hierarchical name.  Searches subcomponents using
     * the hierarchical names as the component's original name.
     *
     *  @param parent parent component
     *  @param hierName instance name hierarchy (x/y/z)
     *  @param innerHierarchicalName set to true if the top-level instance
     *          should not be included in the search (most instance names
     *          include the top-level component)
     *  @return the found object, or null if not found
     */
    public static PxComponent getSubCompByOriginalHierName(
    		PxComponent parent, String hierName, boolean innerHierarchicalName)
    {
        // Each token replaces result with that name's subcomponent, so for "top/a/b" with
        // innerHierarchicalName false, "top" is skipped, "a" is looked up in parent and "b" in
        // "a". The loop stops early once a lookup returns null.
        PxComponent result = parent;
        StringTokenizer tokenizer = new StringTokenizer(hierName, "/");
        if (!innerHierarchicalName) {
            tokenizer.nextToken();
        }
        while (tokenizer.hasMoreTokens() && result != null) {
            // The cast requires parent and every subcomponent found along the way to implement
            // PxComponentII.
            result = ((PxComponentII) result).getSubcomponentByOriginalName(tokenizer.nextToken());
        }
        return result;
    }
    
    /**
     * Returns null for any name not listed here, and resolveVariables then keeps the "${name}"
     * text unchanged in the output.
     */
    private static String getReservedVariable(String varName, PxComponentImpl comp) 
    {
        String ret = null;
        // PXHOME is taken from the project's directory settings; every other reserved name is read
        // from the component or its root design.
        if (varName.equals("PXHOME")) {
            ret = PxDirectoriesImpl.instance(comp.getProject()).getPxHome();
        } 
        else if (null != comp) {
            if (varName.equals("PXVAR_COMPONENT_LOCATION")) {
                ret = comp.getLocation();
            }
            else if (varName.equals("PXVAR_COMPONENT_LIBRARY")) {
                ret = comp.getLibraryLocation();
            }
            else if (varName.equals("PXVAR_GENERATED")) {
                ret = comp.getInstanceDataDirectory();
            }
            else if (varName.equals("PXVAR_GENERATED_LIB")) {
                ret = comp.getGeneratedLibraryDataLocation();
            }
            else if (varName.equals("PXVAR_PROJECT")) {
                ret = comp.getRootDesign().getProject().getProjectLocation();
            }
            else if (varName.equals("PXVAR_DESIGN")) {
                ret = comp.getRootDesign().getObjectLocation();
            }
            else if (varName.equals("PXVAR_DESIGN_BUILD_DIRECTORY")) {
                ret = comp.getRootDesign().getDesignDirectory().getBuildDirectory();
            }
        }
        return ret;
    }

	/** Replaces the reserved variables inside a string with their values for the given component. */
    public static String resolveReservedVariables(
                 String source, final PxComponent comp)
    {
        // The anonymous resolver gives the component's display name for warning messages and
        // resolves only reserved variable names; the cast requires a PxComponentImpl.
        return resolveVariables(source, new VariableResolver() {
            public String getName() { return comp.getDisplayName(); }
            public String resolve(String varName) {
                return getReservedVariable(varName, (PxComponentImpl) comp);
            }
        });
    }
    
    /** Replaces variables inside a string.
     * 
     * <p> The string can contain variables in the form "${<variable name>}".</p>
     * 
     * @param source the source string containing the variables to be replaced.
     * @param resolver the variable resolver
     * @return the modified string
     **/
    public static String resolveVariables(String source, VariableResolver resolver) 
    {
        final String varOpen = "${";
        final String varClose = "}";
        int pos = 0;
        StringBuffer buf = new StringBuffer();
        Assert.pxAssert(source != null);
        
        while (pos < source.length()) 
        {
            // Looks for the next "${" from the current position; if there is none, the rest of the
            // string is copied and the loop ends.
            int found = source.indexOf(varOpen, pos);
            if (-1 == found) {
                buf.append(source.substring(pos, source.length()));
                pos = source.length();	// done
                continue;
            }
            buf.append(source.substring(pos, found));
            // Moves past the two characters of "${" so the closing-brace search starts inside the
            // variable name.
            pos = found + 2;

            found = source.indexOf(varClose, pos);
            // An unclosed variable logs a warning and returns the whole source unchanged, dropping
            // any substitutions already made.
            if (-1 == found) {
                String msg = "No closing brace on variable in " + resolver.getName() +  " :" + source;
                PxLog.warn(resolver, msg);
                return source;
            }
            String varName = source.substring(pos, found);
            // Scanning resumes after the closing brace, so a resolved value is never rescanned for
            // further variables.
            pos = found + 1;
            
            // A name that fails the validity check is warned about and then passed to the resolver
            // as "".
            if (!StringUtility.isValidString(varName)) {
                String msg = "Empty variable in " + resolver.getName() +  " :" + source;
                PxLog.warn(resolver, msg);
                varName = "";
            }
            String resolvedVar = resolver.resolve(varName);
            // Unresolved variables are written back verbatim; for example, "${PXHOME}/lib/${X}"
            // with PXHOME set to "/opt/px" and X unknown becomes "/opt/px/lib/${X}".
            if (null != resolvedVar) {
                buf.append(resolvedVar);
            } else {
                buf.append(varOpen + varName + varClose);
            }
        }
        return buf.toString();

    }   
    
    /** Generate a unique instance label string based on the base label and the list of the 
     * component's subcomponents.
     *
     * @param base the root label to append a designator to
     * @param instanceNames the names of the parent component's subcomponents
     * @param offset starting offset of the designator, or null to start at 1
     * @return string containing unique instance label 
     */
    public static String generateUniqueInstanceLabel(String base, String[] instanceNames, String offset)
    {
        // The first suffix tried is offset+1, or 1 when offset is null. A non-numeric offset makes
        // parseInt throw NumberFormatException.
        int newDesignator =
            1 + (offset == null ? 0: Integer.parseInt(offset));
        boolean found = false;
        String tempName = null;
        do
        {
            tempName = base + "_" + newDesignator;
            found = false;
            for (String instanceName : instanceNames) 
            {
                // The comparison ignores case. For base "uart" with existing names "UART_1" and
                // "uart_2", the loop rejects uart_1 and uart_2 and returns "uart_3".
                if (instanceName.equalsIgnoreCase(tempName))
                {
                    found = true;
                    break;
                }   
            }
            if (found)
            {
                newDesignator++;
            }
        } while (found);
        return tempName;
    }
    
    /**
     * Warnings stay enabled, and no instance name is given for the messages.
     */
    public static void setConfiguredData(PxElement[] configurableNodes,
		            PxConfigurable configurable,
		            ComponentDocument document,
		            PxComponent parent) 
    {
        setConfiguredData(configurableNodes, configurable, document, false, parent, null);
    }
    
    public static void setConfiguredData(PxElement[] configurableNodes,
		            PxConfigurable configurable,
		            ComponentDocument document,
		            boolean noWarn,
		            PxComponent parent,
		            String instanceName)
    {
        // Wraps the raw nodes in a ConfigurationData so that all overloads share one
        // implementation.
        setConfiguredData(new ConfigurationData(configurableNodes),
        		          configurable, document, noWarn, parent, instanceName);
    }
    
    public static void setConfiguredData(ConfigurationData configData,
                                PxConfigurable configurable,
                                ComponentDocument document,
                                boolean noWarn,
                                PxComponent parent,
                                String displayName) 
                                				
    {
    	PxElement docElem = null;
        // With no values and no structures to apply, the method returns before wrapping the
        // document.
        if (configData.getConfiguredValues().isEmpty() && 
        		configData.getConfiguredStructures().isEmpty()) {
            return;
        }
        PxElementImpl docRoot;
        if (document != null) {
            // The document root is wrapped so that reference IDs can be resolved to elements
            // within the document.
            docRoot = (PxElementImpl) ((PxDataWrapperFactoryImpl) PxDataWrapperFactoryImpl.getInternal())
                    .newWrapper(document.getRoot());
            docElem = docRoot;
        }
        for (ConfigurationData.ConfiguredValue configVal : configData.getConfiguredValues()) 
        {
        	PxElement tempElem = null;
        	PxConfigurable tempCfg = configurable;
            String referenceId = configVal.getReferenceID();
            if ((tempElem == null) && (docElem != null)) {
                tempElem = docElem.resolveId(referenceId);
            }
            // A reference ID counts as found if it resolves in the document or names a
            // configuration element of the configurable.
            PxConfigurationElement cfgEle = (tempCfg == null)? 
                null :  tempCfg.getConfigurationElement(referenceId); 
            if ((null == tempElem) && (cfgEle == null)) {
                if (!noWarn) 
                {
                	String instMsg = (displayName != null) ?
                							" to instance " + displayName :
                							".";
                    // Unmatched IDs are skipped, with a warning unless noWarn is set. Without a
                    // document, the second warning's location comes from casting configurable to
                    // PxComponent.
                    PxLog.warn(null, "Configuration for element with the ID '"
                                + referenceId + "' cannot be applied" + instMsg);
                    if (configurable != null) 
                    {
                		PxLog.warn(null, "Cannot find element with this ID in the object "
                				+ ((document != null) ? document.getPathname() : ((PxComponent) configurable).getObjectLocation()));
                    }
                }
                continue;
            }
            
            String configurableElemValue = configVal.getValue();
            // A value is stored only when the configuration element is editable; an ID found only
            // in the document, or a read-only element, results in no store.
            if (cfgEle instanceof PxEditConfigurationElement) {
                ((PxEditConfigurationElement)cfgEle).storeValue(configurableElemValue);
            } 
        }

        // Structures are applied only when the configurable supports structures and a parent is
        // supplied. The parent must be a PxComponentImpl, because it performs the addition.
        if ((configurable instanceof PxStructureConfigurable) && (parent != null)) 
        {
            for (XmlElementNS root : configData.getConfiguredStructures()) {
                  PxComponentImpl comp = (PxComponentImpl) parent;
                  comp.addStructureData((PxStructureConfigurable) configurable, root);
            }
        }
    }
    
    public static PxComponent getSubComponentByHierName(
						           PxComponent parent, String hierName) 
    {
        // Delegates to the implementation class, passing false as the third argument.
        return PxComponentImpl.getSubComponentByHierName(parent, hierName, false);
    }
    
    /**
     * A callback used by resolveVariables. getName labels warning messages, and resolve returns
     * null to leave a variable unexpanded.
     */
    public interface VariableResolver 
    {
        /** Returns the name of the component being resolved */
        String getName();
        /** Returns the resolved value */
        String resolve(String name);
    }
}
