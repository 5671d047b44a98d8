/*
 * Carries why a schema was refused: a version from a versioned location or an imported schema
 * location, an optional library location, and any converter groups that can upgrade the input.
 * SchemaVersion builds it and wraps it in a SAXException, and SchemaVersion.convert reads
 * getConverters and getMessage from it.
 */
package com.raltetor.px.common;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class SchemaVersionException extends AbstractDisplayableException
{
  private VersionString   version;
  private String          imported;
  /**
   * converters is set only by the two single-group constructors. getMessage uses it to choose the
   * converting wording.
   */
  private Element         converters;
  private String          lib;
  /**
   * convertables holds the converter groups in order. locations, set only by the list constructor,
   * pairs each group with its library path.
   */
  private ArrayList<Element> convertables;
  private ArrayList<String> locations;

  public SchemaVersionException(VersionString version, String lib)
  {
    this.version = version;
    this.lib = lib;
  }

  SchemaVersionException(VersionString version, Element converters, String lib)
  {
    this.version = version;
    this.converters = converters;
    this.convertables = new ArrayList<Element>();
    this.convertables.add(converters);
    this.lib = lib;
  }

  public SchemaVersionException(String imported, String lib)
  {
    this.imported = imported;
    this.lib = lib;
  }

  /**
   * A converter rule found by import is also stored in the convertables list, so getConverters
   * returns it.
   */
  SchemaVersionException(String imported, Element converters, String lib)
  {
    this.imported = imported;
    this.converters = converters;
    this.convertables = new ArrayList<Element>();
    this.convertables.add(converters);
    this.lib = lib;
  }

  /**
   * converters stays null here, so isConvertable depends on the list, and getMessage uses the
   * non-converting wording.
   */
  public SchemaVersionException(String schemaLoc,
                                    ArrayList<Element> convertables,
                                    ArrayList<String> libLocations)
  {
    this.imported = schemaLoc;
    this.convertables = convertables;
    this.locations = libLocations;
  }

  public VersionString getVersion()
  {
    return version;
  }

  public String getImport()
  {
    return imported;
  }

  /**
   * The returned array follows the list order, one converter group per element.
   */
  Element[] getConverters()
  {
    return convertables.toArray(new Element[0]);
  }

  @Override
  public String getMessage()
  {
    // A version newer than the current Px version overrides every other wording.
    if (version != null &&
        version.compareTo(SchemaVersion.getCurrent()) > 0)
    {
      return "Encountered schema " + version +
          " which is newer than this version of Platform Express.";
    }
    StringBuffer msg = new StringBuffer();
    if (converters == null)
    {
      msg.append("Encountered schema ").append(
          version == null ? imported : version.toString());
      if (lib != null)
      {
        msg.append(" in library ").append(lib);
      }
      msg.append(" which is too old for this version of Platform Express.");
    }
    else
    {
      if (version == null)
      {
        msg.append("Converting from imported schema ").append(
            imported);
      }
      else
      {
        msg.append("Converting from older schema ").append(
            version);
      }
      if (lib != null)
      {
        msg.append(" encountered in library ").append(lib);
      }
      msg.append('.');
    }
    // The vendor hint is added only when both a library and a version are known, so it never
    // appears for imports.
    if (lib != null && version != null)
    {
      msg.append("\nPlease contact library vendor for update.");
    }

    return msg.toString();
  }

  public boolean isConvertable()
  {
    // An exception is convertable when it has a single converter group or a non-empty list of
    // groups.
    return converters != null ? true : (convertables != null && !convertables.isEmpty());
  }

  @Override
  public String getTitle()
  {
    return "Installed Component Error";
  }

}
