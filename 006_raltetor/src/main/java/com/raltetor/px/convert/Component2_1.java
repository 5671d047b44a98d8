/*
 * Rejects every conversion request: both convert overloads log the same warning through PxLog,
 * then throw a RuntimeException carrying it, so nothing is ever returned.
 */
package com.raltetor.px.convert;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.XMLDocument;

import java.io.InputStream;

/**
 * This functionality is no longer supported; every conversion attempt fails.
 */
public class Component2_1 implements AutoConverter
{

  /**
   * Arguments are ignored, so calling this has no effect on later conversions.
   */
  @Override
  public void setOptions (String [] arguments)
    throws RuntimeException
  {
  }

  @Override
  public InputStream convert (InputStream inStream)
    throws RuntimeException
  {
    String message = "Converting 1.1 components to 2.1 is no longer supported, please contact your vendor for updates.";
    PxLog.warn(this, message);
    throw new RuntimeException(message);
  }

  @Override
  public XMLDocument convert (XMLDocument parsedDocument)
    throws RuntimeException
  {
    // Same message and outcome as the stream overload, so a caller fails whichever form it uses.
    String message = "Converting 1.1 components to 2.1 is no longer supported, please contact your vendor for updates.";
    PxLog.warn(this, message);
    throw new RuntimeException(message);
  }
}
