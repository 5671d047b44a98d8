package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Model section of an abstractor; all three wrappers are optional and a null one is left out of
 * the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractorModelType", propOrder = { "views", "ports",
		"modelParameters" })
public class GenSPAbstractorModelTypeXmlImpl {

	protected GenSPViewsXmlImpl views;
	protected GenSPPortsXmlImpl ports;
	protected GenSPModelParametersXmlImpl modelParameters;

	/**
	 * Gets the value of the views property.
	 * 
	 * @return possible object is {@link GenSPViewsXmlImpl }
	 * 
	 */
	public GenSPViewsXmlImpl getViews() {
		return views;
	}

	/**
	 * Sets the value of the views property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPViewsXmlImpl }
	 * 
	 */
	public void setViews(GenSPViewsXmlImpl value) {
		this.views = value;
	}

	/**
	 * Gets the value of the ports property.
	 * 
	 * @return possible object is {@link GenSPPortsXmlImpl }
	 * 
	 */
	public GenSPPortsXmlImpl getPorts() {
		return ports;
	}

	/**
	 * Sets the value of the ports property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPPortsXmlImpl }
	 * 
	 */
	public void setPorts(GenSPPortsXmlImpl value) {
		this.ports = value;
	}

	/**
	 * Gets the value of the modelParameters property.
	 * 
	 * @return possible object is {@link GenSPModelParametersXmlImpl }
	 * 
	 */
	public GenSPModelParametersXmlImpl getModelParameters() {
		return modelParameters;
	}

	/**
	 * Sets the value of the modelParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPModelParametersXmlImpl }
	 * 
	 */
	public void setModelParameters(GenSPModelParametersXmlImpl value) {
		this.modelParameters = value;
	}

	// Wrapper for zero or more model parameters.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "modelParameter" })
	public static class GenSPModelParametersXmlImpl {

		protected List<GenSPNameValueTypeTypeXmlImpl> modelParameter;

		/**
		 * Gets the value of the modelParameter property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present inside the
		 * JAXB object. This is why there is not a <CODE>set</CODE> method for the
		 * modelParameter property.
		 * 
		 * <p>
		 * 
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getModelParameter().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GenSPNameValueTypeTypeXmlImpl }
		 * 
		 * 
		 */
		public List<GenSPNameValueTypeTypeXmlImpl> getModelParameter() {
			// Lazy creation gives an empty live list when none were read.
			if (modelParameter == null) {
				modelParameter = new ArrayList<GenSPNameValueTypeTypeXmlImpl>();
			}
			return this.modelParameter;
		}

	}

	// Wrapper for zero or more abstractor ports.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "port" })
	public static class GenSPPortsXmlImpl {

		protected List<GenSPAbstractorPortTypeXmlImpl> port;

		/**
		 * Gets the value of the port property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present inside the
		 * JAXB object. This is why there is not a <CODE>set</CODE> method for the port
		 * property.
		 * 
		 * <p>
		 * 
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getPort().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GenSPAbstractorPortTypeXmlImpl }
		 * 
		 * 
		 */
		public List<GenSPAbstractorPortTypeXmlImpl> getPort() {
			// Lazy creation gives an empty live list when none were read.
			if (port == null) {
				port = new ArrayList<GenSPAbstractorPortTypeXmlImpl>();
			}
			return this.port;
		}

	}

	// Wrapper for zero or more views.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "view" })
	public static class GenSPViewsXmlImpl {

		protected List<GenSPAbstractorViewTypeXmlImpl> view;

		/**
		 * Gets the value of the view property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present inside the
		 * JAXB object. This is why there is not a <CODE>set</CODE> method for the view
		 * property.
		 * 
		 * <p>
		 * 
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getView().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GenSPAbstractorViewTypeXmlImpl }
		 * 
		 * 
		 */
		public List<GenSPAbstractorViewTypeXmlImpl> getView() {
			// Lazy creation gives an empty live list when none were read.
			if (view == null) {
				view = new ArrayList<GenSPAbstractorViewTypeXmlImpl>();
			}
			return this.view;
		}

	}

}
