package com.raltetor.PlatformExpressImpl.designData.xml.tlm;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxLogicalPinXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

public class TLMLogicalPortXml extends PxLogicalPinXml {
    
    private final String ns;
    private final PxElement root;
    
    // xpath 
    private static final String xpIsAddress = "isAddress";
    /**
     * onSystem, onMaster and onSlave are declared here but not read anywhere in this class.
     */
    private static final String xpIsData = "isData";
    private static final String xpOnSystem = "onSystem";
    private static final String xpOnMaster = "onMaster";
    private static final String xpOnSlave = "onSlave";
    private static final String xpQualifier = "qualifier";

    //non-transactional nature is neither (a)ddress no (d)ata 
    private boolean d_isAddress = false;
    private boolean d_isData = false;
    
    /**
     * XmlWrapper for given pxElement handle, should be either spirit or ip:port namespaces.
     */
    public TLMLogicalPortXml(final PxElement pxElement) {
        super(pxElement);
        // At this level, the incoming logLogical port element could be either
        // in the ip: or spirit: namespace
        this.ns = PxSpiritUtils.getRecognizedPrefix(pxElement);
        // This is the key root elements from which all the xpaths below are derived
        root = pxElement.getChildElement(ns+"transactional");
        initialize();
    }
    
    /** Initializes data members after XmlWrapper construction*/
    private void initialize() {
        // 'isAddress' and 'isData' are read from the qualifier element.
        // If there is no qualifier in the input at all, both stay false.
        PxElement qualifier = root.getChildElement(ns+xpQualifier);
        if(qualifier != null) {
            // we only check for true since otherwise it is false by default
            String isAddressValue = qualifier.getChildValue(ns+xpIsAddress);
            // Boolean.parseBoolean returns true only for "true", case-insensitive; null, empty or
            // any other text yields false.
            d_isAddress = Boolean.parseBoolean(isAddressValue);
            String isDataValue = qualifier.getChildValue(ns+xpIsData);
            d_isData = Boolean.parseBoolean(isDataValue);    
        }
    }
    
    /**
     * Returns whether this transport has address nature
     * @return <code>true</code> if isAddress is set to true
     */
    public boolean isAddress() {
        return d_isAddress;
    }
    /**
     * Returns whether this transport has data nature
     * @return <code>true</code> if isData is set to true
     */
    public boolean isData() {
        return d_isData;
    }
    
    public PxLogicalPinXml getAbstractXml() {
        return super.getXml();
    }
}
