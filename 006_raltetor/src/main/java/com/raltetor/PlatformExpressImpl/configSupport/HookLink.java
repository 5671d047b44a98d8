package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.PlatformExpressImpl.design.PxGuideII;
import com.raltetor.px.common.LinkedListNode;
import com.raltetor.px.common.LinkedNodeList;
import com.raltetor.px.design.PxProperty;

/**
 * A link that points to an PxProperty of type "hook" or "hookConfigurator", optionally with
 * a link to the guide that was running the configurator that contained the hook in the first place.  This Link should
 * be in a reciprocal list with other HookLinks.
 */
public class HookLink extends LinkedListNode {

    /**
     * PxProperty of type "hook" or "hookConfigurator"
     */
    PxProperty configProp;

    /**
     * Guide that was running the configurator that contained "prop" in the first place.
     */
    PxGuideII guide;

    /**
     * Create a HookLink
     *
     * @param configProp A PxProperty of type "hook" or "hookConfigurator"
     */
    HookLink(PxProperty configProp) {
        this.configProp = configProp;
    }

    /**
     * Create a HookLink
     *
     * @param configProp configurator property to hook to
     * @param guide      guide whose configurator it is
     */
    HookLink(PxProperty configProp, PxGuideII guide) {
        this(configProp);
        this.guide = guide;
    }

    /**
     * Insert a link containing the PxProperty at the start of the list
     *
     * @param configProp PxProperty to be contained by the link
     */
    void insert(PxProperty configProp) {
        // The new link holds no guide.
        insert(new HookLink(configProp));
    }

    /**
     * Insert the specified link at the start of the list
     *
     * @param newLink the link to insert
     */
    void insert(HookLink newLink) {
        // A standalone link first creates a list containing itself, so the inserted link becomes
        // its predecessor.
        if (getList() == null) {
            (new LinkedNodeList()).add(this);
        }
        getList().add(0, newLink);
    }

    /**
     * Append a link containing the PxProperty at the end of the list
     *
     * @param configProp PxProperty to be contained by the link
     */
    void append(PxProperty configProp) {
        append(new HookLink(configProp));
    }

    /**
     * Append the specified link at the end of the list
     *
     * @param newLink the link to append
     */
    void append(HookLink newLink) {
        // Lazily creates a list with this link as first member before appending.
        if (getList() == null) {
            (new LinkedNodeList()).add(this);
        }
        getList().add(newLink);
    }

    /**
     * Return the first link in my list, or this if I'm not in a list
     *
     * @return the first link in my list, or this if I'm not in a list
     */
    @SuppressWarnings("unchecked")
    public HookLink getFirst() {
        // Lets callers walk a hook chain from the start whether or not a list was ever created.
        return (HookLink) (getList() == null ? this : getList().getFirst());
    }

    /**
     * Return the link following this link in the list
     *
     * @return the link following this link in the list
     */
    @SuppressWarnings("unchecked")
    public HookLink getNext() {
        return (HookLink) getNextSibling();
    }

    /**
     * Compare contained elements.
     */
    @Override
    public boolean equals(Object other) {
        // Guides are compared by identity, while configProp uses equals; a null configProp here
        // throws.
        if (!(other instanceof HookLink)) return false;
        HookLink otherLink = (HookLink) other;
        if (!configProp.equals(otherLink.configProp)) return false;
        return guide == otherLink.guide;
    }

    /**
     * Compare lists.
     */
    public boolean equivalent(Object other) {
        if (!(other instanceof HookLink)) return false;
        if (getList() == null) {
            if (((HookLink) other).getList() == null)
                return equals(other);
            else
                return false;
        }
        return getList().equals(((HookLink) other).getList());
    }

    /**
     * Get the configurator property
     *
     * @return the configurator property
     */
    public PxProperty getConfigProp() {
        return this.configProp;
    }

    /**
     * Get the guide
     *
     * @return the guide
     */
    public PxGuideII getGuide() {
        return this.guide;
    }
}
