/*
 * Runs an XSLT transformation as a PxGenerator. generate records the design and calls transform.
 * transform builds a DOM either by parsing the input path or, when no input path is set, from the
 * design's own document. It then checks that the output location is writable, compiles the
 * stylesheet and writes the result to the output path. The three paths come from the
 * three-argument constructor. Exceptions from this work are rethrown as PxGeneratorException with
 * a readable message. main shows an XSLInput dialog and builds an agent from the chosen paths.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class XSLTAgent implements PxGenerator
{
	/**
	 * input may be null or empty, in which case transform takes the document from the design
	 * passed to generate.
	 */
	public XSLTAgent(String input,String output,String styleSheet)
	{
		this.input=input;
		this.output=output;
		this.styleSheet=styleSheet;
	}
	public XSLTAgent()
	{
	}
	/**
	 * dlg.show() blocks until the modal dialog is disposed, and only an OK exit reaches the code
	 * that reads the chosen paths.
	 */
	public static void main(String[] args)
	{
		Frame frame=new Frame("XML/XSL File Chooser");
		JDialog dialog=new JDialog(frame);
		XSLInput dlg=new XSLInput(frame,true);
		dlg.show();
		if(dlg.normalExit)
		{
			String inputXMLFile=dlg.getInputXMLFileName();
			String XSLFile=dlg.getXSLFileName();
			String outputXMLFile=dlg.getOutputXMLFileName();
			StreamResult output=new StreamResult(outputXMLFile);
			XSLTAgent agent=new XSLTAgent(inputXMLFile,outputXMLFile,XSLFile);
		}
	}
	/**
	 * design must be stored before transform runs, because an empty input path makes transform
	 * read its document; owner and parameters are not used.
	 */
	public void generate(PxDesign design,PxDesignObject owner,PxParameterList parameters) throws PxGeneratorException
	{
		this.design=design;
		transform();
	}
	private void transform() throws PxGeneratorException
	{
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		//do not resolve external entities in the input document
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		}
		catch(ParserConfigurationException unsupported)
		{
			//parser does not support these features; keep its defaults
		}
		try
		{
			DocumentBuilder docBuilder=factory.newDocumentBuilder();
			Document doc;
			if ((input==null) || (input.length()==0))
			{
				//without an input xml file, the design's own document is transformed
				doc=((PxComponentII)getDesign()).getDocument().getDoc();
			}
			else
			{
				File xmlFile=new File(input);
				doc=docBuilder.parse(xmlFile);
			}
			File xslFile=new File(styleSheet);
			//check that one can write at the output path, else we throw an error
			StreamResult result=new StreamResult(output);
			File outputFile=new File(output);
			// An existing file must itself be writable, and a new file needs a writable parent
			// folder. getAbsoluteFile makes a bare name like "out.xml" resolve to its
			// working-directory parent instead of a null parent.
			if( (outputFile.exists() && !outputFile.canWrite()) || (!outputFile.exists() && !outputFile.getAbsoluteFile().getParentFile().canWrite()) )
			{
				// This exception is caught by the final catch(Exception) and rethrown unchanged,
				// so its message reaches the caller.
				throw PxGeneratorException.newException("Couldn't write in '"+outputFile.getParent()+"' please check path permissions.");
			}
			TransformerFactory tFactory=TransformerFactory.newInstance();
			StreamSource xslSource=new StreamSource(xslFile);
			// Compiling the stylesheet happens here; a bad or missing stylesheet raises
			// TransformerConfigurationException. That is a subclass of TransformerException, which
			// is why its catch comes first.
			Transformer transformer=tFactory.newTransformer(xslSource);
			DOMSource source=new DOMSource(doc);
			//run the transformation with this class's loader as the thread context loader,
			//then restore the previous one
			ClassLoader oldContextLoader = Thread.currentThread().getContextClassLoader();
			ClassLoader pxContextLoader = this.getClass().getClassLoader();
			// getClassLoader may return null for the bootstrap loader; the context loader is then
			// left as it was.
			if(pxContextLoader!=null) Thread.currentThread().setContextClassLoader(pxContextLoader);
			try
			{
				transformer.transform(source,result);
			}
			finally
			{
				Thread.currentThread().setContextClassLoader(oldContextLoader);
			}
		}
		catch(TransformerConfigurationException tce)
		{
			//Problem with the stylesheet
			String msg="Transformer Factory error."+StringUtility.newline+"File : "+styleSheet+StringUtility.newline+tce.getMessage();
			// The wrapped cause, when present, often holds the precise stylesheet error, so its
			// message is appended on a new line.
			if(tce.getException()!=null)
			{
				msg+=StringUtility.newline+tce.getException().getMessage();
			}
			throw PxGeneratorException.newException(msg);
		}
		catch(TransformerException te)
		{
			//Transformation problem
			PxLog.exception(this,te);
			StringBuffer msg=new StringBuffer("Transformation error."+StringUtility.newline+"File : "+styleSheet+StringUtility.newline+te.getMessage());
			if(te.getException()!=null)
			{
				msg.append(StringUtility.newline+te.getException().getMessage());
			}
			throw PxGeneratorException.newException(msg.toString());
		}
		catch(SAXException sxe)
		{
			//A parsing problem
			Exception x=sxe;
			// The stack trace printed is the wrapped exception's when there is one, but the
			// message uses the SAXException's own text.
			if(sxe.getException()!=null)
			{
				x=sxe.getException();
			}
			x.printStackTrace(System.err);
			String msg="Parsing Error."+StringUtility.newline+"File : "+styleSheet+StringUtility.newline+sxe.getMessage();
			throw PxGeneratorException.newException(msg);
		}
		catch(ParserConfigurationException pce)
		{
			//Parsing configuration problem
			String msg="Parser Configuration Error."+StringUtility.newline+"File : "+styleSheet+StringUtility.newline+pce.getMessage();
			throw PxGeneratorException.newException(msg);
		}
		catch(IOException ioe)
		{
			// Typically raised by parsing a missing or unreadable input file.
			ioe.printStackTrace(System.err);
			String msg="IOException."+StringUtility.newline+ioe.getMessage();
			throw PxGeneratorException.newException(msg);
		}
		catch(Exception e)
		{
			// Keeps the output-permission error message instead of wrapping it as a generic
			// generation error.
			if(e instanceof PxGeneratorException)
			{
				throw (PxGeneratorException)e;
			}
			e.printStackTrace(System.err);
			String msg="Generation Error."+StringUtility.newline+e.toString();
			throw PxGeneratorException.newException(msg);
		}
	}
	public String getStyleSheet()
	{
		return styleSheet;
	}
	public String getInput()
	{
		return input;
	}
	public String getOutput()
	{
		return output;
	}
	public PxDesign getDesign()
	{
		return design;
	}
	/**
	 * All three paths stay null when the no-argument constructor is used.
	 */
	private String styleSheet,input,output;
	private PxDesign design;
}
