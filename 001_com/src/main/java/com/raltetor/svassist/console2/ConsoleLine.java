/*
 * Holds one console line's matched region, text, hyperlink bounds and the offset at which the line
 * starts in the console text. It hands the region back shifted by that offset, so callers get
 * positions in the whole console text.
 */
package com.raltetor.svassist.console2;

import org.eclipse.jface.text.IRegion;

public class ConsoleLine {

  IRegion region;

  String text;

  int offset;

  int hyperStart;

  int hyperEnd;

  public static int counter;

  public ConsoleLine(IRegion region, String text, int offset, int hyperStart, int hyperEnd) {
    this.region = region;
    this.text = text;
    this.offset = offset;
    this.hyperStart = hyperStart;
    this.hyperEnd = hyperEnd;
  }

  public IRegion getRegion() {
    if (region == null) {
      return null;
    }

    // The returned view reads region and offset at each call, so a later setRegion shows through.
    // Example: a region at offset 4, length 10 on a line starting at 120 gives offset 124, length
    // 10.
    return new IRegion() {

      public int getOffset() {
        return region.getOffset() + offset;
      }

      public int getLength() {
        return region.getLength();
      }
    };
  }

  public void setRegion(IRegion region) {
    this.region = region;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getHyperStart() {
    return hyperStart;
  }

  public void setHyperStart(int hyperStart) {
    this.hyperStart = hyperStart;
  }

  public int getHyperEnd() {
    return hyperEnd;
  }

  public void setHyperEnd(int hyperEnd) {
    this.hyperEnd = hyperEnd;
  }
}
