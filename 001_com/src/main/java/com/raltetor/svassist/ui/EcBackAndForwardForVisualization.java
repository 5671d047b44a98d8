/*
 * Empty class that declares no fields or methods.
 */
package com.raltetor.svassist.ui;

public class EcBackAndForwardForVisualization {
}
