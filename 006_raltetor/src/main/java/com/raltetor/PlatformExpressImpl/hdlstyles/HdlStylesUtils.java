package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.util.PxMutableParameterList;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.util.PxParameterListFactory;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxDesignConfigurationImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;

public class HdlStylesUtils {

	/**
	 * Retrieves the parameter list for a generator. 
	 * This includes the parameters of the generation group, the parameters 
	 * of the generator itself and the library location of the generator. 
	 * 
	 * @param generatorRef The generator to return parameters for.
	 * @param generatorParameters Parameters associated with the
	 * 								generation group the generator belongs to.
	 * @return parameter list
	 */
	public static PxMutableParameterList getGeneratorParameters(
			final PxClassReference generatorRef,
			final PxParameterList generatorParameters) {
		
		// Precedence: the generator's own parameters are applied after the group parameters and
		// overwrite any with the same name; the library location entry is set last and overwrites
		// everything.
		final PxMutableParameterList newParam = PxParameterListFactory
				.getParameterList(generatorParameters);
		final PxParameterList parameters = generatorRef.getParameters();
		final String[] parameterNames = parameters.getParameterNames();
		for (int i = 0; i < parameterNames.length; i++) {
			final String parameterName = parameterNames[i];
			newParam.setParameter(parameterName, parameters.getParameter(parameterName));
		}
		newParam.setParameter("pxLibraryLocationParameterName", generatorRef
				.getLibraryLocation());

		return newParam;
	}

	/**
	 * Assumes the design is a PxDesignImpl whose configuration is a PxDesignConfigurationImpl;
	 * other implementations fail with a ClassCastException.
	 */
	public static HdlStyle getHdlStyle(final PxComponent top) {
		final PxDesign design;  
		if (top instanceof PxCommonDesign) {
			// top is the CommonDesign and therefore already most up to date.
			design = top.getEditable();
		} else {
		    design = getNearestDesign(top);
		}
		final HdlStyle style = ((PxDesignConfigurationImpl)((PxDesignImpl)design).getDesignConfig()).getCurrentHdlStyle();
		return style;
	}
	private static PxDesign getNearestDesign(PxComponent top) {
		return top.getRootDesign();
	}

}
