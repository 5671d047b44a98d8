/*
 * Declares an empty class with no fields or methods.
 */
package com.raltetor.px.configurator;

public class PxConfiguratorChain {

}
