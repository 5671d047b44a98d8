/*
 * Kinds of ad hoc connection; PxAdhocConnectionNets groups only the RTL ones.
 */
package com.raltetor.PlatformExpressImpl.design;

public enum PxAdhocConnectionType {
	RTL, TLM, NEUTRAL;
}
