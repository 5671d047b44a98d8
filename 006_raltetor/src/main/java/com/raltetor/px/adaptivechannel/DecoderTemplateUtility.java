/*
 * Finds the decoder templates that suit a channel and records which one a component uses.
 * Candidates come from the project locator, matched first by the channel's abstraction definition
 * and then by the HDL language of the component's current view. The chosen template is stored as a
 * configuration value keyed by the view name, in "vendor:library:name:version" form.
 * getVlnvIdString and getVLNVTfromIdString convert between that string and a VLNVT.
 */
package com.raltetor.px.adaptivechannel;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.locator.Locator;

import java.util.ArrayList;
import java.util.List;

public class DecoderTemplateUtility
{
	static VLNVT[] getCompatibleDecoderTemplatesIds(PxChannel2 channel)
	{
		VLNVT[] decoderids = new VLNVT[0];
		// The locator is fetched outside the try, so a failure there propagates instead of being
		// logged.
		Locator locator = getLocator(channel);

		try
		{
			VLNVT abstractionDefId = channel.getAbstractionDefinition().getId();
			decoderids = locator.getCompatibleBusDecoders(abstractionDefId);

		} catch (Exception e)
		{
			// On a lookup failure decoderids stays empty, so the method returns an empty array
			// rather than throwing.
			PxLog.error(null, "Error getting compatible bus decoder template VLNVs\n" + e.getMessage());
			e.printStackTrace();
		}

		List<VLNVT> compatibleDecoderList = new ArrayList<VLNVT>();
		String language = channel.getComponent().getCurrentView().getLanguage();
		// The locator's order is kept, which makes the first match the default in
		// getDefaultDecoderTemplatesId.
		for (VLNVT decoderid : decoderids)
		{
			String decoderLang = (String) locator.getInformation(decoderid, "PxDefaultInformationProviders_DecoderLanguage");
			// Calls equals on the decoder's language only when it is set, so a template whose language
			// information is null is skipped.
			if (decoderLang != null && decoderLang.equals(language))
			{
				compatibleDecoderList.add(decoderid);
			}
		}

		return compatibleDecoderList.toArray(new VLNVT[compatibleDecoderList.size()]);
	}

	static String getDecoderPath(PxChannel2 channel, VLNVT vlnvt)
	{
		Locator locator = getLocator(channel);

		String path = locator.getObjectPath(vlnvt);
		return path;
	}

	static VLNVT getDefaultDecoderTemplatesId(PxChannel2 channel)
	{
		VLNVT[] compatibleVlnvts = getCompatibleDecoderTemplatesIds(channel);

		// Returns null when no template matches the abstraction definition and language.
		return compatibleVlnvts.length > 0 ? compatibleVlnvts[0] : null;
	}

	// Get the project locator from the design part
	static Locator getLocator(PxDesignPart designPart)
	{
		// Path is design part, then its design, then the project, whose locator is used for every
		// template lookup here.
		PxDesign design = designPart.getDesign();
		PxProjectImpl project = (PxProjectImpl) design.getProject();
		return project.getProjectLocator();
	}

	static String getVlnvIdString(VLNVT vlnvt)
	{
		String sep = ":";
		return vlnvt.getVendor() + sep + vlnvt.getLibrary() + sep + vlnvt.getName() + sep + vlnvt.getVersion();
	}

	static VLNVT getVLNVTfromIdString(String idString)
	{
		VLNVT vlnvt = null;
		if (null == idString)
		{
			return null;
		}
		// String.split drops trailing empty tokens, so "a:b:c:" gives three tokens and yields
		// null. A version holding ":" also gives more than four tokens and yields null.
		// "v:l:n:1.0" gives four tokens and a DECODER identifier.
		String[] tokens = idString.split(":");
		if (tokens.length == 4)
		{
			vlnvt = VLNVTFactory.getVLNVTIdentifier(tokens[0], tokens[1], tokens[2], tokens[3], PxObjectTypes.DECODER.toString());
		}

		return vlnvt;
	}

	static String getConfiguredDecoder(PxComponent comp)
	{
		PxView env = comp.getCurrentView();
		// The key includes the current view name, so each view keeps its own template choice.
		String id = "com.raltetor.px.decoderBodyTemplate." + env.getName();
		PxConfigurationElement configelement = comp.getConfigurationElement(id);
		// Null when the component has no element for this view's key.
		String value = null != configelement ? configelement.getValue() : null;

		return value;
	}

	static void setConfiguredDecoder(PxComponent comp, VLNVT vlnvt)
	{
		String oldValue = getConfiguredDecoder(comp);
		String newValue = getVlnvIdString(vlnvt);

		// Writes only when the stored string differs, so an unchanged choice does not go through
		// the config editor.
		if (oldValue == null || (!oldValue.equals(newValue)))
		{
			PxView env = comp.getCurrentView();
			String id = "com.raltetor.px.decoderBodyTemplate." + env.getName();
			PxConfigurationElement configelement = comp.getConfigurationElement(id);

			PxConfigEditingContext context = comp.getConfigEditor();
			try
			{
				context.setValue(configelement, getVlnvIdString(vlnvt));
			} catch (PxConfigurationException e)
			{
				// Failures are logged and not rethrown, so callers cannot tell whether the value
				// was stored.
				PxLog.error(null, "Error setting decoder template configured value on component " + comp.getDisplayName() + ".\n" + e.getMessage());
			}
		}
	}

	static int getLanguage(PxComponent comp)
	{
		PxView venv = comp.getCurrentView();
		String langstr = venv.getLanguage();
		// Converts the current view's language name into the numeric HDL code used by the
		// generator utilities.
		return PxSupportedHdlStylesUtils.getHdlLanguageCode(langstr);

	}
}
