/*
 * Copies each write to PxLog.dout, flushing it every time, and then to an optional second stream;
 * PxInitializer wraps System.out and System.err this way so console output also reaches the log.
 */
package com.raltetor.px.batch;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.IOException;
import java.io.OutputStream;

class PxOutputStream extends OutputStream {

  private OutputStream tee;

  public PxOutputStream() {
    this( null );
  }

  public PxOutputStream( OutputStream tee ) {
    this.tee = tee;
  }

  public void write( int b ) throws IOException {
    byte buf[] = { (byte)b };
    PxLog.dout.write( b );
    PxLog.dout.flush();
    if( tee != null ) {
      tee.write( b );
    }
  }

  public void write( byte b[] ) throws IOException {
    PxLog.dout.write( b );
    PxLog.dout.flush();
    if( tee != null ) {
      tee.write( b );
    }
  }

  public void write( byte b[], int off, int len ) throws IOException {
    PxLog.dout.write( b, off, len );
    PxLog.dout.flush();
    if( tee != null ) {
      tee.write( b, off, len );
    }
  }

  /**
   * Only the tee needs flushing here, because every write already flushes the log stream.
   */
  public void flush() throws IOException {
    if( tee != null ) {
      tee.flush();
    }
  }
}
