/*
 * Reads a channel's decoder template XML with SAX and collects the name attribute of every
 * bypassDecoder and every omitFromDecoder element into two lists. Each public getter asks the
 * channel for its template and parses the whole file on every call, keeping only the list it
 * needs. A fresh Handler gathers the names for each parse, while the SAXParser itself is cached
 * per thread and reused.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RequiredDrivers implements PxSchemaDefs{

        /**
         * Returns an empty list when there is no readable template. Returns null when
         * getDecoderTemplate throws PxDesignException or parsing throws SAXException, which
         * includes wrapped I/O errors, so callers must tell null apart from empty. Names keep
         * document order, and duplicates are kept.
         */
        static public List<String> getOmittedList(PxChannel2 channel) {
        try {
            File template = channel.getDecoderTemplate();

            if ((template == null) || !template.canRead()) {
                return new ArrayList<String>();
            }
            Handler h;
            try {
                h =  getSignalsFromDecoder(template.getAbsolutePath());
                return h.omitted;
            } catch (SAXException e) {
                return null;
            }
        } catch (PxDesignException e) {
            return null;
        }
    }

    /**
     * Same contract as getOmittedList but for bypassDecoder names. Calling both getters parses the
     * template twice.
     */
    static public List<String> getByPassedList(PxChannel2 channel) {
        try {
            File template = channel.getDecoderTemplate();

            if ((template == null) || !template.canRead()) {
                return new ArrayList<String>();
            }
            Handler h;
            try {
                h = getSignalsFromDecoder(template.getAbsolutePath());
                return h.bypassed;
            } catch (SAXException e) {
                return null;
            }
        } catch (PxDesignException e) {
            return null;
        }
    }

    /**
     * A SAXParser is not guaranteed to be thread-safe, so each thread lazily creates its own on
     * first use and reuses it for later parses.
     */
    private static ThreadLocal<SAXParser> parser = new ThreadLocal<SAXParser>();

    
    private static Handler getSignalsFromDecoder(String filename) throws SAXException {
        if (parser.get() == null) {
            try {
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // do not resolve external entities from the template
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parser.set(parserFactory.newSAXParser());
            } catch (Exception e) { // ParserConfigurationException or SaxException
                PxLog.exception(null, e);
            }
        }

        // A new handler for each parse keeps the names from earlier files or calls from piling up
        // in the returned lists.
        Handler handler = new Handler();

        try {
            parser.get().parse(new File(filename), handler);
        } catch (IOException e) {
            // I/O failures are rethrown as SAXException so that both getters need only one catch,
            // and both report null in that case.
            throw new SAXException(e.getMessage(), e);
        }
        return handler;
    }
    

    /**
     * Collects names while parsing. Both lists start empty, and one handler instance fills both in
     * a single pass.
     */
    static private class Handler extends DefaultHandler {
        List<String> omitted;
        List<String> bypassed;
        static final String BYPASS = "bypassDecoder";
        static final String OMITT = "omitFromDecoder";
        static final String nameAttr = "name";
        public Handler() {
            super();
            omitted = new ArrayList<String>();
            bypassed = new ArrayList<String>();
        }
        
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            List<String> list = null;

            // Checking both localName and qName lets the match work with or without namespace
            // processing. The bare tag must equal one of them exactly.
            if (BYPASS.equals(localName) || BYPASS.equals(qName)) {
                list = bypassed;
            } else if (OMITT.equals(localName) || OMITT.equals(qName)) {
                list = omitted;
            }
            
            if (list != null) {
                String value = attributes.getValue(nameAttr);                
                // An element whose name attribute is missing or fails isValidNonWhiteString adds
                // nothing. For example, <bypassDecoder name="clk"/> adds "clk" to bypassed.
                if (StringUtility.isValidNonWhiteString(value)) {
                    list.add(value);
                }
            }
        }
    }
}
