package com.raltetor.PlatformExpressImpl.script.util;

import com.raltetor.px.common.PxEntityResolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Validates an XML document against the schema it names and keeps the errors and warnings of the
 * last document checked.
 */
public class PxDocumentParser {

    /**
     * Both lists are reused by every call to isValid, so one instance can check only one document
     * at a time.
     */
    private final List<SAXParseException> errors = new ArrayList<SAXParseException>();
    private final List<SAXParseException> warnings = new ArrayList<SAXParseException>();

    private final ErrorHandler handler = new ErrorHandler() {
        public void warning(SAXParseException exception) {
            warnings.add(exception);
        }

        public void error(SAXParseException exception) {
            errors.add(exception);
        }

        // Fatal errors count as errors, so they also make isValid return false.
        public void fatalError(SAXParseException exception) {
            errors.add(exception);
        }
    };

    /**
     * Schema locations are resolved as for other documents, so the schemas of the px home are used
     * for the known schema URLs.
     *
     * @return true if the document parsed and validated without errors
     */
    public boolean isValid(String path) {
        errors.clear();
        warnings.clear();
        // The document is parsed by its file URI, so relative schema locations resolve against the
        // document's own directory.
        String systemId = new File(path).toURI().toString();
        try {
            SAXParser parser = new SAXParser();
            parser.setFeature("http://xml.org/sax/features/validation", true);
            parser.setFeature("http://apache.org/xml/features/validation/schema", true);
            parser.setEntityResolver(new PxEntityResolver(path));
            parser.setErrorHandler(handler);
            parser.parse(systemId);
        } catch (SAXParseException e) {
            // already given to the error handler as a fatal error
        } catch (SAXException e) {
            // Failures that are not parse errors are wrapped with line and column -1, so callers
            // read a single list of one type.
            errors.add(new SAXParseException(e.getMessage(), null, systemId, -1, -1, e));
        } catch (IOException e) {
            errors.add(new SAXParseException(e.getMessage(), null, systemId, -1, -1, e));
        }
        return errors.isEmpty();
    }

    public SAXParseException[] getErrors() {
        // The returned arrays are copies; a later isValid call does not change them.
        return errors.toArray(new SAXParseException[errors.size()]);
    }

    public SAXParseException[] getWarnings() {
        return warnings.toArray(new SAXParseException[warnings.size()]);
    }
}
