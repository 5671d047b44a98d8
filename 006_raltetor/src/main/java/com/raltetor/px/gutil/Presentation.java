package com.raltetor.px.gutil;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxLocatableDesignObject;
import com.raltetor.PlatformExpressImpl.configSupport.PresentationData;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.Color;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;

/**
 * This class extends the PresentationData in PX for backward compatibility
 */
public class Presentation extends PresentationData
{

/**
 * Constructor
 *  @param ele Element
 */
public Presentation(Element ele)
{
    super(ele);
}

/**
 * Copy constructor
 *  @param data PresentationData
 */
public Presentation(PresentationData data)
{
    super(data.getElement());
}

/**
 * Gets the colors with the specified name
 *  @param eleName String
 *  @return Color[]
 */
private Color[] getColors(String eleName)
{
    // One color per matching element. With none, the array is empty, so callers check the length
    // before indexing.
    Element[] elements = selectElements(eleName, null, false);
    Color[] result = new Color[elements.length];
    for (int i = 0; i < elements.length; i++)
    {
        result[i] = GraphicUtilities.stringToColor(XMLDocument.getValue(elements[i]));
    }
    return result;
}

/**
 * Gets all the colors
 * @return java.awt.Color[]
 */
public Color[] getColors()
{
    return getColors("color");
}

/**
 * Gets the (first) color
  * @return java.awt.Color
 */
public Color getColor()
{
    Color[] colors = getColors();
    // Returns null rather than throwing when there is no color element.
    return colors.length == 0 ? null : colors[0];
}

/**
 * Gets the (first) text color
 * @return Color
 */
public Color getTextColor()
{
    Color[] colors = getColors("textColor");
    return colors.length == 0 ? null : colors[0];
}

/**
 * Gets the icon
 *  @param owner PxLocatableDesignObject
 *  @return  ImageIcon
 */
public ImageIcon getIcon(PxLocatableDesignObject owner)
{
    String icon = XMLDocument.getChildValue(getElement(), "icon");
    // No icon child means no icon. A blank value is rejected inside getImageIcon.
    if (icon == null)
    {
        return null;
    }

    return getImageIcon(icon, owner);
}

/**
 * Loads an image icon, first treating the path as a URL and otherwise as a file path
 * resolved through the owner, if any. A failed load is logged as a warning.
 *  @param iconPath String
 *  @param owner PxLocatableDesignObject
 *  @return ImageIcon
 */
public static ImageIcon getImageIcon(String iconPath, PxLocatableDesignObject owner)
{

  if (!StringUtility.isValidNonWhiteString( iconPath ) )
  {
    return null;
  }
  URL testerURL = null;
  String testerPath = null;
  ImageIcon imageIcon = null;
  iconPath = iconPath.trim();
  PxLog.log( null, "Locating Icon : " + iconPath, 3);
  // first try initializing the ImageIcon as a URL
  try
  {
    // A plain file path makes the URL constructor throw MalformedURLException, which sends control
    // to the file-path branch.
    testerURL = new URL( iconPath );
    imageIcon = new ImageIcon( testerURL );
    // the ImageIcon(URL) will never return a null object.
    // in case of failure, it swallows the file not found and makes the imageICon with zero height/width
    PxLog.log( null, " Located " + testerURL.toString() + " as a valid URL for the image.", 3);
  }
  catch (Exception e)
  {
    // not usable as a URL, so try it as a file path
    if (owner != null)
    {
      // this is a design object store based presentation
      // the image path should be able to resolve with respect to the startup file path
      testerPath = owner.locatePath( iconPath );
    }
    else
    {
      // this is a tools presentation,
      // no further trial, we assume file path, let image icon resolve it or fail it.
      testerPath = iconPath;
    }
    // If the owner cannot resolve the path, imageIcon stays null and the warning below is logged.
    if ( StringUtility.isValidNonWhiteString( testerPath ) )
    {
      PxLog.log( null, " Image path resolved to " + testerPath, 3);
      imageIcon = new ImageIcon( testerPath );
    }
  }
  // A failed URL or file load still yields an ImageIcon, so failure is judged by load status, not
  // null. The icon is returned either way.
  if ((imageIcon == null) || ( (imageIcon != null) && (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE)))
  {
    // The owner's name is appended only for a PxComponent. Otherwise the warning ends in " for ".
    String ownerId = " for ";
    if (owner != null)
    {
      if (owner instanceof PxComponent)
      {
        ownerId += ((PxComponent)owner).getDisplayName();
      }
    }
    PxLog.warn( null, "Image " + iconPath + " Load Unsuccesful" + ownerId);
  }
  return imageIcon;

}
}
