/*
 * Reads and writes component XML files through JAXB, validating them against the component.xsd
 * schema under the home directory's schema/spirit/1.4 folder. The schema is compiled on first use
 * and cached in a static field. Each public method takes a marshaller or unmarshaller from
 * PxSpiritObjectFactory and swaps in that schema. Its finally block then restores the previous
 * settings. Reading reports failures on the console and returns null, while writing rethrows them.
 */
package com.raltetor.ModelExpressImpl.ippkgr;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.designData.DesignReader;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class BatchPackagerUtilities {
	private static Schema spirit1p4ComponentSchema = null;

	private static Schema getSpirit1p4ComponentSchema() {
		// If compiling fails, a RuntimeException escapes and the field stays null, so the next
		// call tries to load the file again.
		if (spirit1p4ComponentSchema == null) {
			File schemaFile = new File(getSpirit1_4Path(),
					"component.xsd");
			try {
				spirit1p4ComponentSchema = SchemaFactory.newInstance(
						XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
						schemaFile);
			} catch (SAXException e) {
				PxLog.error(DesignReader.class, e.getMessage());
				throw new RuntimeException(e);
			}
		}
		return spirit1p4ComponentSchema;
	}

	private static File getSpirit1_4Path() {
		// For a home path H this yields H/schema/spirit/1.4, and the schema file resolves to
		// H/schema/spirit/1.4/component.xsd.
		return new File(new File(getSchemaPath(), "spirit"), "1.4");
	}

	private static File getSchemaPath() {

		File home = new File(PxHome.getPath());
		return new File(home, "schema");
	}
	
	/**
	 * Parses the file at compFilePath and returns its component root, or null when the file cannot
	 * be opened, fails parsing or validation, or its root is not a GenSPComponentTypeXmlImpl.
	 */
	public static GenSPComponentTypeXmlImpl readComponentWithValidation(
			String compFilePath) {
		GenSPComponentTypeXmlImpl compXmlElem = null;
		Unmarshaller unmarshaller = null;
		Schema schema = null;
		InputStream compXmlFile = null;
		try {
			XMLReader reader = XMLReaderFactory.createXMLReader();
			reader.setEntityResolver(null);
			// External entities are not resolved while reading component files.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
      		compXmlFile = new FileInputStream(compFilePath);
			unmarshaller = PxSpiritObjectFactory.getUnmarshaller();
			// Keeps the unmarshaller's current schema so the finally block can restore it after
			// validating against the component schema.
			schema = unmarshaller.getSchema();
			unmarshaller.setSchema(getSpirit1p4ComponentSchema());
			
			Object unmarshalled = (JAXBElement<?>) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(compXmlFile)));
			Object object;
			// The result may be a JAXBElement wrapper or the bound object itself; unwrapping first
			// lets the type check look at the actual content.
			if (unmarshalled instanceof JAXBElement) {
				object = ((JAXBElement<?>) unmarshalled).getValue();
			} else {
				object = unmarshalled;
			}
			if (object instanceof GenSPComponentTypeXmlImpl) {
				compXmlElem = (GenSPComponentTypeXmlImpl) ((JAXBElement<?>) unmarshalled).getValue();
			} else {
				System.err.println(compFilePath + "is not a valid component file");
			}
    }catch (SAXException e) {
			e.printStackTrace();
			return compXmlElem;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return compXmlElem;
		}catch (UnmarshalException e) {
			String errMsg = "Error while reading the file.\n";
			System.err.println();
			compFilePath = null;
			if (e.getLinkedException() != null) {
				errMsg += e.getLinkedException().getMessage();
			}
			System.err.println(errMsg);
		}catch (JAXBException e) {
			e.printStackTrace();
			return compXmlElem;
		} finally {
			if (unmarshaller != null) {
				unmarshaller.setSchema(schema);
			}
			if (compXmlFile != null) {
				try {
					compXmlFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return compXmlElem;
	}
	
  /**
   * Marshals xml into xmlFileLocation with component schema validation; the file is created or
   * truncated before marshalling begins.
   */
  public static void writeComponentWithValidation(File xmlFileLocation, Object xml) throws JAXBException, IOException {
    BufferedOutputStream stream = null;
    ValidationEventHandler validationEventH = null;
    Schema schema = null;
    Marshaller m = null;

    try {
      stream = new BufferedOutputStream(new FileOutputStream(xmlFileLocation));
      m = PxSpiritObjectFactory.getMarshaller();
      schema = m.getSchema();
      validationEventH = m.getEventHandler();
      m.setSchema(getSpirit1p4ComponentSchema());
      // Warnings are printed and return true so marshalling continues; errors and fatal errors are
      // printed and return false, which makes JAXB stop and throw the MarshalException caught
      // below.
      m.setEventHandler(new ValidationEventHandler() {
    	  
        public boolean handleEvent(ValidationEvent event) {
          if (event.getSeverity() == ValidationEvent.WARNING) {
            String errMsg = "WARNING: ";      	  	
    		if (event.getMessage() != null) {
    			errMsg += event.getMessage() + "\n";
    		}
    		
    		if (event.getLinkedException() != null) {
    			if (event.getLinkedException().getMessage() != null) {
    				errMsg += event.getLinkedException().getMessage();
    			}
    		}
    		System.err.println(errMsg);      	  
            return true;
          }
          String errMsg = "ERROR: ";      	  	
  		if (event.getMessage() != null) {
  			errMsg += event.getMessage() + "\n";
  		}
  		
  		if (event.getLinkedException() != null) {
  			if (event.getLinkedException().getMessage() != null) {
  				errMsg += event.getLinkedException().getMessage();
  			}
  		}
  		System.err.println(errMsg);      	  
            return false;
        }
      });
     
      m.marshal(xml, stream);
    } catch (MarshalException e) {
		    String errMsg = "Error while Saving the component.\n";
			System.err.println();
			if (e.getLinkedException() != null) {
				errMsg += e.getLinkedException().getMessage();
			}
			System.err.println(errMsg);
			throw e;
    } catch (JAXBException e) {
      throw e;
    } catch (FileNotFoundException e) {
      PxLog.exception(null, e);
      throw e;
    } finally {
      // Close sits in a nested finally so the stream is closed even when flush throws.
      if (stream != null) {
        try {
          stream.flush();
        } catch (IOException e) {
          PxLog.exception(null, e);
          throw e;
        } finally {
          try {
            stream.close();
          } catch (IOException e) {
            PxLog.exception(null, e);
            throw e;
          }
        }
      }

      // Restores the marshaller's previous schema and event handler so it is left as it was
      // obtained.
      if (m != null) {
        m.setSchema(schema);
        m.setEventHandler(validationEventH);
      }
    }
  }
}
