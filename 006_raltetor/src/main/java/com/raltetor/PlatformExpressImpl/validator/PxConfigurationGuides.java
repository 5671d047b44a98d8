package com.raltetor.PlatformExpressImpl.validator;

import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.HookProperty;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfigInitializer;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxGuideII;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.locator.Locator;

/**
 * {@code PxConfigurationGuides} manages the configuration guides
 * associated with a design object or channel instance.
 */

public class PxConfigurationGuides {

    /**
     * Builds one guide object per guide entry on request from the configurator data; only this
     * initializer knows the owner, so the loaded class and its guide data are tied to that owner.
     */
    private static class PxGuideInitializer implements PxConfigInitializer {
        PxGuide owner;
        boolean forceInitialize = false;

        private PxGuideInitializer(PxGuide arg) {
            owner = arg;
            // Channel owners ask the configurator data to rebuild their guides every time; other
            // owners leave forceReInitialize false.
            if (owner instanceof PxChannel2) {
                forceInitialize = true;
            }
        }

        @Override
        public Object initializeConfigurationObject(Object data)
                throws Exception {
            PxConfigurationGuide result;
            HookProperty props = (HookProperty) data;
            try {
                Locator loc;
                // A design object loads guide classes through its own project's locator, so
                // project-local classes are found; any other owner falls back to the default
                // locator.
                if (owner instanceof PxDesignObject) {
                    PxDesignObject pxDesignObject = (PxDesignObject) owner;
                    loc = ((PxProjectImpl) pxDesignObject.getProject())
                            .getProjectLocator();
                } else {
                    loc = Locator.getDefault();
                }
                // A loaded class that is not a PxConfigurationGuide fails this cast and is
                // reported by the ClassCastException handler below.
                result = (PxConfigurationGuide) PxClassLoader
                        .loadConfiguratorClass(props.getJavaClass(), owner, loc);
            } catch (ClassCastException e) {
                throw new Exception(props.getJavaClass().toString()
                        + " is not a PxConfigurationGuide");
            } catch (PxClassLoaderException e) {
                throw new Exception("Error loading class "
                        + props.getJavaClass() + ": " + e.getMessage(), e);
            }
            // The guide is initialized only after a successful load, so a guide returned from here
            // has always had initialize called with its data.
            PxGuideData ug = new PxGuideDataImpl(props, owner);
            result.initialize(ug);
            return result;
        }

        @Override
        public Object[] allocateArray(int length) {
            // The array type must be PxConfigurationGuide[], because callers cast the array built
            // from it to that type.
            return new PxConfigurationGuide[length];
        }

        @Override
        public boolean forceReInitialize() {
            return forceInitialize;
        }
    }

    /**
     * This method returns the list of required validation guides (as instances
     * of {@code PxConfigurationGuide}) for the given owner.
     * 
     * NOTE: The list is obtained from the configuration guides data that is
     * associated with the given object.
     * 
     * @param owner
     *            the channel or design object whose configuration guide list is
     *            being obtained.
     * @return an array of configuration guides that can be zero-length if the
     *         object has no configuration guides data or if it is empty. The
     *         array will not be null.
     */
    public static PxConfigurationGuide[] getRequiredValidationGuides(
            PxGuide owner) {
        // Every owner passed here must also be a PxGuideII, or this cast throws
        // ClassCastException.
        PxGuideII guide = (PxGuideII) owner;
        PxConfiguratorsData configData = guide.getGuideData();
        // An owner with no guide data gets an empty array rather than null, as promised above.
        if (configData == null) {
            return new PxConfigurationGuide[0];
        }
        return (PxConfigurationGuide[]) configData.getRequiredValidationGuides(
                new PxGuideInitializer(owner));
    }

    /**
     * This method returns a list of configuration guides (as instances of
     * {@code PxConfigurationGuide}) of the given configuration guide
     * type for the given channel or design object.
     * 
     * NOTE: The returned array may be zero-length if there are no guides of
     * the given type.
     * 
     * @param guide
     *            the channel or design object whose configuration guide list is
     *            being obtained.
     *            
     * @param type
     *            the type of guide list to be obtained.
     * 
     * @return an array of configuration guides that can be zero-length but
     *         cannot be null.
     */
    public static PxConfigurationGuide[] getGuides(PxGuide guide, String type) {
        // The same PxGuideII cast and empty-array rule as getRequiredValidationGuides apply here.
        PxConfiguratorsData guideData = ((PxGuideII) guide).getGuideData();
        if (guideData == null) {
            return new PxConfigurationGuide[0];
        }
        return (PxConfigurationGuide[]) guideData
                .getConfigurationGuides(type, new PxGuideInitializer(guide));
    }

    /**
     * This method returns the list of initial value guides (as instances of
     * {@code PxConfigurationGuide}) for the given owner.
     * 
     * @param owner
     *            the channel or design object whose configuration guide list is
     *            being obtained.
     * @return an array of configuration guides that can be zero-length. The
     *         array will not be null.
     */
    public static PxConfigurationGuide[] getOnCreationGuides(PxGuide owner) {
        // The same PxGuideII cast and empty-array rule as getRequiredValidationGuides apply here.
        PxGuideII guide = (PxGuideII) owner;
        PxConfiguratorsData configData = guide.getGuideData();
        if (configData == null) {
            return new PxConfigurationGuide[0];
        }
        return (PxConfigurationGuide[]) configData
                .getInitialConfigurationGuides(new PxGuideInitializer(owner));
    }

}
