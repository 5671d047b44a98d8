package com.raltetor.PlatformExpressImpl.util;

/**
 * The listener list of the design engine; the same list as the library manager's.
 */
public class ListenerList extends com.raltetor.px.impl.lm.utility.ListenerList {
}
