package com.raltetor.px.impl.jaxb.ip4_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.raltetor.px.impl.jaxb.ip4_0 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.

 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _FixedValueDriver_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "fixedValueDriver");
    private final static QName _Version_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "version");
    private final static QName _Parameter_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "parameter");
    private final static QName _Dependency_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "dependency");
    private final static QName _DesignSettings_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "designSettings");
    private final static QName _FileType_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "fileType");
    private final static QName _Ui_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "ui");
    private final static QName _FileSetRef_QNAME = new QName("http://www.raltetor.com/platform_ex/Namespace/IP", "fileSetRef");

    /**
     * Create a new ObjectFactory that can be used to 
     * create new instances of schema derived classes 
     * for package: com.raltetor.px.impl.jaxb.ip4_0
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of 
     * {@link GenIPTemplateXmlImpl}
     * 
     */
    public GenIPTemplateXmlImpl createGenIPTemplateXmlImpl() {
        // JAXBContext finds the bound classes of this package through the @XmlRegistry and these
        // create methods. Removing a method can leave its class unknown to the context, unless
        // that class is reached another way.
        return new GenIPTemplateXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPFileBuilderTypeXmlImpl .GenIPCommandXmlImpl}
     * 
     */
    public GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl createGenIPFileBuilderTypeXmlImplGenIPCommandXmlImpl() {
        // Nested bound types are static inner classes of their owning type, so they can be
        // instantiated without an enclosing instance. The method name joins the outer and inner
        // class names so it cannot clash with another nested type of the same simple name.
        return new GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPBuildCommandXmlImpl .GenIPAntXmlImpl}
     * 
     */
    public GenIPBuildCommandXmlImpl.GenIPAntXmlImpl createGenIPBuildCommandXmlImplGenIPAntXmlImpl() {
        return new GenIPBuildCommandXmlImpl.GenIPAntXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPLibraryRefTypeXmlImpl}
     * 
     */
    public GenIPLibraryRefTypeXmlImpl createGenIPLibraryRefTypeXmlImpl() {
        return new GenIPLibraryRefTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl createGenIPHdlStyleXmlImpl() {
        return new GenIPHdlStyleXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSingleShotDriverXmlImpl .GenIPSingleShotOffsetXmlImpl}
     * 
     */
    public GenIPSingleShotDriverXmlImpl.GenIPSingleShotOffsetXmlImpl createGenIPSingleShotDriverXmlImplGenIPSingleShotOffsetXmlImpl() {
        return new GenIPSingleShotDriverXmlImpl.GenIPSingleShotOffsetXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPBuildCommandXmlImpl .GenIPSystemCommandXmlImpl}
     * 
     */
    public GenIPBuildCommandXmlImpl.GenIPSystemCommandXmlImpl createGenIPBuildCommandXmlImplGenIPSystemCommandXmlImpl() {
        return new GenIPBuildCommandXmlImpl.GenIPSystemCommandXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiRowXmlImpl}
     * 
     */
    public GenIPUiRowXmlImpl createGenIPUiRowXmlImpl() {
        return new GenIPUiRowXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPAdditionalBuildCommandsXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl createGenIPHdlStyleXmlImplGenIPAdditionalBuildCommandsXmlImpl() {
        return new GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSignalValueTypeXmlImpl}
     * 
     */
    public GenIPSignalValueTypeXmlImpl createGenIPSignalValueTypeXmlImpl() {
        return new GenIPSignalValueTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPNameValuePairTypeXmlImpl}
     * 
     */
    public GenIPNameValuePairTypeXmlImpl createGenIPNameValuePairTypeXmlImpl() {
        return new GenIPNameValuePairTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPFileBuilderTypeXmlImpl .GenIPFlagsXmlImpl}
     * 
     */
    public GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl createGenIPFileBuilderTypeXmlImplGenIPFlagsXmlImpl() {
        return new GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPGeneratorGroupsXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl createGenIPHdlStyleXmlImplGenIPGeneratorGroupsXmlImpl() {
        return new GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPPersistentDataXmlImpl}
     * 
     */
    public GenIPPersistentDataXmlImpl createGenIPPersistentDataXmlImpl() {
        // Each create method returns a fresh instance with default field values. Nothing is cached
        // or shared between calls.
        return new GenIPPersistentDataXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiTypeXmlImpl}
     * 
     */
    public GenIPUiTypeXmlImpl createGenIPUiTypeXmlImpl() {
        return new GenIPUiTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiChoiceElementXmlImpl}
     * 
     */
    public GenIPUiChoiceElementXmlImpl createGenIPUiChoiceElementXmlImpl() {
        return new GenIPUiChoiceElementXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPLanguagesXmlImpl .GenIPLanguageXmlImpl}
     * 
     */
    public GenIPLanguagesXmlImpl.GenIPLanguageXmlImpl createGenIPLanguagesXmlImplGenIPLanguageXmlImpl() {
        return new GenIPLanguagesXmlImpl.GenIPLanguageXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiIconXmlImpl}
     * 
     */
    public GenIPUiIconXmlImpl createGenIPUiIconXmlImpl() {
        return new GenIPUiIconXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSingleShotDriverXmlImpl}
     * 
     */
    public GenIPSingleShotDriverXmlImpl createGenIPSingleShotDriverXmlImpl() {
        return new GenIPSingleShotDriverXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl createGenIPDesignSettingsTypeXmlImpl() {
        return new GenIPDesignSettingsTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPBuildCommandXmlImpl}
     * 
     */
    public GenIPBuildCommandXmlImpl createGenIPBuildCommandXmlImpl() {
        return new GenIPBuildCommandXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPCurrentHdlStyleXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPCurrentHdlStyleXmlImpl() {
        return new GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiPropTextXmlImpl}
     * 
     */
    public GenIPUiPropTextXmlImpl createGenIPUiPropTextXmlImpl() {
        return new GenIPUiPropTextXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStyleSettingsXmlImpl .GenIPStyleXmlImpl .GenIPLanguageConfigXmlImpl}
     * 
     */
    public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPLanguageConfigXmlImpl createGenIPStyleSettingsXmlImplGenIPStyleXmlImplGenIPLanguageConfigXmlImpl() {
        // The nesting runs three levels deep. The same simple name, such as a style or language
        // class, exists under several owners, and the method names keep each one distinct.
        return new GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPLanguageConfigXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPValueXmlImpl}
     * 
     */
    public GenIPValueXmlImpl createGenIPValueXmlImpl() {
        return new GenIPValueXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiBaseTypeXmlImpl}
     * 
     */
    public GenIPUiBaseTypeXmlImpl createGenIPUiBaseTypeXmlImpl() {
        return new GenIPUiBaseTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiPropXmlImpl}
     * 
     */
    public GenIPUiPropXmlImpl createGenIPUiPropXmlImpl() {
        return new GenIPUiPropXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPGeneratorGroupsXmlImpl .GenIPGeneratorGroupXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl createGenIPHdlStyleXmlImplGenIPGeneratorGroupsXmlImplGenIPGeneratorGroupXmlImpl() {
        return new GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiEmptyXmlImpl}
     * 
     */
    public GenIPUiEmptyXmlImpl createGenIPUiEmptyXmlImpl() {
        return new GenIPUiEmptyXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSettingsXmlImpl}
     * 
     */
    public GenIPSettingsXmlImpl createGenIPSettingsXmlImpl() {
        return new GenIPSettingsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPMirrorIndicesXmlImpl}
     * 
     */
    public GenIPMirrorIndicesXmlImpl createGenIPMirrorIndicesXmlImpl() {
        return new GenIPMirrorIndicesXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPRequiresDriverXmlImpl}
     * 
     */
    public GenIPRequiresDriverXmlImpl createGenIPRequiresDriverXmlImpl() {
        return new GenIPRequiresDriverXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPFileBuilderTypeXmlImpl .GenIPReplaceDefaultFlagsXmlImpl}
     * 
     */
    public GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl createGenIPFileBuilderTypeXmlImplGenIPReplaceDefaultFlagsXmlImpl() {
        return new GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSingleShotDriverXmlImpl .GenIPSingleShotDurationXmlImpl}
     * 
     */
    public GenIPSingleShotDriverXmlImpl.GenIPSingleShotDurationXmlImpl createGenIPSingleShotDriverXmlImplGenIPSingleShotDurationXmlImpl() {
        return new GenIPSingleShotDriverXmlImpl.GenIPSingleShotDurationXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiColumnXmlImpl}
     * 
     */
    public GenIPUiColumnXmlImpl createGenIPUiColumnXmlImpl() {
        return new GenIPUiColumnXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignParamsXmlImpl}
     * 
     */
    public GenIPDesignParamsXmlImpl createGenIPDesignParamsXmlImpl() {
        return new GenIPDesignParamsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPNameValueTypeTypeXmlImpl}
     * 
     */
    public GenIPNameValueTypeTypeXmlImpl createGenIPNameValueTypeTypeXmlImpl() {
        return new GenIPNameValueTypeTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPGeneratorXmlImpl}
     * 
     */
    public GenIPGeneratorXmlImpl createGenIPGeneratorXmlImpl() {
        return new GenIPGeneratorXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPCompatibilityCheckerXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl createGenIPHdlStyleXmlImplGenIPCompatibilityCheckerXmlImpl() {
        return new GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiTextXmlImpl}
     * 
     */
    public GenIPUiTextXmlImpl createGenIPUiTextXmlImpl() {
        return new GenIPUiTextXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPFileBuilderTypeXmlImpl}
     * 
     */
    public GenIPFileBuilderTypeXmlImpl createGenIPFileBuilderTypeXmlImpl() {
        return new GenIPFileBuilderTypeXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPTemplateXmlImpl .GenIPNameXmlImpl}
     * 
     */
    public GenIPTemplateXmlImpl.GenIPNameXmlImpl createGenIPTemplateXmlImplGenIPNameXmlImpl() {
        return new GenIPTemplateXmlImpl.GenIPNameXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStyleSettingsXmlImpl .GenIPStyleXmlImpl .GenIPStyleConfigXmlImpl}
     * 
     */
    public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPStyleConfigXmlImpl createGenIPStyleSettingsXmlImplGenIPStyleXmlImplGenIPStyleConfigXmlImpl() {
        return new GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPStyleConfigXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPClockDriverXmlImpl}
     * 
     */
    public GenIPClockDriverXmlImpl createGenIPClockDriverXmlImpl() {
        return new GenIPClockDriverXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPClockDriverXmlImpl .GenIPClockPulseDurationXmlImpl}
     * 
     */
    public GenIPClockDriverXmlImpl.GenIPClockPulseDurationXmlImpl createGenIPClockDriverXmlImplGenIPClockPulseDurationXmlImpl() {
        return new GenIPClockDriverXmlImpl.GenIPClockPulseDurationXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiBorderXmlImpl}
     * 
     */
    public GenIPUiBorderXmlImpl createGenIPUiBorderXmlImpl() {
        return new GenIPUiBorderXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStrengthXmlImpl}
     * 
     */
    public GenIPStrengthXmlImpl createGenIPStrengthXmlImpl() {
        return new GenIPStrengthXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPToolsXmlImpl}
     * 
     */
    public GenIPToolsXmlImpl createGenIPToolsXmlImpl() {
        return new GenIPToolsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiFormXmlImpl}
     * 
     */
    public GenIPUiFormXmlImpl createGenIPUiFormXmlImpl() {
        return new GenIPUiFormXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPGeneratorGroupsXmlImpl .GenIPGeneratorGroupXmlImpl .GenIPTemplatesXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl createGenIPHdlStyleXmlImplGenIPGeneratorGroupsXmlImplGenIPGeneratorGroupXmlImplGenIPTemplatesXmlImpl() {
        // Four levels of nesting: templates belongs to one generator group, which belongs to the
        // generator groups of an HDL style. An instance made here still has to be attached to its
        // parent by the caller.
        return new GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPCurrentHdlStyleXmlImpl .GenIPEnvIdentifierXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPEnvIdentifierXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPCurrentHdlStyleXmlImplGenIPEnvIdentifierXmlImpl() {
        return new GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPEnvIdentifierXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPSingleShotDriverXmlImpl .GenIPSingleShotValueXmlImpl}
     * 
     */
    public GenIPSingleShotDriverXmlImpl.GenIPSingleShotValueXmlImpl createGenIPSingleShotDriverXmlImplGenIPSingleShotValueXmlImpl() {
        return new GenIPSingleShotDriverXmlImpl.GenIPSingleShotValueXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiPropEntryXmlImpl}
     * 
     */
    public GenIPUiPropEntryXmlImpl createGenIPUiPropEntryXmlImpl() {
        return new GenIPUiPropEntryXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStyleSettingsXmlImpl .GenIPStyleXmlImpl}
     * 
     */
    public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl createGenIPStyleSettingsXmlImplGenIPStyleXmlImpl() {
        return new GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPToolsXmlImpl .GenIPToolXmlImpl}
     * 
     */
    public GenIPToolsXmlImpl.GenIPToolXmlImpl createGenIPToolsXmlImplGenIPToolXmlImpl() {
        return new GenIPToolsXmlImpl.GenIPToolXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUniqueComponentIdsXmlImpl .GenIPHighestIdXmlImpl}
     * 
     */
    public GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl createGenIPUniqueComponentIdsXmlImplGenIPHighestIdXmlImpl() {
        // This nested type belongs to the unique component ids type. The factory only constructs
        // it; it assigns no id value.
        return new GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPMirrorIndicesXmlImpl .GenIPMirrorIndexXmlImpl}
     * 
     */
    public GenIPMirrorIndicesXmlImpl.GenIPMirrorIndexXmlImpl createGenIPMirrorIndicesXmlImplGenIPMirrorIndexXmlImpl() {
        return new GenIPMirrorIndicesXmlImpl.GenIPMirrorIndexXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPClockDriverXmlImpl .GenIPClockPulseValueXmlImpl}
     * 
     */
    public GenIPClockDriverXmlImpl.GenIPClockPulseValueXmlImpl createGenIPClockDriverXmlImplGenIPClockPulseValueXmlImpl() {
        return new GenIPClockDriverXmlImpl.GenIPClockPulseValueXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPDefaultDriversXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPDefaultDriversXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPDefaultDriversXmlImpl() {
        return new GenIPDesignSettingsTypeXmlImpl.GenIPDefaultDriversXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStyleSettingsXmlImpl}
     * 
     */
    public GenIPStyleSettingsXmlImpl createGenIPStyleSettingsXmlImpl() {
        return new GenIPStyleSettingsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPLanguagesXmlImpl}
     * 
     */
    public GenIPLanguagesXmlImpl createGenIPLanguagesXmlImpl() {
        return new GenIPLanguagesXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPClockDriverXmlImpl .GenIPClockPeriodXmlImpl}
     * 
     */
    public GenIPClockDriverXmlImpl.GenIPClockPeriodXmlImpl createGenIPClockDriverXmlImplGenIPClockPeriodXmlImpl() {
        return new GenIPClockDriverXmlImpl.GenIPClockPeriodXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPHdlLanguageXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPHdlLanguageXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPHdlLanguageXmlImpl() {
        return new GenIPDesignSettingsTypeXmlImpl.GenIPHdlLanguageXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPStyleSettingsXmlImpl .GenIPStyleXmlImpl .GenIPToolConfigXmlImpl}
     * 
     */
    public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPToolConfigXmlImpl createGenIPStyleSettingsXmlImplGenIPStyleXmlImplGenIPToolConfigXmlImpl() {
        return new GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPToolConfigXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPFileBuildersXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl createGenIPHdlStyleXmlImplGenIPFileBuildersXmlImpl() {
        return new GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPHdlStyleXmlImpl .GenIPGeneratorGroupsXmlImpl .GenIPGeneratorGroupXmlImpl .GenIPGeneratorsXmlImpl}
     * 
     */
    public GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl createGenIPHdlStyleXmlImplGenIPGeneratorGroupsXmlImplGenIPGeneratorGroupXmlImplGenIPGeneratorsXmlImpl() {
        // The generators container sits beside templates inside a single generator group. Creating
        // it does not link it to any group.
        return new GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUniqueComponentIdsXmlImpl}
     * 
     */
    public GenIPUniqueComponentIdsXmlImpl createGenIPUniqueComponentIdsXmlImpl() {
        return new GenIPUniqueComponentIdsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiGridXmlImpl}
     * 
     */
    public GenIPUiGridXmlImpl createGenIPUiGridXmlImpl() {
        return new GenIPUiGridXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPCurrentHdlStyleXmlImpl .GenIPLanguageXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPLanguageXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPCurrentHdlStyleXmlImplGenIPLanguageXmlImpl() {
        // This language class is distinct from the language class nested in the languages type and
        // from the HDL language class. Each is bound separately.
        return new GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPLanguageXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiPropChoicesXmlImpl}
     * 
     */
    public GenIPUiPropChoicesXmlImpl createGenIPUiPropChoicesXmlImpl() {
        return new GenIPUiPropChoicesXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPUiChoiceXmlImpl}
     * 
     */
    public GenIPUiChoiceXmlImpl createGenIPUiChoiceXmlImpl() {
        return new GenIPUiChoiceXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPClockDriverXmlImpl .GenIPClockPulseOffsetXmlImpl}
     * 
     */
    public GenIPClockDriverXmlImpl.GenIPClockPulseOffsetXmlImpl createGenIPClockDriverXmlImplGenIPClockPulseOffsetXmlImpl() {
        return new GenIPClockDriverXmlImpl.GenIPClockPulseOffsetXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPVendorExtensionsXmlImpl}
     * 
     */
    public GenIPVendorExtensionsXmlImpl createGenIPVendorExtensionsXmlImpl() {
        return new GenIPVendorExtensionsXmlImpl();
    }

    /**
     * Create an instance of 
     * {@link GenIPDesignSettingsTypeXmlImpl .GenIPCurrentHdlStyleXmlImpl .GenIPStyleXmlImpl}
     * 
     */
    public GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPStyleXmlImpl createGenIPDesignSettingsTypeXmlImplGenIPCurrentHdlStyleXmlImplGenIPStyleXmlImpl() {
        // This style class is a different class from the style class nested in the style settings
        // type, even though both share a simple name. Choose by the owning path, not by the name
        // alone.
        return new GenIPDesignSettingsTypeXmlImpl.GenIPCurrentHdlStyleXmlImpl.GenIPStyleXmlImpl();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenIPSignalValueTypeXmlImpl }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "fixedValueDriver")
    public JAXBElement<GenIPSignalValueTypeXmlImpl> createFixedValueDriver(GenIPSignalValueTypeXmlImpl value) {
        // The third constructor argument is the scope. Null marks this as a global element,
        // matching the @XmlElementDecl without a scope. The value may be null; JAXB then writes
        // the element as nil only if the schema allows it, so pass a populated instance where
        // content is expected.
        return new JAXBElement<GenIPSignalValueTypeXmlImpl>(_FixedValueDriver_QNAME, GenIPSignalValueTypeXmlImpl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createVersion(String value) {
        // The CollapsedStringAdapter on this declaration collapses whitespace when reading a
        // version element. Leading and trailing whitespace is trimmed and inner runs become a
        // single space, so " 4.0 " reads as "4.0". Callers comparing version strings rely on that
        // normalisation; the other String elements here (dependency, fileType) keep their
        // whitespace as written.
        return new JAXBElement<String>(_Version_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenIPNameValuePairTypeXmlImpl }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "parameter")
    public JAXBElement<GenIPNameValuePairTypeXmlImpl> createParameter(GenIPNameValuePairTypeXmlImpl value) {
        // Each parameter element wraps one name/value pair instance. The QName supplies the
        // element name, because the pair type on its own is bound as a type, not as a root
        // element.
        return new JAXBElement<GenIPNameValuePairTypeXmlImpl>(_Parameter_QNAME, GenIPNameValuePairTypeXmlImpl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "dependency")
    public JAXBElement<String> createDependency(String value) {
        // This is a plain String element with no adapter, so surrounding whitespace survives the
        // round trip unchanged, unlike version.
        return new JAXBElement<String>(_Dependency_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenIPDesignSettingsTypeXmlImpl }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "designSettings")
    public JAXBElement<GenIPDesignSettingsTypeXmlImpl> createDesignSettings(GenIPDesignSettingsTypeXmlImpl value) {
        // This wrapper is what lets a designSettings type instance be marshalled as a standalone
        // document root. A bare instance has no element name of its own.
        return new JAXBElement<GenIPDesignSettingsTypeXmlImpl>(_DesignSettings_QNAME, GenIPDesignSettingsTypeXmlImpl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "fileType")
    public JAXBElement<String> createFileType(String value) {
        // fileType is a String element. Its value is not checked against any list here, so any
        // text is accepted.
        return new JAXBElement<String>(_FileType_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenIPUiTypeXmlImpl }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "ui")
    public JAXBElement<GenIPUiTypeXmlImpl> createUi(GenIPUiTypeXmlImpl value) {
        // The ui wrapper works the same way for the UI type. Without this wrapper, marshalling a
        // bare instance fails because no element name is known.
        return new JAXBElement<GenIPUiTypeXmlImpl>(_Ui_QNAME, GenIPUiTypeXmlImpl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", name = "fileSetRef")
    @XmlIDREF
    public JAXBElement<Object> createFileSetRef(Object value) {
        // The @XmlIDREF on this declaration means the element is written as the ID string of the
        // referenced object, not as a nested copy of it. The value must therefore be an instance
        // of a bound class that carries an @XmlID property. It must also appear elsewhere in the
        // same marshalled document, or the reference cannot be resolved. On unmarshal, the
        // reference is resolved back to that object, which is why the type is Object rather than a
        // specific class.
        return new JAXBElement<Object>(_FileSetRef_QNAME, Object.class, null, value);
    }

}
