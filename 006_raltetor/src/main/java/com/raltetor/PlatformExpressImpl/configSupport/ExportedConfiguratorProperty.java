package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxHierUtilities;
import com.raltetor.px.design.PxProperty;

/**
 * <code>ExportedConfiguratorProperty</code>
 * wraps a <code>PxProperty</code> of type <code>exportedConfigurator</code> that represents a visibility limited exported configurator
 */
public class ExportedConfiguratorProperty extends ConfiguratorProperty {
    /**
     * wrapped property
     */
    private PxProperty hcProp;

    /**
     * Static and written by getOriginalProp as a side channel, so it is shared across instances
     * and threads.
     */
    private static PxComponent currentOwner;
    private PxComponent originalOwner;

    /**
     * construct an ExportedConfiguratorProperty object which wraps the
     * specified <code>PxProperty</code> of type <code>exportedConfigurator</code>
     *
     * @param prop the exported configurator property
     * @param owner the component owning the exported configurator
     */
    public ExportedConfiguratorProperty(PxProperty prop, Configurable owner) {
        // resolving the original property also records its owner in currentOwner
        super(getOriginalProp(prop, (PxComponent) owner));
        // Must run right after the super call, before any other resolution overwrites the static
        // currentOwner.
        this.originalOwner = currentOwner;
        this.hcProp = prop;
    }

    public ExportedConfiguratorProperty(PxProperty originalProperty, PxComponent originalOwner) {
        super(originalProperty);
        this.originalOwner = originalOwner;
    }

    /**
     * Follows exportedConfigurator links recursively down the subcomponent hierarchy until a plain
     * configurator is reached; currentOwner ends as the deepest owner.
     */
    private static PxProperty getOriginalProp(PxProperty hcProp, PxComponent hc) {
        String subInstanceName = hcProp.getValueByExpression("componentRef/@subInstance");
        PxComponent subcomponent = PxComponentUtilities.getSubCompByOriginalHierName(hc, subInstanceName, true);
        // Throws if no matching subcomponent or configurator type exists, since the results are
        // dereferenced without checks.
        PxProperty p = ((PxComponentII) subcomponent).getProperties().getPropertyByPath("configurators/*[type='" + hcProp.getChildValue("type") + "']");
        currentOwner = subcomponent;
        if ("exportedConfigurator".equals(p.getName())) {
            return getOriginalProp(p, subcomponent);
        } else {
            return p;
        }
    }

    /**
     * get the presentation xml portion of the configurator's XML representation.
     * If there is an <code>presentationOverride</code> element in the component's xml for this configurator,
     * it overrides the original presentation.
     *
     * @return the presentation xml portion of the exported configurator's Xml representation, or null if none.
     */
    @Override
    public PxProperty getPresentation() {
        // Without an exporting property, or without a presentationOverride in it, the original
        // presentation is used.
        if (this.hcProp == null)
            return super.getPresentation();
        PxProperty override = this.hcProp.getChildProperty("presentationOverride");
        return override != null ? override : super.getPresentation();
    }

    @Override
    public String getType() {
        // Qualifies the original type with the hierarchical name of the component that owns it.
        return PxHierUtilities.getHierNameForName(getOriginalOwner(), super.getType());
    }

    public PxComponent getOriginalOwner() {
        return originalOwner;
    }

    @Override
    public boolean isExportable() {
        // Exported Configurators are always exportable
        return true;
    }
}
