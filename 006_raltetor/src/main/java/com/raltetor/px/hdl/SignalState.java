package com.raltetor.px.hdl;

/**
 * One state of a driver: the value the signal takes and how long it is held. Both are kept as the
 * strings read from or written to the driver properties.
 */
public class SignalState {
  /**
   * The strings are never parsed here; they may be null.
   */
  private String value;
  private String duration;

  /**
   * Leaves value and duration null.
   */
  public SignalState() {
  }

  public SignalState(String value, String duration) {
    this.value = value;
    this.duration = duration;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }
}
