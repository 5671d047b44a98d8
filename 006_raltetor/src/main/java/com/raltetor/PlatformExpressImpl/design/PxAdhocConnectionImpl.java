package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPort;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.util.SchemaTypesValidator;
import com.raltetor.px.design.ComponentDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Class PxAdhocConnectionImpl.
 */
public class PxAdhocConnectionImpl extends PxDesignObjectImpl implements
		PxAdhocConnection {

	/** The ext port refs. */
	private List<PxExternalPortReference> extPortRefs = new ArrayList<PxExternalPortReference>();

	/** The int port refs. */
	private List<PxInternalPortReference> intPortRefs = new ArrayList<PxInternalPortReference>();

	/** The num of tlm ports. */
	private int numOfTlmPorts = 0;

	/** The num of rtl ports. */
	private int numOfRtlPorts = 0;

	/** The driving rtl int prt rf. */
	private PxInternalPortReference drivingRTLIntPrtRf = null;

	/** The ignore undo mangr. */
	private boolean ignoreUndoMangr = false;

	/** The err msg. */
	private String errMsg = null;

	/** The name group. */
	private PxNameGroupImpl nameGroup = null;

	/** The tied value. */
	private String tiedValue = null;

	/** The design. */
	private PxCommonDesign design;

	/**
	 * Instantiates a new PxAdhocConnectionImpl object.
	 *
	 * @param adhocConnName
	 *            the adhoc conn name
	 * @param currentDes
	 *            the current des
	 * @throws PxDesignException
	 *             the px design exception
	 */
	public PxAdhocConnectionImpl(String adhocConnName, PxCommonDesign currentDes)
			throws PxDesignException {
		super();
		if (adhocConnName == null || currentDes == null) {
			throw PxDesignException
					.newException("You must provide the adhoc connection name and the design contains this adhoc connection");
		}
		this.design = currentDes;
		nameGroup = new PxNameGroupImpl(adhocConnName);
	}

	/**
	 * Gets the adhoc connection type, derived from the counted RTL and TLM
	 * port references.
	 *
	 * @return the adhoc connection type
	 */
	public PxAdhocConnectionType getAdhocConnectionType() {
		// RTL is checked first, so a connection holding both kinds of references still reports
		// RTL. With no counted references, including only ranged-less external ones, the type is
		// NEUTRAL.
		if (numOfRtlPorts > 0) {
			return PxAdhocConnectionType.RTL;
		}
		if (numOfTlmPorts > 0) {
			return PxAdhocConnectionType.TLM;
		}
		return PxAdhocConnectionType.NEUTRAL;
	}

	/**
	 * Adds the tlm external port reference.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void addTlmExternalPortReference(String portName, Integer left,
			Integer right) throws PxDesignException {
		if (!(areLeftAndRightNull(left, right))) {
			throw PxDesignException
					.newException("Can not add the external port reference ["
							+ portName
							+ "] to the adhoc connection ["
							+ this.getName()
							+ "], because this connection is a TLM connection"
							+ ", so left and right must both equal to null");
		}
		checkValidExtrnlPrtRefName(portName);
		if (ignoreUndoMangr) {
			internalAddTlmExternalPortReference(portName);
		} else {
			((PxDesignImpl) design).getEditor().addExternalPortReference(
					portName, null, null, this);
		}
	}

	/**
	 * Internal add tlm external port reference.
	 *
	 * @param portName
	 *            the port name
	 * @throws PxDesignException
	 *             the px design exception
	 */
	void internalAddTlmExternalPortReference(String portName)
			throws PxDesignException {
		extPortRefs.add(new PxExternalPortReferenceImpl(portName, null, null,
				getDesign()));
	}

	/**
	 * Checks if is valid extrnl prt ref name.
	 *
	 * @param portName
	 *            the port name
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkValidExtrnlPrtRefName(String portName)
			throws PxDesignException {
		String errorMsg = SchemaTypesValidator.isValid_XS_Name(portName);
		if (errorMsg != null) {
			throw PxDesignException
					.newException("Can not create an external port reference with this name '"
							+ portName + "'. " + errorMsg);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#addExternalPortReference
	 * (java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public void addExternalPortReference(String portName, Integer left,
			Integer right) throws PxDesignException {
		// check if the physical connection type is TLM or RTL or NEUTRAL
		PxAdhocConnectionType conType = getAdhocConnectionType();
		// This only logs a warning; a port name already used by this or another connection is
		// still added.
		isAlreadyUsedExternalPortReference(portName);

		/** if the physical connection is RTL, add this external port reference as RTL Port Reference ***/
		if (conType.equals(PxAdhocConnectionType.RTL)) {
			// add RTL external port reference
			addRtlExternalPortReference(portName, left, right);
		} else if (conType.equals(PxAdhocConnectionType.TLM)) { /** if the physical connection is TLM, add it as TLM port reference ***/
			addTlmExternalPortReference(portName, left, right);
		} else {
			// A neutral connection takes its type from the first reference that fixes it: a
			// reference with a bit range makes it RTL, one with neither bound is stored as a
			// TLM-style reference without changing any counter.
			if (areLeftAndRightNull(left, right)) {
				addNeutralExternalPortReference(portName);
			} else {
				addRtlExternalPortReference(portName, left, right);
			}
		}
	}

	/**
	 * Checks if is already used external port reference.
	 *
	 * @param portName
	 *            the port name
	 */
	private void isAlreadyUsedExternalPortReference(String portName) {
		List<String> conNames = new ArrayList<String>();
		for (PxAdhocConnection con : getDesign().getAdhocConnections()) {
			if (!((PxAdhocConnectionImpl) con).searchForExternalPortReferences(
					portName).isEmpty()) {
				conNames.add(con.getName());
			}
		}
		if (!conNames.isEmpty()) {
			String conNamesString = "";
			for (String name : conNames) {
				conNamesString = conNamesString + name;
				conNamesString = conNamesString + ", ";
			}
			PxLog.warn(
					this,
					"Notice that the external port reference ["
							+ portName
							+ "] is already referenced in this/these adhoc "
							+ "connection(s) [" + conNamesString + "].");
		}
	}

	/**
	 * Adds the neutral external port reference.
	 *
	 * @param portName
	 *            the port name
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void addNeutralExternalPortReference(String portName)
			throws PxDesignException {
		addTlmExternalPortReference(portName, null, null);
	}

	/**
	 * Adds the rtl external port reference.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void addRtlExternalPortReference(String portName, Integer left,
			Integer right) throws PxDesignException {
		checkRtlValidExtrnlPrtRef(portName, left, right);
		if (ignoreUndoMangr) {
			internalAddRtlExternalPortReference(portName, left, right);
		} else {
			((PxDesignImpl) design).getEditor().addExternalPortReference(
					portName, left, right, this);
		}
	}

	/**
	 * Internal add rtl external port reference.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 */
	void internalAddRtlExternalPortReference(String portName, Integer left,
			Integer right) {
		extPortRefs.add(new PxExternalPortReferenceImpl(portName, left, right,
				getDesign()));
		// External references without a range are stored but not counted, so they never turn the
		// connection into an RTL one.
		if (!(areLeftAndRightNull(left, right))) {
			numOfRtlPorts++;
		}
	}

	/**
	 * Check rtl valid width.
	 *
	 * @param port
	 *            the port
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlValidWidth(RTLPort port, Integer left, Integer right)
			throws PxDesignException {
		int currentWidth = getRtlConnWidth();
		if (currentWidth != 0) {
			int portWidth = getRtlIntPortRefWidth(port, left, right);
			if (portWidth != currentWidth) {
				String errMsg = "Can not add the port [" + port.getName()
						+ "], to the adhoc connection [" + getName()
						+ "]. The width of this port is [" + portWidth
						+ "] which is not equal to the " + "adhoc connection width ["
						+ currentWidth + "].";
				throw PxDesignException.newException(errMsg);
			}
		}
	}
	/**
	 * Adds the rtl internal port reference.
	 *
	 * @param port
	 *            the port
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void addRtlInternalPortReference(RTLPort port, Integer left,
			Integer right) throws PxDesignException {
		checkRtlValidIntrnlPrtRef(port, left, right);
		if (ignoreUndoMangr) {
			internalAddRtlInternalPortReference(port, left, right);
		} else {
			((PxDesignImpl) design).getEditor().addInternalPortReference(
					port.getComponent().getName(), port.getName(), left, right,
					this);
		}
	}

	/**
	 * Internal add rtl internal port reference.
	 *
	 * @param port
	 *            the port
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	void internalAddRtlInternalPortReference(RTLPort port, Integer left,
			Integer right) throws PxDesignException {
		PxInternalPortReference temp = new PxInternalPortReferenceImpl(port
				.getComponent().getInstanceName(), port.getName(), left, right,
				this.getComponent());
		intPortRefs.add(temp);
		// Every RTL internal reference counts, ranged or not. An OUT port also becomes the single
		// driving reference checked by canWeAddOutRtlPorts.
		numOfRtlPorts++;
		if (port.getDirection().equals(RTLDirection.OUT)) {
			drivingRTLIntPrtRf = temp;
		}
	}

	/**
	 * Check rtl valid intrnl prt ref.
	 *
	 * @param port
	 *            the port
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlValidIntrnlPrtRef(RTLPort port, Integer left,
			Integer right) throws PxDesignException {

		if (isTlmConnection()) {
			throw PxDesignException
					.newException("Can not add the RTL internal port reference ["
							+ port.getName()
							+ "] to adhoc connection ["
							+ getName()
							+ "], as this connection already contains TLM "
							+ "ports references");
		}
		// Order matters: the bounds must be paired and non negative before the XML range and width
		// checks unbox them.
		checkRtlValidLeftAndRight(port.getName(), left, right);
		canWeAddOutRtlPorts(port);
		checkRtlLeftAndRightCompatibleToXml(port, left, right);
		checkRtlValidWidth(port, left, right);
		checkRtlPortIsNotMappedToConnectedBusIfc(port);
		checkPortIsNotMappedToExportedBusIfc(port);
	}

	/**
	 * Check rtl valid extrnl prt ref.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlValidExtrnlPrtRef(String portName, Integer left,
			Integer right) throws PxDesignException {
		if (isTlmConnection()) {
			throw PxDesignException
					.newException("Can not add the RTL external port reference ["
							+ portName
							+ "] to the adhoc connection ["
							+ getName()
							+ "], as this connection already contains TLM "
							+ "port references");
		}
		checkValidExtrnlPrtRefName(portName);
		checkRtlValidLeftAndRight(portName, left, right);
		checkRtlValidExtPrtRfWidth(portName, left, right);
	}

	/**
	 * Check rtl valid ext prt rf width.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlValidExtPrtRfWidth(String portName, Integer left,
			Integer right) throws PxDesignException {
		int currentWidth = getRtlConnWidth();
		if (currentWidth != 0) {
			// A reference with no range is accepted on a connection of any width.
			if (areLeftAndRightNull(left, right)) {
				return;
			}
			// Width is inclusive of both bounds, for example left 7 and right 0 gives 8, the same
			// as left 0 and right 7.
			int portWidth = Math.max(left, right) - Math.min(left, right) + 1;
			if (portWidth != currentWidth) {
				String errMsg = "Can not add the RTL port reference ["
						+ portName + "], to the adhoc connection [" + getName()
						+ "]. The width of this port is [" + portWidth
						+ "] which is not equal to the "
						+ "adhoc connection width [" + currentWidth + "].";
				throw PxDesignException.newException(errMsg);
			}
		}
	}

	/**
	 * Check rtl valid left and right.
	 *
	 * @param name
	 *            the name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlValidLeftAndRight(String name, Integer left,
			Integer right) throws PxDesignException {
		String errMsg = "Can not add the RTL port reference [" + name
				+ "], to the" + " adhoc connection [" + getName()
				+ "]. 'left' and 'right' must both"
				+ " be null or have a non negative value";
		if ((left == null && right != null) || (left != null && right == null)) {
			throw PxDesignException.newException(errMsg);
		}
		if ((!areLeftAndRightNull(left, right)) && (left < 0 || right < 0)) {
			throw PxDesignException.newException(errMsg);
		}
	}

	/**
	 * Are left and right null.
	 *
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @return true, if successful
	 */
	private boolean areLeftAndRightNull(Integer left, Integer right) {
		if (left == null && right == null)
			return true;
		return false;
	}

	/**
	 * Checks if is tlm connection.
	 *
	 * @return true, if is tlm connection
	 */
	private boolean isTlmConnection() {
		return getAdhocConnectionType().equals(PxAdhocConnectionType.TLM);
	}

	/**
	 * Checks if is rtl connection.
	 *
	 * @return true, if is rtl connection
	 */
	private boolean isRtlConnection() {
		return getAdhocConnectionType().equals(PxAdhocConnectionType.RTL);
	}

	/**
	 * Adds the tlm internal port reference.
	 *
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void addTlmInternalPortReference(TLMPort port)
			throws PxDesignException {
		checkTlmValidIntrnlPrtRef(port);
		if (ignoreUndoMangr) {
			internalAddTlmInternalPortReference(port);
		} else {
			((PxDesignImpl) design).getEditor().addInternalPortReference(
					port.getComponent().getName(), port.getName(), null, null,
					this);
		}
	}

	/**
	 * Internal add tlm internal port reference.
	 *
	 * @param port
	 *            the port
	 */
	void internalAddTlmInternalPortReference(TLMPort port) {
		PxInternalPortReference temp = new PxInternalPortReferenceImpl(port
				.getComponent().getInstanceName(), port.getName(), null, null,
				this.getComponent());
		intPortRefs.add(temp);
		numOfTlmPorts++;
	}

	/**
	 * Check tlm valid intrnl prt ref.
	 *
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkTlmValidIntrnlPrtRef(TLMPort port)
			throws PxDesignException {
		if (isRtlConnection()) {
			throw PxDesignException
					.newException("Can not add the TLM external port reference ["
							+ port.getName()
							+ "] to the adhoc connection ["
							+ getName()
							+ "], as this connection already contains RTL "
							+ "ports references");
		}
		checkTlmPortIsNotConnectedViaBusIfc(port);
		checkPortIsNotMappedToExportedBusIfc(port);

	}

	/**
	 * Check port is not mapped to exported bus ifc.
	 *
	 * @param rtlPort
	 *            the rtl port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkPortIsNotMappedToExportedBusIfc(PxPort rtlPort)
			throws PxDesignException {
		String errorMsg = "Can not add port [" + rtlPort.getName()
				+ "] to the adhoc connection [" + getName()
				+ "], as the port is mapped to an exported bus interface";
		Collection<PxBusInterface> mappedBIfcs = rtlPort.getMappedBusInterfaces();
		if (mappedBIfcs.isEmpty()) {
			return;
		}
		for (PxBusInterface bIfc : mappedBIfcs) {
			if (this.getDesign().isExported(bIfc)) {
				throw PxDesignException.newException(errorMsg);
			}
		}

	}

	/**
	 * Check tlm port is not connected via bus ifc.
	 *
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkTlmPortIsNotConnectedViaBusIfc(PxPort port)
			throws PxDesignException {
		String errorMsg = "Can not add port [" + port.getName()
				+ "] to the adhoc connection [" + getName() + "]. as the port "
				+ "is physically connected via a connected bus interface.";
		if (port.isConnectedViaBusinterface()) {
			throw PxDesignException.newException(errorMsg);
		}
	}

	/**
	 * Check rtl left and right compatible to xml.
	 *
	 * @param rtlPort
	 *            the rtl port
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlLeftAndRightCompatibleToXml(RTLPort rtlPort,
			Integer left, Integer right) throws PxDesignException {
		String errorMsg = "Can not add port [" + rtlPort.getName()
				+ "] to the adhoc connection [" + getName() + "]. ";
		// For an adhoc port this call is made before reading getVector, so the vector check below
		// sees the result of it.
		if (rtlPort instanceof AdhocPort) {
			((AdhocPort) rtlPort).getVector(left, right);
		}
		if (rtlPort.getVector() == null) {
			if (!areLeftAndRightNull(left, right)) {
				throw PxDesignException.newException(errorMsg + "This port is a"
						+ " single signal, not a vector signal. So, left"
						+ " and right must both be null.");
			}
		} else {
			if (!areLeftAndRightNull(left, right)) {
				int xmlLeft = rtlPort.getVector().getLeftBound();
				int xmlRight = rtlPort.getVector().getRightBound();
				// The requested range must lie inside the declared range and keep the declared
				// direction: with a declared 0 to 7, left 2 right 5 passes and left 5 right 2
				// fails. Equal declared bounds skip these checks.
				if (xmlLeft < xmlRight) {
					areConsistentLlessThanR(left, right, xmlLeft, xmlRight,
							rtlPort);
				} else if (xmlLeft > xmlRight) {
					areConsistentLgreaterThanR(left, right, xmlLeft, xmlRight,
							rtlPort);
				}
			}
		}
	}

	/**
	 * Gets the width of the RTL connection, or 0 if it has no width yet.
	 *
	 * @return the rtl connection width
	 */
	public int getRtlConnWidth() {
		// Width comes from the first internal reference when one exists, otherwise from the first
		// ranged external reference. A NEUTRAL connection, or one whose only references lack a
		// range, has width 0, which disables the width checks.
		int adhocConnectionWidth = 0;

		if (this.getAdhocConnectionType().compareTo(
				PxAdhocConnectionType.NEUTRAL) == 0)
			return adhocConnectionWidth;
		if (intPortRefs.isEmpty()) {
			for (int i = 0; i < extPortRefs.size(); i++) {
				PxExternalPortReference extPrtRf = extPortRefs.get(i);
				if (!(areLeftAndRightNull(extPrtRf.getLeft(),
						extPrtRf.getRight()))) {
					adhocConnectionWidth = Math.max(extPrtRf.getLeft(),
							extPrtRf.getRight())
							- Math.min(extPrtRf.getLeft(), extPrtRf.getRight())
							+ 1;
					return adhocConnectionWidth;
				}
			}
			return adhocConnectionWidth;
		}
		adhocConnectionWidth = getRtlIntPortRefWidth((RTLPort) intPortRefs
				.get(0).getPort(), intPortRefs.get(0).getLeft(), intPortRefs
				.get(0).getRight());
		return adhocConnectionWidth;
	}

	/**
	 * Gets the rtl int port ref width.
	 *
	 * @param prt
	 *            the prt
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @return the rtl int port ref width
	 */
	private int getRtlIntPortRefWidth(RTLPort prt, Integer left, Integer right) {
		// A scalar port has width 1. A missing bound falls back to the port's declared bound, so
		// an unranged vector reference spans the whole declared vector, for example declared 15
		// down to 0 gives 16.
		if (prt.getVector() == null) {
			return 1;
		}
		int l = left != null ? left : prt.getVector().getLeftBound();
		int r = right != null ? right : prt.getVector().getRightBound();
		return Math.max(l, r) - Math.min(l, r) + 1;
	}

	/**
	 * Are consistent l greater than r.
	 *
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @param xmlLeft
	 *            the xml left
	 * @param xmlRight
	 *            the xml right
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void areConsistentLgreaterThanR(Integer left, Integer right,
			int xmlLeft, int xmlRight, RTLPort port) throws PxDesignException {
		String errorMsgStart = "For the port [" + port.getName() + "] involved in"
				+ " the adhoc connection [" + getName() + "], ";
		String errorMsgEnd = "Please check left and right bounds for this port in the component's XML ";

		// Mirror of the ascending case: with a declared 7 down to 0, left 5 right 2 passes, left 2
		// right 5 fails.
		if (right < xmlRight) {
			throw PxDesignException.newException(errorMsgStart
					+ "The right bound defined in this adhoc"
					+ " connection can not be less than the right bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (right > xmlLeft) {
			throw PxDesignException.newException(errorMsgStart
					+ "The right bound defined in this adhoc"
					+ " connection can not be greater than the left bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (right > left) {
			throw PxDesignException.newException(errorMsgStart
					+ "The right bound defined in this adhoc"
					+ " connection can not be greater than its left bound. "
					+ errorMsgEnd);
		}
		if (left > xmlLeft) {
			throw PxDesignException.newException(errorMsgStart
					+ "The left bound defined in this adhoc"
					+ " connection can not be greater than the left bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (left < xmlRight) {
			throw PxDesignException.newException(errorMsgStart
					+ "The left bound defined in this adhoc"
					+ " connection can not be less than the right bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
	}

	/**
	 * Are consistent l less than r.
	 *
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @param xmlLeft
	 *            the xml left
	 * @param xmlRight
	 *            the xml right
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void areConsistentLlessThanR(Integer left, Integer right,
			Integer xmlLeft, Integer xmlRight, RTLPort port)
			throws PxDesignException {
		String errorMsgStart = "For the port [" + port.getName() + "] involved in"
				+ " the adhoc connection [" + getName() + "], ";
		String errorMsgEnd = "Please check left and right bounds for this port in the component's XML ";

		if (left < xmlLeft) {
			throw PxDesignException.newException(errorMsgStart
					+ "The left bound defined in this adhoc"
					+ " connection can not be less than the left bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (left > xmlRight) {
			throw PxDesignException.newException(errorMsgStart
					+ "The left bound defined in this adhoc"
					+ " connection can not be greater than the right bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (left > right) {
			throw PxDesignException.newException(errorMsgStart
					+ "The left bound defined in this adhoc"
					+ " connection can not be greater than its right bound. "
					+ errorMsgEnd);
		}
		if (right > xmlRight) {
			throw PxDesignException.newException(errorMsgStart
					+ "The right bound defined in this adhoc"
					+ " connection can not be greater than the right bound defined in "
					+ "the XML. " + errorMsgEnd);
		}
		if (right < xmlLeft) {
			throw PxDesignException.newException(errorMsgStart
					+ "The right bound defined in this adhoc"
					+ " connection can not be less than the left bound defined in "
					+ "the XML. " + errorMsgEnd);
		}

	}

	/**
	 * Can we add out rtl ports.
	 *
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void canWeAddOutRtlPorts(RTLPort port) throws PxDesignException {
		// Only one OUT port may drive the connection; a second OUT port is rejected until the
		// first is removed.
		if ((port.getDirection().compareTo(RTLDirection.OUT) == 0)
				&& containsOutPort()) {
			String errorMsg = "Can't add the port [" + port.getName()
					+ "] "
					+ "to the adhoc connection [" + getName()
					+ "] as the connection already contains an OUT port. "
					+ "If you still want to connect this port to this adhoc "
					+ "connection, you must remove all OUT ports first";
			throw PxDesignException.newException(errorMsg);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#getDescription()
	 */
	@Override
	public String getDescription() {
		return nameGroup.getDescription();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return nameGroup.getDisplayName();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#getExternalPortReferences
	 * ()
	 */
	@Override
	public List<PxExternalPortReference> getExternalPortReferences() {
		return Collections.unmodifiableList(extPortRefs);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#getInternalPortReferences
	 * ()
	 */
	@Override
	public List<PxInternalPortReference> getInternalPortReferences() {
		return Collections.unmodifiableList(intPortRefs);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#getName()
	 */
	@Override
	public String getName() {
		return nameGroup.getName();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#removeExternalPortReference
	 * (com.raltetor.PlatformExpress.design.PxExternalPortReference)
	 */
	@Override
	public void removeExternalPortReference(PxExternalPortReference extPrtRef)
			throws PxDesignException {
		((PxDesignImpl) design).getEditor().removeExternalPortReference(
				extPrtRef.getName(), extPrtRef.getLeft(),
				extPrtRef.getRight(), this);
	}

	/**
	 * Internal remove external port reference.
	 *
	 * @param extPrtRef
	 *            the ext prt ref
	 * @return true, if successful
	 */
	boolean internalRemoveExternalPortReference(PxExternalPortReference extPrtRef) {
		// The RTL counter drops only when the connection is RTL and the reference has a range,
		// which mirrors how internalAddRtlExternalPortReference counted it.
		boolean isExist = extPortRefs.contains(extPrtRef);
		if (isExist) {
			if (isRtlConnection()
					&& !(areLeftAndRightNull(extPrtRef.getLeft(),
							extPrtRef.getRight()))) {
				numOfRtlPorts--;
			}
			return extPortRefs.remove(extPrtRef);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#
	 * removeInternalPortRefefence (com.raltetor.PlatformExpress.design.PxInternalPortReference)
	 */
	@Override
	public void removeInternalPortRefefence(PxInternalPortReference intPrtRef)
			throws PxDesignException {
		((PxDesignImpl) design).getEditor().removeInternalPortReference(
				intPrtRef.getComponentReference(), intPrtRef.getName(),
				intPrtRef.getLeft(), intPrtRef.getRight(), this);
	}

	/**
	 * Internal remove internal port reference.
	 *
	 * @param intPrtRef
	 *            the int prt ref
	 * @return true, if successful
	 */
	boolean internalRemoveInternalPortReference(PxInternalPortReference intPrtRef) {
		boolean isExist = intPortRefs.contains(intPrtRef);
		if (isExist) {
			PxPort removedPort = intPrtRef.getPort();
			if (removedPort != null) {
				String methodology = removedPort.getMethodology();
				// The counter to decrement follows the port's methodology. Removing any RTL OUT
				// port clears the driving reference. A reference whose port resolves to null is
				// removed without touching the counters.
				if (methodology.equals("tlm")) {
					numOfTlmPorts--;
				} else if (removedPort.getMethodology().equals("rtl")) {
					numOfRtlPorts--;
					if (((RTLPort) removedPort).getDirection().equals(
							RTLDirection.OUT)) {
						drivingRTLIntPrtRf = null;
					}
				}
			}
			return intPortRefs.remove(intPrtRef);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#getComponent()
	 */
	@Override
	public PxComponent getComponent() {
		// design is a PxComponent
		return (PxComponent) design;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.raltetor.PlatformExpress.design.PxAdhocConnection#getDesign()
	 */
	@Override
	public PxDesign getDesign() {
		// The owning object is treated as a component here, so the constructor's design argument
		// must also be a PxComponent.
		return ((PxComponent) design).getDesign();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#getParentInstance()
	 */
	@Override
	public PxComponent getParentInstance() {
		return getComponent().getParentInstance();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#setDescription(java
	 * .lang.String)
	 */
	@Override
	public void setDescription(String desc) throws PxDesignException {
		((PxDesignImpl) design).getEditor().changeAdhocConnectionDescription(
				desc, this);
	}

	/**
	 * Internal set description.
	 *
	 * @param desc
	 *            the desc
	 */
	void internalSetDescription(String desc) {
		nameGroup.setDescription(desc);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#setDisplayName(java
	 * .lang.String)
	 */
	@Override
	public void setDisplayName(String dispName) throws PxDesignException {
		((PxDesignImpl) design).getEditor().changeAdhocConnectionDisplayName(
				dispName, this);
	}

	/**
	 * Internal set display name.
	 *
	 * @param dispName
	 *            the disp name
	 */
	void internalSetDisplayName(String dispName) {
		nameGroup.setDisplayName(dispName);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#addInternalPortReference
	 * (com.raltetor.PlatformExpress.design.PxPort, java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public void addInternalPortReference(PxPort port, Integer left,
			Integer right) throws PxDesignException {
		if (port == null) {
			throw PxDesignException.newException("Can not add a 'null' port to "
					+ "the adhoc connection [" + getName() + "].");
		}
		if (port.getMethodology().equals("rtl")) {
			addRtlInternalPortReference((RTLPort) port, left, right);
		} else if (port.getMethodology().equals("tlm")) {
			addTlmInternalPortReference((TLMPort) port);
		} else {
			throw PxDesignException.newException("Unknown port, can not be added");
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#getTiedValue()
	 */
	@Override
	public String getTiedValue() {
		return tiedValue;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpress.design.PxAdhocConnection#setTiedValue(java.
	 * lang.String)
	 */
	@Override
	public void setTiedValue(String tval) throws PxDesignException {
		// The tied value must be a scaled non-negative integer string before the editor records
		// the change.
		SchemaTypesValidator.isValid_scaledNonNegativeInteger(tval);
		((PxDesignImpl) design).getEditor().changeAdhocConnectionTiedValue(
				tval, this);
	}

	/**
	 * Internal set tied value.
	 *
	 * @param tval
	 *            the tval
	 */
	void internalSetTiedValue(String tval) {
		tiedValue = tval;
	}

	/**
	 * Adds an external port reference without any validation.
	 *
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 */
	void addExternalPortReferenceNoValidation(String portName, Integer left,
			Integer right) {
		// Neither counters nor the driving port are updated here; validateAndAdjustAdhocConnection
		// recomputes them from the stored references.
		PxExternalPortReference tmp = new PxExternalPortReferenceImpl(portName,
				left, right, this.getDesign());
		extPortRefs.add(tmp);
	}

	/**
	 * Adds an internal port reference without any validation.
	 *
	 * @param compRef
	 *            the comp ref
	 * @param portName
	 *            the port name
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 */
	void addInternalPortReferenceNoValidation(String compRef, String portName,
			Integer left, Integer right) {
		PxInternalPortReference tmp = new PxInternalPortReferenceImpl(compRef,
				portName, left, right, this.getComponent());
		intPortRefs.add(tmp);
	}

	/**
	 * Re-adds all port references with validation. If one of them is
	 * invalid, the previous port references are restored.
	 *
	 * @return the validation error message, or null if the connection is valid
	 */
	public String validateAndAdjustAdhocConnection() {
		// Rebuilds the connection by re-adding every reference through the normal checks, so
		// counts, width and the driving OUT port are recomputed from scratch. Internal references
		// go first so the connection width comes from a real port before external ranges are
		// compared against it. On the first failure the loop stops and the saved lists are put
		// back unchanged.
		errMsg = null;
		// these lists will be used to restore the old adhoc port references
		// in case of the new adhoc connection will be invalid.
		List<PxInternalPortReference> intTmp = new ArrayList<PxInternalPortReference>();
		List<PxExternalPortReference> extTmp = new ArrayList<PxExternalPortReference>();
		intTmp.addAll(intPortRefs);
		extTmp.addAll(extPortRefs);
		int oldNumOfTlmPorts = numOfTlmPorts;
		int oldNumOfRtlPorts = numOfRtlPorts;
		PxInternalPortReference oldDrivingRTLIntPrtRf = drivingRTLIntPrtRf;
		// clear all data except the tied value and its name
		intPortRefs.clear();
		extPortRefs.clear();
		numOfTlmPorts = 0;
		numOfRtlPorts = 0;
		drivingRTLIntPrtRf = null;
		// try to add all internal port references again.
		for (PxInternalPortReference intPrtRf : intTmp) {
			try {
				PxPort port = getSubComponentPort(
						intPrtRf.getComponentReference(), intPrtRf.getName());
				// The flag makes the add methods write straight into this object instead of going
				// through the editor, so revalidation records no undo steps. It is reset in both
				// the normal and the exception path so later user edits use the editor again.
				ignoreUndoMangr = true;
				addInternalPortReference(port, intPrtRf.getLeft(),
						intPrtRf.getRight());
				ignoreUndoMangr = false;
			} catch (PxDesignException e) {
				ignoreUndoMangr = false;
				errMsg = e.getMessage();
				break;
			}
		}
		if (errMsg == null) {
			// internal port references are valid, we need to validate the
			// external port references
			for (PxExternalPortReference extPrtRf : extTmp) {
				try {
					ignoreUndoMangr = true;
					addExternalPortReference(extPrtRf.getName(),
							extPrtRf.getLeft(), extPrtRf.getRight());
					ignoreUndoMangr = false;
				} catch (PxDesignException e) {
					ignoreUndoMangr = false;
					errMsg = e.getMessage();
					break;
				}
			}
		}

		// On failure the counters and driving port are restored together with the saved lists,
		// so getAdhocConnectionType reports the same type as before the revalidation.
		if (errMsg != null) {
			// the new adhoc connection is invalid, we need to restore its old
			// port refs:
			numOfTlmPorts = oldNumOfTlmPorts;
			numOfRtlPorts = oldNumOfRtlPorts;
			drivingRTLIntPrtRf = oldDrivingRTLIntPrtRf;
			intPortRefs.clear();
			extPortRefs.clear();
			intPortRefs.addAll(intTmp);
			extPortRefs.addAll(extTmp);
			intTmp = null;
			extTmp = null;
		}
		return errMsg;
	}

	/**
	 * Gets the sub component port.
	 *
	 * @param componentId
	 *            the component id
	 * @param portName
	 *            the port name
	 * @return the sub component port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private PxPort getSubComponentPort(String componentId, String portName)
			throws PxDesignException {
		PxComponent tmpComp = getDesign().getSubComponent(componentId);
		if (tmpComp == null || (tmpComp instanceof PxComponentError)) {
			throw PxDesignException
					.newException("Can not find a component with ID ["
							+ componentId + "]");
		}
		PxPort tmpPrt = tmpComp.getPort(portName);
		if (tmpPrt == null) {
			throw PxDesignException.newException("Can not find a port ["
					+ portName + "] in the component [" + componentId + "]");
		}
		return tmpPrt;
	}

	/**
	 * Completely remove all Pins from the AdhocConnection.
	 *
	 * @throws PxDesignException
	 *             the px design exception
	 */
	public void removeAllPortReferences() throws PxDesignException {

		// Removes from the end through the editor. Each loop ends only if the editor call actually
		// removes the entry from the list.
		while (!extPortRefs.isEmpty()) {
			removeExternalPortReference(extPortRefs.get(extPortRefs.size() - 1));
		}
		while (!(intPortRefs.isEmpty())) {
			removeInternalPortRefefence(intPortRefs.get(intPortRefs.size() - 1));
		}
	}

	@Override
	PxDesignObjectXml getXmlObject() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.PlatformExpressImpl.design.PxDesignObjectImpl#getHierarchicalName
	 * ()
	 */
	@Override
	public String getHierarchicalName() {
		return design.getHierarchicalName() + "/" + getName();
	}

	@Override
	public String getInstanceName() {
		return getName();
	}

	@Override
	public PxProject getProject() {
		return design.getProject();
	}

	@Override
	public PxDesign getRootDesign() {
		return design.getRootDesign();
	}

	@Override
	public PxDesignObjectIdentifier getDesignIdentifier() {
		return ((PxDesignImpl) design).getDesignIdentifier();
	}

	@Override
	public PxDesignImpl getDesignImpl() {
		return (PxDesignImpl) design.getRootDesign();
	}

	@Override
	public ComponentDocument getOldImplDoc() {
		return null;
	}

	@Override
	public PxComponentII getParentImpl() {
		return (PxComponentII) design;
	}

	@Override
	public boolean isValid() {
		// The connection counts as valid only while the owning design still returns this same
		// instance for its name.
		return design.getAdhocConnection(getName()) == this;
	}

	/**
	 * Checks whether the connection already contains a driving OUT port.
	 *
	 * @return true, if an OUT port is connected
	 */
	public boolean containsOutPort() {
		if (drivingRTLIntPrtRf != null) {
			return true;
		}
		return false;
	}

	/**
	 * Adds the given port references, collecting the error messages of those
	 * that can not be added.
	 *
	 * @param portRefs
	 *            the port references
	 * @return the error messages
	 */
	public List<String> addPortReferences(PxExternalPortReference[] portRefs) {
		List<String> errors = new ArrayList<String>();
		for (PxExternalPortReference prtRf : portRefs) {

			// An array entry that is also an internal reference is added by its resolved port;
			// anything else is added by name. Failures are collected and the remaining entries are
			// still processed.
			if (prtRf instanceof PxInternalPortReference) {
				try {
					addInternalPortReference(
							((PxInternalPortReference) prtRf).getPort(),
							prtRf.getLeft(), prtRf.getRight());
				} catch (PxDesignException e) {
					errors.add(e.getMessage());
				}
			} else {
				try {
					addExternalPortReference(prtRf.getName(), prtRf.getLeft(),
							prtRf.getRight());
				} catch (PxDesignException e) {
					errors.add(e.getMessage());

				}
			}
		}
		return errors;
	}

	public PxInternalPortReference getRtlOutPort() {
		return drivingRTLIntPrtRf;
	}

	public String getValidationError() {
		return errMsg;
	}

	public List<PxInternalPortReference> searchForInternalPortReferences(
			String portName, String compName) {
		List<PxInternalPortReference> matchedRfs = new ArrayList<PxInternalPortReference>();
		for (PxInternalPortReference prtRf : intPortRefs) {
			String pName = prtRf.getName();
			String cName = prtRf.getComponentReference();
			if (pName.equals(portName) && cName.equals(compName)) {
				matchedRfs.add(prtRf);
			}
		}
		return matchedRfs;
	}

	public boolean containsIntPrtRfs() {
		if (intPortRefs.isEmpty())
			return false;
		return true;
	}

	public boolean containsExtPrtRfs() {
		if (extPortRefs.isEmpty())
			return false;
		return true;
	}

	public List<PxInternalPortReference> searchForInternalPortReferences(
			String compName) {
		List<PxInternalPortReference> matchedRfs = new ArrayList<PxInternalPortReference>();
		for (PxInternalPortReference prtRf : intPortRefs) {
			String cName = prtRf.getComponentReference();
			if (cName.equals(compName)) {
				matchedRfs.add(prtRf);
			}
		}
		return matchedRfs;
	}

	public List<PxExternalPortReference> searchForExternalPortReferences(
			String portName) {
		List<PxExternalPortReference> matchedRfs = new ArrayList<PxExternalPortReference>();
		for (PxExternalPortReference prtRf : extPortRefs) {
			String cName = prtRf.getName();
			if (cName.equals(portName)) {
				matchedRfs.add(prtRf);
			}
		}
		return matchedRfs;
	}

	PxAdhocConnection copy() throws PxDesignException {
		PxAdhocConnectionImpl newcopy = new PxAdhocConnectionImpl(getName(),
				this.design);
		// The lists are new but share the same reference objects, and the driving reference points
		// to one of them. The tied value is not copied.
		newcopy.drivingRTLIntPrtRf = this.drivingRTLIntPrtRf;
		newcopy.errMsg = errMsg;
		newcopy.extPortRefs = new ArrayList<PxExternalPortReference>(
				this.extPortRefs);
		newcopy.ignoreUndoMangr = this.ignoreUndoMangr;
		newcopy.intPortRefs = new ArrayList<PxInternalPortReference>(
				this.intPortRefs);
		newcopy.nameGroup.setDescription(this.getDescription());
		newcopy.nameGroup.setDisplayName(this.getDisplayName());
		newcopy.numOfRtlPorts = this.numOfRtlPorts;
		newcopy.numOfTlmPorts = this.numOfTlmPorts;
		return newcopy;
	}

	/**
	 * Check rtl port is not mapped to connected bus ifc.
	 *
	 * @param port
	 *            the port
	 * @throws PxDesignException
	 *             the px design exception
	 */
	private void checkRtlPortIsNotMappedToConnectedBusIfc(PxPort port)
			throws PxDesignException {
		// OUT ports skip this check, so an OUT port may join even when it is connected through a
		// bus interface.
		if (((RTLPort) port).getDirection().equals(RTLDirection.OUT)) {
			return;
		}
		String errorMsg = "Can not add port [" + port.getName()
				+ "] to the adhoc connection [" + getName() + "]. as the port "
				+ "is mapped to a connected bus interface.";
		if (port.isConnectedViaBusinterface()) {
			throw PxDesignException.newException(errorMsg);
		}
	}

}
