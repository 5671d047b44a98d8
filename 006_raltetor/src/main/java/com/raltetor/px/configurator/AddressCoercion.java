package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpress.validator.PxValidationUtilities;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;

/**
 * Base of the guides that place the address blocks of the slave interfaces on a connector.
 * A block whose base address is not configured yet is preset to the lowest free location of the
 * connector's address space that is a multiple of align (and, with pageAlign, starts a page of
 * the block's power-of-two size); validation checks the placement the same way. An align of 0
 * places and checks without alignment.
 */
public abstract class AddressCoercion implements PxConfigurationGuide {

    /** Alignment of the block base addresses, 0 for none. */
    protected long align = 0;

    /** If true, blocks also start on a boundary of their own power-of-two size. */
    protected boolean pageAlign = true;

    /**
     * Shared by all guides and created by the first initialize only.
     */
    protected static PxDataWrapperFactory factory;

    private PxGuideData data;

    public void initialize(PxGuideData data) throws PxConfigurationException {
        this.data = data;
        if (factory == null) {
            factory = PxDataWrapperFactory.newInstance(
                    "http://www.raltetor.com/platform_ex/XMLSchema/3.5");
        }
    }

    /**
     * Presets the unconfigured base addresses of a slave interface's blocks. A block that cannot
     * be placed is left as it is and only logged.
     */
    public void preset(PxDataNode target) {
        PxBusInterface ifc = (PxBusInterface) target;
        // Preset requires the guiding object to be a connector; a null connector fails on the next
        // line.
        PxChannel2 connector = getConnector();
        PxAddressBlock[] blocks = PxValidationUtilities.getAddressBlocks(
                connector.getPhysicalAddressSpace(), ifc);
        for (PxAddressBlock block : blocks) {
            PxConfigurationElement base = PxValidationUtilities.getAddressBlockConfigurable(block, false);
            // Skips blocks that cannot be edited or already have a value, so a configured address
            // is never overwritten.
            if (!(base instanceof PxEditConfigurationElement) || base.isConfigured()) {
                continue;
            }
            try {
                // Searches the whole space from address 0 for block.getHeight() free locations.
                // The result is stored as hex, e.g. 4096 becomes "0x1000".
                long address = PxValidationUtilities.findUnusedBlock(
                        connector.getPhysicalAddressSpace(), 0, block.getHeight(), align,
                        pageAlign, block.getStaticData(), ifc.getOwner());
                ((PxEditConfigurationElement) base).storeValue("0x" + Long.toHexString(address));
            } catch (PxConfigurationException e) {
                // A block that cannot be placed is only logged, and the remaining blocks are still
                // preset.
                PxLog.warn(this, e.getMessage());
            }
        }
    }

    /**
     * Checks that the blocks of a slave interface are aligned and do not overlap others on the
     * connector.
     */
    public void validateSettings(PxDataNode target) throws PxConfigurationException {
        // Throws when a block is misaligned or overlaps another block.
        PxValidationUtilities.checkMemoryMap(getConnector().getPhysicalAddressSpace(),
                (PxBusInterface) target, align, pageAlign);
    }

    protected PxChannel2 getConnector() {
        // The guide data is set by initialize, so this fails if called before it.
        return getConnector(data.getGuidingObject());
    }

    /**
     * @return the guiding connector, or null if the guide is not a connector
     */
    public static PxChannel2 getConnector(PxGuide guide) {
        if (guide instanceof PxChannel2) {
            return (PxChannel2) guide;
        }
        return null;
    }
}
