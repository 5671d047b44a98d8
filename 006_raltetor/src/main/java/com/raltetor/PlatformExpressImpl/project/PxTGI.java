/*
 * Declares the remote contract through which a client reads, edits and writes a model of elements
 * addressed by string identifiers, over Java RMI. Every method declares RemoteException. Arguments
 * and results are limited to Strings, String arrays, BigIntegers, BigInteger arrays, floats and
 * booleans, plus one ApiFailureMode argument. The read calls take an id and return a value or an
 * array of strings whose type matches the id arguments of other calls, so a caller can walk the
 * model by feeding results back in. The edit calls take an id plus a new value, and the write
 * calls add or remove connections and instances by id.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.tgi.ApiFailureMode;

import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote lets RMI hand clients a stub for this type, and RMI requires every method of
 * such an interface to declare RemoteException. A client must therefore treat any call as able to
 * fail on transport or server errors, even when the id it passes is valid.
 */
public interface PxTGI extends Remote {
	/**
	 * Java inlines a compile-time constant into every class that reads it. Changing this string
	 * therefore needs client and server to be recompiled together, or each side will keep the old
	 * value; both sides can read it without a remote call.
	 */
	public static final String PX_TGI = "PxTGI";

	// Important API for initialization
	public boolean init(String candcID, ApiFailureMode failureMode, String LDDPath) throws RemoteException;

	// RIM
	public String getAbstractionDefID(String[] vlnv) throws RemoteException;
	/**
	 * Through a stub, a String result can still arrive as null if the implementation returns null,
	 * so callers of the String, array and BigInteger getters should check for it.
	 */
	public String getAbstractionDefPortDefaultValue(String id) throws RemoteException;
	/**
	 * When called through an RMI stub, an array result is deserialized on the client. Changing its
	 * elements there leaves the server's model untouched, so changes have to go through the set,
	 * add and remove calls.
	 */
	public String[] getAbstractionDefPortDriveConstraintIDs(String id) throws RemoteException;
	public String[] getAbstractionDefPortIDs(String id) throws RemoteException;
	/**
	 * boolean is a primitive, so this and the other boolean getters cannot signal a missing value
	 * with null; the result is always true or false.
	 */
	public boolean getAbstractionDefPortIsAddress(String id) throws RemoteException;
	public boolean getAbstractionDefPortIsClock(String id) throws RemoteException;
	public boolean getAbstractionDefPortIsData(String id) throws RemoteException;
	public boolean getAbstractionDefPortIsReset(String id) throws RemoteException;
	public String[] getAbstractionDefPortLoadConstraintIDs(String id) throws RemoteException;
	public String getAbstractionDefPortLogicalName(String id) throws RemoteException;
	public String[] getAbstractionDefPortMirroredConstraintIDs(String id) throws RemoteException;
	/**
	 * Bit widths come back as BigInteger, which has no overflow limit. Converting with intValue()
	 * silently keeps only the low 32 bits, so a width of 4294967296 (2^32) becomes 0;
	 * intValueExact() throws ArithmeticException instead.
	 */
	public BigInteger getAbstractionDefPortModeBitWidth(String id) throws RemoteException;
	public String getAbstractionDefPortModeDirection(String id) throws RemoteException;
	public String getAbstractionDefPortModeGroup(String id) throws RemoteException;
	/**
	 * Unlike its neighbours, this getter needs a second key, the mode name, next to the id, and it
	 * answers with an array rather than a single String.
	 */
	public String[] getAbstractionDefPortModeID(String id, String modeName) throws RemoteException;
	public String getAbstractionDefPortModePresence(String id) throws RemoteException;
	/**
	 * Returns one String rather than an array, so code written for the array-returning getters
	 * cannot be reused here unchanged.
	 */
	public String getAbstractionDefPortModeServiceIDs(String id) throws RemoteException;
	public String[] getAbstractionDefPortNonMirroredConstraintIDs(String id) throws RemoteException;
	public String getAbstractionDefPortRequiredDriverType(String id) throws RemoteException;
	public boolean getAbstractionDefPortRequiresDriver(String id) throws RemoteException;
	public String getAbstractionDefPortStyle(String id) throws RemoteException;
	public String[] getAbstractionDefPortTimingConstraintIDs(String id) throws RemoteException;
	/**
	 * The String[] result has the same type as the vlnv argument of getAbstractionDefID,
	 * getBusDefinitionID, getXMLForVLNV, addComponentInstance and replaceComponentInstance, so it
	 * can be passed to them as is. The interface fixes no array length, so callers must check it.
	 */
	public String[] getAbstractionDefBusTypeVLNV(String id) throws RemoteException;
	public String getAbstractionDefServiceIDs(String id) throws RemoteException;
	public String getAbstractionDefServiceInitiative(String id) throws RemoteException;
	public String[] getAbstractionDefVLNV(String id) throws RemoteException;

	/**
	 * Abstractor getters follow the same pattern as the component getters further down: an id in,
	 * then either a single value or an array of further ids out.
	 */
	public String[] getAbstractorAbstractorInterfaceIDs(String id) throws RemoteException;
	public String getAbstractorAbstractorMode(String id) throws RemoteException;
	public String[] getAbstractorBusTypeVLNV(String id) throws RemoteException;
	public String[] getAbstractorChoiceIDs(String id) throws RemoteException;
	public String[] getAbstractorFileSetIDs(String id) throws RemoteException;
	public String[] getAbstractorGeneratorIDs(String id) throws RemoteException;
	public String getAbstractorInstanceAbstractorID(String id) throws RemoteException;
	public String[] getAbstractorInstanceConfigurableElementIDs(String id) throws RemoteException;
	public String getAbstractorInstanceName(String id) throws RemoteException;
	public String[] getAbstractorInstanceVLNV(String id) throws RemoteException;
	/**
	 * Returns XML as one String that the caller has to parse; nothing in the signature says which
	 * part of the model it covers.
	 */
	public String getAbstractorInstanceXML(String id) throws RemoteException;
	/**
	 * The second argument narrows the result by the given nameGroup string, and the
	 * getComponentModelParameterIDs variant takes the same pair of keys.
	 */
	public String[] getAbstractorModelParameterIDs(String id, String nameGroup) throws RemoteException;
	public String[] getAbstractorPortIDs(String id) throws RemoteException;
	public String[] getAbstractorViewIDs(String id) throws RemoteException;

	/**
	 * The Details getters return String arrays whose positions are not named by the interface, so
	 * a caller must take the meaning of each index from the implementation.
	 */
	public String[] getAdHocConnectionExternalPortDetails(String id) throws RemoteException;
	public String[] getAdHocConnectionExternalPortReferenceIDs(String id) throws RemoteException;
	public String[] getAdHocConnectionInternalPortReferenceDetails(String id) throws RemoteException;
	public String[] getAdHocConnectionInternalPortReferenceIDs(String id) throws RemoteException;
	public String getAdHocConnectionTiedValue(String id) throws RemoteException;

	public String getAddressBlockAccess(String id) throws RemoteException;
	/**
	 * Address values such as base address and range travel as Strings, while widths use
	 * BigInteger. The interface fixes no radix or syntax, so parsing is left to the caller.
	 */
	public String getAddressBlockBaseAddress(String id) throws RemoteException;
	public String getAddressBlockEndianness(String id) throws RemoteException;
	public String getAddressBlockRange(String id) throws RemoteException;
	public String getAddressBlockRegisterIDs(String id) throws RemoteException;
	public String getAddressBlockUsage(String id) throws RemoteException;
	/**
	 * Primitive boolean again: a block with no stored flag still yields true or false, never null.
	 */
	public boolean getAddressBlockVolatility(String id) throws RemoteException;
	public BigInteger getAddressBlockWidth(String id) throws RemoteException;

	/**
	 * Like other BigInteger results, the unit size can be compared with compareTo or equals; ==
	 * compares object references and can be false for equal values.
	 */
	public BigInteger getAddressSpaceAddressUnitBits(String id) throws RemoteException;
	public String getAddressSpaceRange(String id) throws RemoteException;
	public BigInteger getAddressSpaceWidth(String id) throws RemoteException;

	public String getBankAccess(String id) throws RemoteException;
	public String getBankAlignment(String id) throws RemoteException;
	public String getBankBaseAddress(String id) throws RemoteException;
	public String getBankUsage(String id) throws RemoteException;
	public boolean getBankVolatility(String id) throws RemoteException;

	/**
	 * The bridge getters pair a boolean flag with a single master id String that can be passed
	 * back into other id-taking calls.
	 */
	public boolean getBridgeIsOpaque(String id) throws RemoteException;
	public String getBridgeMasterID(String id) throws RemoteException;

	public boolean getBusDefinitionDirectConnection(String id) throws RemoteException;
	public String[] getBusDefinitionExtends(String id) throws RemoteException;
	/**
	 * Takes a whole String array as its key instead of an id. A null or short array reaches the
	 * implementation unchecked, because Java types do not constrain array length.
	 */
	public String getBusDefinitionID(String[] vlnv) throws RemoteException;
	/**
	 * Counts come back as BigInteger and may be null through a stub, so unboxing to long needs
	 * both a null check and a range check; longValueExact() throws if the value exceeds 64 bits.
	 */
	public BigInteger getBusDefinitionMaxMasters(String id) throws RemoteException;
	public BigInteger getBusDefinitionMaxSlaves(String id) throws RemoteException;
	public String[] getBusDefinitionSystemGroupNames(String id) throws RemoteException;
	public String[] getBusDefinitionVLNV(String id) throws RemoteException;

	public String getBusInterfaceBitSteering(String id) throws RemoteException;
	public BigInteger getBusInterfaceBitsInLAU(String id) throws RemoteException;
	public boolean getBusInterfaceConnectionRequired(String id) throws RemoteException;
	public String getBusInterfaceEndianness(String id) throws RemoteException;
	public String getBusInterfaceGroupName(String id) throws RemoteException;
	public String getBusInterfaceMasterAddressSpaceID(String id) throws RemoteException;
	public String getBusInterfaceMasterBaseAddress(String id) throws RemoteException;
	public String getBusInterfaceMirroredSlaveRange(String id) throws RemoteException;
	public String[] getBusInterfaceMirroredSlaveRemapAddressIDs(String id) throws RemoteException;
	public String getBusInterfaceMonitorInterfaceMode(String id) throws RemoteException;
	public String[] getBusInterfaceSlaveBridgeIDs(String id) throws RemoteException;
	public String[] getBusInterfaceSlaveFileSetGroupIDs(String id) throws RemoteException;
	public String getBusInterfaceSlaveMemoryMapID(String id) throws RemoteException;

	public String[] getChannelBusInterfaceIDs(String id) throws RemoteException;
	public String getChoiceEnumerationHelp(String id) throws RemoteException;
	public String[] getChoiceEnumerationIDs(String id) throws RemoteException;
	public String getChoiceEnumerationText(String id) throws RemoteException;
	public String getChoiceEnumerationValue(String id) throws RemoteException;
	public String getChoiceName(String id) throws RemoteException;

	public String getClockDriverName(String id) throws RemoteException;
	/**
	 * Times come back as float, which holds about seven significant decimal digits. A period of
	 * 16777217 arrives as 16777216, and 0.1 is stored only approximately, so comparing results
	 * with == can fail.
	 */
	public float getClockDriverPeriod(String id) throws RemoteException;
	public float getClockDriverPulseDuration(String id) throws RemoteException;
	public float getClockDriverPulseOffset(String id) throws RemoteException;
	public String getClockDriverPulseValue(String id) throws RemoteException;
	public String getClockDriverSource(String id) throws RemoteException;

	public String[] getComponentAddressSpaceIDs(String id) throws RemoteException;
	public String[] getComponentBusInterfaceIDs(String id) throws RemoteException;
	public String[] getComponentChannelIDs(String id) throws RemoteException;
	public String[] getComponentChoiceIDs(String id) throws RemoteException;
	public String[] getComponentCpuIDs(String id) throws RemoteException;
	public String getComponentElementType(String id) throws RemoteException;
	public String[] getComponentFileSetIDs(String id) throws RemoteException;
	public String[] getComponentGeneratorIDs(String id) throws RemoteException;
	public String getComponentInstanceComponentID(String id) throws RemoteException;
	public String[] getComponentInstanceConfigurableElementIDs(String id) throws RemoteException;
	/**
	 * Looks up by a second key, the instance name, relative to the given id, instead of by id
	 * alone.
	 */
	public String getComponentInstanceID(String id, String ciName) throws RemoteException;
	public String getComponentInstanceName(String id) throws RemoteException;
	public String[] getComponentInstanceVLNV(String id) throws RemoteException;
	public String getComponentInstanceXML(String id) throws RemoteException;
	public String[] getComponentMemoryMapIDs(String id) throws RemoteException;
	public String[] getComponentModelParameterIDs(String id, String nameGroup) throws RemoteException;
	public String[] getComponentOtherClockDriverIDs(String id) throws RemoteException;
	public String[] getComponentPortIDs(String id) throws RemoteException;
	public String[] getComponentRemapStateIDs(String id) throws RemoteException;
	public String[] getComponentVLNV(String id) throws RemoteException;
	/**
	 * The extra flag decides whether matching is case sensitive. Callers that pass different
	 * values may get different arrays for the same id.
	 */
	public String[] getComponentViewIDs(String id, boolean caseSensitive) throws RemoteException;
	public String[] getComponentWhiteboxElementIDs(String id) throws RemoteException;

	public String[] getConfigurableElementDetails(String id) throws RemoteException;
	public String[] getCpuAddressSpaceIDs(String id) throws RemoteException;
	public String getDescription(String id) throws RemoteException;

	public String[] getDesignAdHocConnectionIDs(String id) throws RemoteException;
	public String[] getDesignComponentInstanceIDs(String id) throws RemoteException;
	public String[] getDesignHierConnectionIDs(String id) throws RemoteException;
	/**
	 * Takes no element id, only a flag, so it can be called before any other id is known.
	 */
	public String getDesignID(boolean relative) throws RemoteException;
	/**
	 * The second id filters the result, so the same design id can yield a smaller array when a
	 * filter is given.
	 */
	public String[] getDesignInterconnectionAbstractorInstanceIDs(String id, String filterID) throws RemoteException;
	public String[] getDesignInterconnectionIDs(String id) throws RemoteException;
	public String[] getDesignMonitorInterconnectionIDs(String id) throws RemoteException;
	public String[] getDesignVLNV(String id) throws RemoteException;

	public String getDisplayName(String id) throws RemoteException;

	public String[] getDriveConstraintType(String id) throws RemoteException;
	public String getDriveConstraintValue(String id) throws RemoteException;

	/**
	 * Keyed by a message id rather than an element id.
	 */
	public String getErrorMessage(String msgID) throws RemoteException;

	public String[] getExecutableImageFileBuilderIDs(String id) throws RemoteException;
	public String[] getExecutableImageFileSetIDs(String id) throws RemoteException;
	public String[] getExecutableImageIDs(String id) throws RemoteException;
	public String getExecutableImageLinkerCommand(String id) throws RemoteException;
	public String getExecutableImageLinkerCommandFileID(String id) throws RemoteException;
	public String getExecutableImageLinkerFlags(String id) throws RemoteException;
	public String getExecutableImageType(String id) throws RemoteException;

	public String getFileBuildCommandFlags(String id) throws RemoteException;
	public boolean getFileBuildCommandFlagsIsAppend(String id) throws RemoteException;
	public String getFileBuildCommandName(String id) throws RemoteException;
	public boolean getFileBuildCommandReplaceDefaultFlags(String id) throws RemoteException;
	public String getFileBuildCommandTargetName(String id) throws RemoteException;
	public String getFileBuilderCommand(String id) throws RemoteException;
	public String getFileBuilderFileType(String id) throws RemoteException;
	public String getFileBuilderFlags(String id) throws RemoteException;
	public boolean getFileBuilderReplaceDefaultFlags(String id) throws RemoteException;

	public String[] getFileDefineSymbolIDs(String id) throws RemoteException;
	public String[] getFileDependencies(String id) throws RemoteException;
	public String[] getFileExportedNames(String id) throws RemoteException;
	public boolean getFileHasExternalDeclarations(String id) throws RemoteException;
	public String[] getFileImageTypes(String id) throws RemoteException;
	public boolean getFileIsIncludeFile(String id) throws RemoteException;
	public String getFileLogicalName(String id) throws RemoteException;
	public boolean getFileLogicalNameDefault(String id) throws RemoteException;
	/**
	 * The flag picks between two forms of the file name. setFileName takes no such flag, so a name
	 * read in one form may not match what the setter expects.
	 */
	public String getFileName(String id, boolean relative) throws RemoteException;

	public String[] getFileSetDependencies(String id) throws RemoteException;
	public String[] getFileSetFileBuilderIDs(String id) throws RemoteException;
	public String[] getFileSetFileIDs(String id) throws RemoteException;
	public String[] getFileSetFunctionIDs(String id) throws RemoteException;
	public String[] getFileSetGroupFileSetIDs(String id) throws RemoteException;
	public String getFileSetGroupName(String id) throws RemoteException;
	public String[] getFileSetGroups(String id) throws RemoteException;

	public String[] getFileType(String id) throws RemoteException;
	public String getFunctionArgumentDataType(String id) throws RemoteException;
	public String[] getFunctionArgumentIDs(String id) throws RemoteException;
	public boolean getFunctionDisabled(String id) throws RemoteException;
	public String getFunctionEntryPoint(String id) throws RemoteException;
	public String getFunctionFileID(String id) throws RemoteException;
	public boolean getFunctionReplicate(String id) throws RemoteException;
	public String getFunctionReturnType(String id) throws RemoteException;
	public String[] getFunctionSourceFileIDs(String id) throws RemoteException;
	public String getFunctionSourceFileName(String id) throws RemoteException;
	public String getFunctionSourceFileType(String id) throws RemoteException;

	public String getGeneratorApiType(String id) throws RemoteException;
	public String getGeneratorContextComponentInstanceID(String id) throws RemoteException;
	public String getGeneratorExecutable(String id) throws RemoteException;
	public String[] getGeneratorGroups(String id) throws RemoteException;
	public boolean getGeneratorIsHidden(String id) throws RemoteException;
	/**
	 * The phase is a float, with the same rounding limits as the clock driver times.
	 */
	public float getGeneratorPhase(String id) throws RemoteException;
	public String getGeneratorPhaseScope(String id) throws RemoteException;
	public String getGeneratorScope(String id) throws RemoteException;
	public String[] getGeneratorTransportMethods(String id) throws RemoteException;

	public String[] getHierConnectionDetails(String id) throws RemoteException;

	public String[] getInterconnectionActiveInterfaces(String id) throws RemoteException;
	public String[] getInterfaceAbstractionTypeVLNV(String id) throws RemoteException;
	public String[] getInterfaceBusTypeVLNV(String id) throws RemoteException;
	public String getInterfaceMode(String id) throws RemoteException;
	public String[] getInterfacePortMapIDs(String id) throws RemoteException;

	public boolean getLinkerCommandFileEnable(String id) throws RemoteException;
	public String getLinkerCommandFileLineSwitch(String id) throws RemoteException;
	public String getLinkerCommandFileName(String id) throws RemoteException;
	public String[] getLinkerCommandGeneratorIDs(String id) throws RemoteException;

	/**
	 * A count returned as BigInteger. getLoadConstraintType and getLoadConstraintValue return
	 * arrays, and nothing in the interface ties their length to this count.
	 */
	public BigInteger getLoadConstraintCount(String id) throws RemoteException;
	public String[] getLoadConstraintType(String id) throws RemoteException;
	public String[] getLoadConstraintValue(String id) throws RemoteException;

	public String[] getLogicalPhysicalMapIDs(String id) throws RemoteException;

	public BigInteger getMemoryMapAddressUnitBits(String id) throws RemoteException;
	public BigInteger getMemoryMapBitsInLAU(String id) throws RemoteException;
	public String[] getMemoryMapElementIDs(String id) throws RemoteException;
	public String getMemoryMapElementType(String id) throws RemoteException;
	public String[] getMemoryMapRemapElementIDs(String id) throws RemoteException;
	public String getMemoryRemapStateID(String id) throws RemoteException;

	public String getModelParameterDataType(String id) throws RemoteException;
	public String getModelParameterUsageType(String id) throws RemoteException;

        public String[] getMonitorInterconnectionInterfaces(String id) throws RemoteException;

        public String getName(String id) throws RemoteException;

        public String[] getParameterIDs(String id) throws RemoteException;

        public String getPortAccessHandle(String id) throws RemoteException;
	public String getPortAccessType(String id) throws RemoteException;
	public String getPortClockDriverID(String id) throws RemoteException;
	public String[] getPortConstraintSetDriveConstraintIDs(String id) throws RemoteException;
	/**
	 * Ranges are returned as BigInteger arrays. The type does not fix how many bounds there are or
	 * their order, so index 0 and 1 must be checked before use.
	 */
	public BigInteger[] getPortConstraintSetDriveretRange(String id) throws RemoteException;
	public String[] getPortConstraintSetIDs(String id) throws RemoteException;
	public String[] getPortConstraintSetLoadConstraintIDs(String id) throws RemoteException;
	public String getPortConstraintSetReferenceName(String id) throws RemoteException;
	public String[] getPortConstraintSetTimingConstraintIDs(String id) throws RemoteException;
	public String getPortDefaultValue(String id) throws RemoteException;
	public String getPortDirection(String id) throws RemoteException;
	/**
	 * setPortMapRange accepts the same BigInteger[] form, so a range read here can be written back
	 * without conversion.
	 */
	public BigInteger[] getPortMapRange(String id) throws RemoteException;
	public String getPortMaxAllowedConnections(String id) throws RemoteException;
	public String getPortMinAllowedConnections(String id) throws RemoteException;
	public BigInteger[] getPortRange(String id) throws RemoteException;
	public String getPortServiceID(String id) throws RemoteException;
	public String getPortSingleShotDriverID(String id) throws RemoteException;
	public float getPortSingleShotPulseDuration(String id) throws RemoteException;
	public float getPortSingleShotPulseOffset(String id) throws RemoteException;
	public String getPortSingleShotPulseValue(String id) throws RemoteException;
	public String getPortStyle(String id) throws RemoteException;
	/**
	 * Returns a single String, like getServiceTypeDefIDs, even though other IDs getters return
	 * arrays.
	 */
	public String getPortTypeDefIDs(String id) throws RemoteException;

	public String getRegisterAccess(String id) throws RemoteException;
	public String getRegisterAddressOffset(String id) throws RemoteException;
	/**
	 * Dimensions come back as an array of BigInteger, and an array of length zero is a valid value
	 * for the type.
	 */
	public BigInteger[] getRegisterDimensions(String id) throws RemoteException;
	public String getRegisterFieldAccess(String id) throws RemoteException;
	/**
	 * Bit offset and bit width are both unbounded BigIntegers. Adding them with add() cannot
	 * overflow, whereas converting each to int first can.
	 */
	public BigInteger getRegisterFieldBitOffset(String id) throws RemoteException;
	public BigInteger getRegisterFieldBitWidth(String id) throws RemoteException;
	public String[] getRegisterFieldIDs(String id) throws RemoteException;
	public String getRegisterFieldValue(String id) throws RemoteException;
	public String[] getRegisterFieldValueIDs(String id) throws RemoteException;
	public String getRegisterFieldValueName(String id) throws RemoteException;
	public String getRegisterResetMask(String id) throws RemoteException;
	public String getRegisterResetValue(String id) throws RemoteException;
	public BigInteger getRegisterSize(String id) throws RemoteException;
	public boolean getRegisterVolatility(String id) throws RemoteException;

	public String getRemapAddressRemapStateID(String id) throws RemoteException;
	public String getRemapAddressValue(String id) throws RemoteException;
	public String[] getRemapStatePortIDs(String id) throws RemoteException;
	public String getRemapStatePortPortID(String id) throws RemoteException;
	public String getRemapStatePortPortIndex(String id) throws RemoteException;
	public String getRemapStatePortPortValue(String id) throws RemoteException;



        /**
         * Service getters return single Strings; getServiceTypeDefIDs gives one String, not an
         * array.
         */
        public String getServiceInitiative(String id) throws RemoteException;
        public String getServiceTypeDefIDs(String id) throws RemoteException;



	public String getSubspaceMapBaseAddress(String id) throws RemoteException;
	public String getSubspaceMapMasterID(String id) throws RemoteException;

	public String[] getTimingConstraintClockDetails(String id) throws RemoteException;
	/**
	 * The constraint value is a primitive float, so a missing value cannot be returned as null.
	 */
	public float getTimingConstraintValue(String id) throws RemoteException;

	public boolean getTypeDefConstrained(String id) throws RemoteException;
	public boolean getTypeDefImplicit(String id) throws RemoteException;
	public String[] getTypeDefTypeDefinitions(String id) throws RemoteException;
	public String getTypeDefTypeName(String id) throws RemoteException;
	public String[] getTypeDefTypeViewIDs(String id) throws RemoteException;

	/**
	 * Takes any id and returns its value as text; setValue is the matching write.
	 */
	public String getValue(String id) throws RemoteException;
        /**
         * The attribute is picked by name, so a misspelt name is not caught at compile time.
         */
        public String getValueAttribute(String id, String name) throws RemoteException;
	/**
	 * Reads one named attribute; setVendorAttribute writes it, but its result is a BigInteger
	 * rather than a boolean.
	 */
	public String getVendorAttribute(String elemID, String attrName) throws RemoteException;
	public String getVendorExtensions(String id) throws RemoteException;

	public String[] getViewDefaultFileBuilderIDs(String id) throws RemoteException;
	public String getViewDesignID(String id) throws RemoteException;
	public String[] getViewEnvIdentifiers(String id) throws RemoteException;
	public String[] getViewFileSetIDs(String id) throws RemoteException;
	public String getViewLanguage (String id) throws RemoteException;
	public boolean getViewLanguageIsStrict (String id) throws RemoteException;
	public String getViewModelName(String id) throws RemoteException;
	public String getViewPortConstraintSetIDs(String id, String modelName) throws RemoteException;
	public String[] getViewWhiteboxElementRefIDs(String id) throws RemoteException;

	/**
	 * The warning count is a BigInteger, so it is compared with signum() or compareTo rather than
	 * with == 0.
	 */
	public BigInteger getWarningCount(String id) throws RemoteException;
	public boolean getWhiteboxElementDrivable(String id) throws RemoteException;
	public String getWhiteboxElementRefID(String id) throws RemoteException;
	public String getWhiteboxElementRegisterID(String id) throws RemoteException;
	public String getWhiteboxElementType(String id) throws RemoteException;
	public String[] getWhiteboxRefPathIDs(String id) throws RemoteException;
	public String getWhiteboxRefPathName(String id) throws RemoteException;
	public BigInteger[] getWhiteboxRefPathRange(String id) throws RemoteException;

	/**
	 * Sends a text message tied to an element id and reports the outcome as a boolean.
	 */
	public boolean message(String id, String msg) throws RemoteException;

	/**
	 * Takes a flag next to the id; the boolean result is all the caller learns about the outcome.
	 */
	public boolean registerVLNV(String id, boolean hasLibs) throws RemoteException;

	/**
	 * Takes the same String array key as getBusDefinitionID and returns XML text.
	 */
	public String getXMLForVLNV(String[] vlnv) throws RemoteException;

	// Edit API
	public BigInteger setAddressBlockBaseAddress(String id, String val) throws RemoteException;
	/**
	 * This setter returns a BigInteger, while others such as setBusInterfaceBitSteering return
	 * boolean. Callers must handle the two setter families differently, and only the BigInteger
	 * family can yield null through a stub.
	 */
	public BigInteger setAddressBlockRange(String id, String val) throws RemoteException;
	/**
	 * Takes the width as a BigInteger, the type getAddressBlockWidth returns, so a value read
	 * there can be written back directly, while base address and range travel as Strings.
	 */
	public BigInteger setAddressBlockWidth(String id, BigInteger val) throws RemoteException;

	/**
	 * Range is written as a String and width as a BigInteger, matching the types of the
	 * corresponding address space getters.
	 */
	public BigInteger setAddressSpaceRange(String id, String val) throws RemoteException;
	public BigInteger setAddressSpaceWidth(String id, BigInteger val) throws RemoteException;

	/**
	 * The new bank base address is a String, like its getter, and the call answers with a
	 * BigInteger.
	 */
	public BigInteger setBankBaseAddress(String id, String val) throws RemoteException;

	/**
	 * Bus interface setters answer with a boolean, unlike the address block and bank setters
	 * above.
	 */
	public boolean setBusInterfaceBitSteering(String id, String val) throws RemoteException;
	public boolean setBusInterfaceMasterBaseAddress(String id, String val) throws RemoteException;
	public boolean setBusInterfaceMirroredSlaveRange(String id, String val) throws RemoteException;

	/**
	 * The period is sent as a float. A double value must be narrowed first, which rounds to about
	 * seven significant digits, for example 16777217.0 becomes 16777216.
	 */
	public boolean setClockDriverPeriod(String id, float val) throws RemoteException;
	public boolean setClockDriverPulseDuration(String id, float val) throws RemoteException;
	public boolean setClockDriverPulseOffset(String id, float val) throws RemoteException;
	public boolean setClockDriverPulseValue(String id, String val) throws RemoteException;

	/**
	 * The linker setters return BigInteger, while the file builder setters below return boolean.
	 */
	public BigInteger setExecutableImageLinkerCommand(String id, String val) throws RemoteException;
	public BigInteger setExecutableImageLinkerFlags(String id, String val) throws RemoteException;

	public boolean setFileBuildCommandFlags(String id, String val) throws RemoteException;
	public boolean setFileBuildCommandName(String id, String val) throws RemoteException;
	/**
	 * Takes a boolean value, but the result type matches the String-valued setters in this group.
	 */
	public boolean setFileBuildCommandReplaceDefaultFlags(String id, boolean val) throws RemoteException;
	public boolean setFileBuildCommandTargetName(String id, String val) throws RemoteException;
	public boolean setFileBuilderCommand(String id, String val) throws RemoteException;
	public boolean setFileBuilderFlags(String id, String val) throws RemoteException;
	public boolean setFileBuilderReplaceDefaultFlags(String id, boolean val) throws RemoteException;
	/**
	 * Writes a name without the relative flag that getFileName takes.
	 */
	public boolean setFileName(String id, String val) throws RemoteException;
	/**
	 * Sets a boolean flag; getFunctionDisabled reads it back as a primitive.
	 */
	public boolean setFunctionDisabled(String id, boolean val) throws RemoteException;

	/**
	 * Takes a boolean but answers with a BigInteger, like the other linker command file setters.
	 */
	public BigInteger setLinkerCommandFileEnable(String id, boolean val) throws RemoteException;
	public BigInteger setLinkerCommandFileLineSwitch(String id, String val) throws RemoteException;
	public BigInteger setLinkerCommandFileName(String id, String val) throws RemoteException;

	public boolean setPortDefaultValue(String id, String val) throws RemoteException;
	/**
	 * The array argument is not length checked by its type. Through a stub, the server receives a
	 * serialized copy, so changing the array after the call has no effect on the stored range.
	 */
	public boolean setPortMapRange(String id, BigInteger[] val) throws RemoteException;
	/**
	 * Uses the same BigInteger[] form that getPortRange returns.
	 */
	public boolean setPortRange(String id, BigInteger[] val) throws RemoteException;

	/**
	 * Single-shot pulse times are floats, with the same rounding as the clock driver times.
	 */
	public boolean setPortSingleShotPulseDuration(String id, float val) throws RemoteException;
	public boolean setPortSingleShotPulseOffset(String id, float val) throws RemoteException;
	public boolean setPortSingleShotPulseValue(String id, String val) throws RemoteException;

	/**
	 * Width and size are written as BigInteger, while the reset mask and reset value are written
	 * as Strings, mirroring the register getters.
	 */
	public BigInteger setRegisterFieldBitWidth(String id, BigInteger val) throws RemoteException;
	public BigInteger setRegisterResetMask(String id, String val) throws RemoteException;
	public BigInteger setRegisterResetValue(String id, String val) throws RemoteException;
	public BigInteger setRegisterSize(String id, BigInteger val) throws RemoteException;

	/**
	 * Remap and subspace setters differ in result type: boolean here and BigInteger for
	 * setSubspaceMapBaseAddress.
	 */
	public boolean setRemapAddressValue(String id, String val) throws RemoteException;
	public BigInteger setSubspaceMapBaseAddress(String id, String val) throws RemoteException;
	/**
	 * Writes the text that getValue reads, and reports the outcome as a boolean.
	 */
	public boolean setValue(String componentInstanceID, String newVal) throws RemoteException;



	/**
	 * Takes the attribute name and value as two Strings in that order; swapping them still
	 * compiles.
	 */
	public BigInteger setVendorAttribute(String id, String name, String value) throws RemoteException;
	/**
	 * Takes XML text as a String; getVendorExtensions returns the same kind of text.
	 */
	public boolean setVendorExtensions(String id, String newXML) throws RemoteException;



	// Write API
	public String addComponentInstance(String viewID, String[] vlnv, String instanceName,
			String x, String y) throws RemoteException;

	/**
	 * All nine arguments are Strings with nothing in their types to tell them apart. Swapping two
	 * instance or interface arguments compiles and can only be caught at runtime. The String
	 * result can serve as the connectionID of the port reference calls.
	 */
	public String addAdHocConnection(String designID, String name, String displayName, String description,
			String instance1, String instance2, String interface1, String interface2,
			String tiedValue) throws RemoteException;

	/**
	 * The connectionID ties the new reference to an existing connection, such as one returned by
	 * addAdHocConnection.
	 */
	public String addAdHocExternalPortReference(String designID, String connectionID,
			String portRef, String portLHS, String portRHS) throws RemoteException;

	/**
	 * Like addAdHocExternalPortReference but with an extra id argument; all six Strings share one
	 * type, so argument order matters.
	 */
	public String addAdHocInternalPortReference(String designID, String connectionID,
			String id, String portRef, String portLHS, String portRHS) throws RemoteException;

    /**
     * Adds a hierarchical connection and returns a String; removeHierConnection takes the view id
     * and instance id again to undo it.
     */
    public String addHierConnection(String viewId, String name, String instanceId, String interfaceId) throws RemoteException;

	/**
	 * Eight String arguments, with start and end pairs in a fixed order; swapping start and end
	 * compiles unchanged.
	 */
	public String addInterconnection(String designID, String name, String displayName, String description,
			String startInstanceID, String startId, String endInstanceID, String endId) throws RemoteException;

	/**
	 * Another call with eight String arguments; the bus, master and monitor ids must be passed in
	 * exactly this order.
	 */
	public String addMonitorInterconnection(String viewID, String id, String instId, String busId, 
			String masterInstId, String monitorId, String monitorInstId, String monitorBusId) throws RemoteException;

    /**
     * The remove calls report their outcome as a boolean rather than throwing, apart from
     * RemoteException.
     */
    public boolean removeAdHocExternalPortReference(String designId, String adHoc, String portReference) throws RemoteException;
    public boolean removeAdHocInternalPortReference(String designId, String adHocId, String instanceNameRef, String portReference) throws RemoteException;
	/**
	 * Needs only the instance id, with no view or design id.
	 */
	public boolean removeComponentInstance(String instanceID) throws RemoteException;
    public boolean removeHierConnection(String viewId, String hierarchicalElementId, String instanceId) throws RemoteException;
	/**
	 * Has the same parameter list as removeMonitorInterconnection, so calling the wrong one
	 * compiles without error.
	 */
	public boolean removeInterconnection(String viewID, String id, String instId, String busId, String masterInstId) throws RemoteException;
	public boolean removeMonitorInterconnection(String viewID, String id, String instId, String busId, String masterInstId) throws RemoteException;
	/**
	 * Takes the replacement's String array key, in the same form that addComponentInstance takes.
	 */
	public boolean replaceComponentInstance(String viewID, String instanceID, String[] vlnv) throws RemoteException;

    /**
     * Without a modifier, interface methods are still implicitly public and abstract, so this and
     * the declarations after it are as visible as the rest.
     */
    BigInteger end(BigInteger startId, String id) throws RemoteException;

    /**
     * Takes an instance of this same interface. If an exported remote object is passed through
     * RMI, the receiver gets a stub that calls back into it, not a copy of it.
     */
    void startRMIRegistry(PxTGI proxy) throws RemoteException;

    /**
     * These calls carry no id or value, so any enabled state they read or change lives in the
     * implementation, shared across calls.
     */
    boolean isTGIEnabled() throws RemoteException;
    void enableTGI() throws RemoteException;
    void disableTGI() throws RemoteException;
    /**
     * Returns a plain boolean with no arguments; like every other method here, it can still fail
     * with RemoteException.
     */
    boolean isExported() throws RemoteException;
}
