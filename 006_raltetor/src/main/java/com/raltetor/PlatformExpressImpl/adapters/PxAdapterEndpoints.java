/*
 * Holds ordered lists of input and output bus interfaces and hands them out as arrays.
 * Construction and the add methods are package-private, so only this package can build or extend
 * an instance, while any caller can read it.
 */
package com.raltetor.PlatformExpressImpl.adapters;

import com.raltetor.PlatformExpress.design.PxBusInterface;

import java.util.ArrayList;
import java.util.List;

/*
 * Links one or more input bus interfaces to one or more output bus interfaces.
 */
public class PxAdapterEndpoints {  
  private List <PxBusInterface> input;      // may hold several interfaces
  private List <PxBusInterface> output;
 
  PxAdapterEndpoints () {
    input =  new ArrayList<PxBusInterface>();
    output = new ArrayList<PxBusInterface>();
  }
  
  /**
   * Each list starts with capacity one because this form holds one input and one output; later add
   * calls still grow the lists.
   */
  PxAdapterEndpoints  (PxBusInterface input, PxBusInterface output) {
    this.input =  new ArrayList<PxBusInterface>(1);
    this.output = new ArrayList<PxBusInterface>(1);
    addInput(input);
    addOutput(output);
  }
    
  void addInput (PxBusInterface input) {
    this.input.add(input);
  }
  
  void addOutput (PxBusInterface output) {
    this.output.add(output);
  }
  
  /**
   * toArray fills a new array sized to the list, so changing the returned array leaves the stored
   * inputs unchanged.
   */
  public PxBusInterface[] getInputs() {
    return input.toArray(new PxBusInterface[input.size()]);
  }

  public PxBusInterface[] getOutputs() {
    return output.toArray(new PxBusInterface[output.size()]);
  }
}
