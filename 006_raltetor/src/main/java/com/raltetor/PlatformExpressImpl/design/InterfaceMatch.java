/*
 * Pairs the bus interfaces of an existing component with those of a replacement component. Each
 * old interface gets a NewCandidates list and each new interface an OldCandidates list. Every
 * compatible pair becomes a Ranked entry placed in both lists and scored from the sameType,
 * sameOrder and sameName bits. Resolving a list keeps one entry and removes every other entry from
 * both lists it sits in, so other lists shrink and often end with a single choice. findMatches
 * builds the lists, sets aside unconnected old interfaces, drops new interfaces that do not
 * require a connection, resolves the lists and reads the pairs off the old side.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Matches the bus interfaces of an existing component to those of a
 * replacement component with the same bus type and role, preferring
 * interfaces with the same id.
 * 
 * @see PxInterfaceMapII
 */
class InterfaceMatch implements PxInterfaceMapII
{
    PxBusInterface oldIfc;
    PxBusInterface newIfc;

    private InterfaceMatch(PxBusInterface oldIfc, PxBusInterface newIfc)
    {
        this.oldIfc = oldIfc;
        this.newIfc = newIfc;
    }

    /**
     * Gets the original bus interface for this PxInterfaceMapII.
     *
     * @return The original bus interface.
     */
    public PxBusInterface getOriginalBusInterface()
    {
        return oldIfc;
    }

    /**
     * Gets the replacement bus interface for this PxInterfaceMapII.
     *
     * @return The replacement bus interface.
     */
    public PxBusInterface getReplacementBusInterface()
    {
        return newIfc;
    }
    
    /**
     * Ranked entries for one interface, kept with the highest ranking first; resolved marks that
     * this list's choice is final.
     */
    private static class CandidateList extends LinkedList
    {
        /**
         * Set once any entry with the sameOrder bit is placed; findMatches uses it to give
         * sameOrder to pairs in step by position: with old A, B and new X, Y of one type, A-X and
         * B-Y get the bit while A-Y and B-X do not.
         */
        boolean hasOrderedMember;
        boolean resolved;

        public boolean isResolved()
        {
            return resolved;
        }

        /**
         * Inserts before the first entry with a lower ranking, so equal rankings keep their
         * arrival order: rankings 5, 7, 5 placed in turn give 7, 5, 5.
         */
        void place(Ranked rank)
        {
            ListIterator it = listIterator();
            if ((rank.ranking&sameOrder) != 0)
            {
                hasOrderedMember = true;
            }
            while (it.hasNext())
            {
                Object o = it.next();
                if (rank.compareTo(o)>0)
                {
                    it.previous();
                    it.add(rank);
                    return;
                }
            }
            add(rank);
        }
        
        /**
         * Keeps item, removes every other entry from both of its lists, then lets item resolve its
         * other list to the same pair; with null every entry is removed and the list resolves to
         * no match. It walks an array copy because the removals change this list.
         */
        void resolve(Ranked item)
        {
            if (resolved) return;
            resolved = true;
            Ranked[] items = (Ranked[])toArray(new Ranked[size()]);
            for (Ranked item1 : items)
            {
                if (item1 == item)
                {
                    item.resolve(this);
                }
                else
                {
                    item1.remove();
                }
            }
        }

        /**
         * The default choice is the first entry, which is the highest ranked.
         */
        void resolve()
        {
            if (isEmpty())
            {
                resolve(null);
            }
            else
            {
                resolve((Ranked)getFirst());
            }
        }
        
        /**
         * Null both while unresolved and when the list resolved to nothing.
         */
        Ranked getResolution()
        {
            if (resolved && !isEmpty())
            {
                return (Ranked)getFirst();
            }
            return null;
        }
    }

    /**
     * Candidates for one new interface; id, bus type and role come from that interface, with role
     * 1 for master and -1 otherwise.
     */
    private static class OldCandidates extends CandidateList
    {
        PxBusInterface replacement;

        OldCandidates(PxBusInterface replacement)
        {
            this.replacement = replacement;
        }

        String getId()
        {
            return replacement.getId();
        }
        
        VLNVT getType()
        {
            return replacement.getBusId();
        }

        int getRole()
        {
            return replacement.isMaster()? 1 : -1;
        }

        boolean isRequired()
        {
            return ((PxBusInterfaceII)replacement).isConnectionRequired();
        }

        @Override
        void resolve()
        {
            Iterator it = iterator();
            while (it.hasNext())
            {
                Ranked item = (Ranked)it.next();
                if (item.existing.isConnected())
                {
                    resolve(item);
                    return;
                }
            }
            resolve(null);   
        }
    }
    
    private static class NewCandidates extends CandidateList
    {
        PxBusInterface oldIfc;
        /**
         * Cached on first use; null means not yet asked.
         */
        Boolean isConnected;
        
        NewCandidates(PxBusInterface oldIfc)
        {
            this.oldIfc = oldIfc;
        }

        String getId()
        {
            return oldIfc.getId();
        }
        
        VLNVT getType()
        {
            return oldIfc.getBusId();
        }

        int getRole()
        {
            return oldIfc.isMaster()? 1 : -1;
        }

        boolean isConnected()
        {
            if (isConnected == null)
            {
                isConnected = oldIfc.isConnected()? Boolean.TRUE : Boolean.FALSE;
            }
            return isConnected.booleanValue();
        }
    }

    /**
     * One compatible pair, held in both lists at once; rankings lie between 1 and 7, so the
     * subtraction in compareTo cannot overflow and a higher ranking compares greater.
     */
    private static class Ranked implements Comparable
    {
        int ranking;
        OldCandidates replacement;
        NewCandidates existing;

        public int compareTo(Object arg)
        {
            return ranking - ((Ranked)arg).ranking;
        }
        
        /**
         * The constructor places the entry in both lists, so creating it is all that is needed to
         * register it.
         */
        Ranked(int ranking, OldCandidates replacement, NewCandidates existing)
        {
            this.ranking = ranking;
            this.replacement = replacement;
            this.existing = existing;
            replacement.place(this);
            existing.place(this);
        }

        void remove()
        {
            replacement.remove(this);
            existing.remove(this);
        }

        /**
         * Called by the list that chose this entry, and resolves the opposite list so both sides
         * agree on the pair.
         */
        void resolve(CandidateList resolvingList)
        {
            if (resolvingList == existing)
            {
                replacement.resolve(this);
            }
            else
            {
                existing.resolve(this);
            }
        }
    }
    
    // resolve a list.
    private static void resolveList(LinkedList list)
    {
        boolean allResolved;
        do {
            allResolved = true;
            CandidateList cl;
            Iterator it = list.iterator();
            boolean singleFound = false;
            while (it.hasNext())
            {
                cl = (CandidateList)it.next();
                if (cl.isResolved())
                {
                    continue;
                }
                int size = cl.size();
                if (size <= 1)
                {
                    cl.resolve();
                    if (size == 1)
                    {
                        singleFound = true;
                    }
                }
                else
                {
                    allResolved = false;
                }
            }
            // Forcing happens only when no single-entry list was resolved and some list is still
            // unresolved.
            if (!singleFound || allResolved)
            {
                // no single elements found in list
                if (!allResolved)
                {
                    int unresCount = 0;
                    int minSize = Integer.MAX_VALUE;
                    int minRankedSize = Integer.MAX_VALUE;
                    CandidateList found = null;
                    it = list.iterator();
                    while (it.hasNext())
                    {
                        cl = (CandidateList)it.next();
                        if (cl.isResolved()) continue;
                        unresCount++;
                        int size = cl.size();
                        // Reaching here means the pass only resolved empty lists, which removes
                        // nothing, so every unresolved list still has at least two entries.
                        Iterator it2 = cl.iterator();
                        int r1 = ((Ranked)it2.next()).ranking;
                        int r2 = ((Ranked)it2.next()).ranking;
                        // A list whose top two rankings differ has a clear preference and beats
                        // any tied list. For example, lists ranked 7,1,1 and 1,1 pick the first
                        // despite its size. Among lists of one kind, the smallest wins.
                        if (r1 == r2)
                        {
                            // only want the smallest if there are no ranked lists
                            if (minRankedSize == Integer.MAX_VALUE)
                            {
                                if (size < minSize)
                                {
                                    minSize = size;
                                    found = cl;
                                }
                            }
                        }
                        else
                        {
                            // ranked lists trump non-ranked lists
                            if (size < minRankedSize)
                            {
                                minRankedSize = size;
                                found = cl;
                            }
                        }
                    }
                    found.resolve();
                    // Stops once the forced list was the last unresolved one; otherwise another
                    // pass follows.
                    allResolved = unresCount < 2;
                }
            }
        } while (!allResolved);
    }

    /**
     * Only resolved old-side lists with an entry yield a pair, joining the old interface with the
     * chosen new one.
     */
    private static void addMatches(List connections,List matches)
    {
        Iterator it = connections.iterator();
        while (it.hasNext())
        {
            NewCandidates nc = (NewCandidates)it.next();
            Ranked res = nc.getResolution();
            if (res == null) continue;
            InterfaceMatch match = new InterfaceMatch(nc.oldIfc,res.replacement.replacement);
            matches.add(match);
        }
    }
    
    /**
     * Bits of a ranking: a matching id (4) outweighs matching position (2), and both outweigh type
     * alone, so 5 (type and id) beats 3 (type and position).
     */
    private static final int sameType = 1;
    private static final int sameOrder = 2;
    private static final int sameName = 4;
    
    // returns an array of related old and new interfaces
    static InterfaceMatch[] findMatches(PxComponent existing, PxComponent replacement)
    {
        PxBusInterface[] oldIfcs = existing.getBusInterfaces();
        PxBusInterface[] newIfcs = replacement.getBusInterfaces();
        LinkedList matches;
        LinkedList oldList = new LinkedList();
        LinkedList newList = new LinkedList();
        LinkedList oldUnconn = null;
        LinkedList oldMasters = null;
        
        for (PxBusInterface oldIfc : oldIfcs)
        {
            oldList.add(new NewCandidates(oldIfc));
        }
        for (PxBusInterface newIfc : newIfcs)
        {
            newList.add(new OldCandidates(newIfc));
        }
        Iterator oldi = oldList.iterator();
        Iterator newi;
        NewCandidates nc;
        String oldId;
        VLNVT oldType;
        int oldRole;

        // first match everything
        while (oldi.hasNext())
        {
            newi = newList.iterator();
            nc = (NewCandidates)oldi.next();
            oldId = nc.getId();
            oldType = nc.getType();
            oldRole = nc.getRole();
            while (newi.hasNext())
            {
                OldCandidates oc = (OldCandidates)newi.next();
                VLNVT newType = oc.getType();
                // Only interfaces with equal bus type and the same role, master or not, can be
                // paired.
                if (newType.equals(oldType) && oldRole == oc.getRole())
                {
                    int rank = sameType;
                    if (oldId.equals(oc.getId()))
                    {
                        rank |= sameName;
                    }
                    if (!oc.hasOrderedMember && !nc.hasOrderedMember)
                    {
                        rank |= sameOrder;
                    }
                    new Ranked(rank,oc,nc);
                }
            }
        }

        // move the unconnected old interfaces to their own list
        oldi = oldList.iterator();
        while (oldi.hasNext())
        {
            nc = (NewCandidates)oldi.next();
            // Unconnected old interfaces go to their own list and are resolved last, so connected
            // ones claim partners first.
            PxBusInterface oldIfc = existing.getBusInterface(nc.getId());
            if (oldIfc.getConnectedBusInterface() != null) continue;
            oldi.remove();
            if (oldUnconn == null)
            {
                oldUnconn = new LinkedList();
            }
            oldUnconn.add(nc);
        }

        // new interfaces that don't require a connection do not figure
        // into the computation either
        newi = newList.iterator();
        while (newi.hasNext())
        {
            OldCandidates oc = (OldCandidates)newi.next();
            // These entries are never resolved from the new side, but they stay in the old-side
            // lists and can still be chosen when those resolve.
            if (!oc.isRequired())
            {
                newi.remove();
            }
        }

        if (oldMasters != null)
        {
            resolveList(oldMasters);
        }
        // Connected old interfaces resolve first, then the new side, which accepts only connected
        // partners, then the unconnected old ones from whatever is left.
        resolveList(oldList);
        resolveList(newList);
        if (oldUnconn != null)
        {
            resolveList(oldUnconn);
        }
        
        // gather the resolution
        matches = new LinkedList();
        addMatches(oldList,matches);
        if (oldMasters != null)
        {
            addMatches(oldMasters,matches);
        }
        if (oldUnconn != null)
        {
            addMatches(oldUnconn,matches);
        }

        // Pairs come out in old-interface order, connected ones before unconnected ones.
        return (InterfaceMatch[])matches.toArray(new InterfaceMatch[matches.size()]);
    }
}
