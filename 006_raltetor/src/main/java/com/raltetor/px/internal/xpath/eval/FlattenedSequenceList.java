/*
 * Shows an array of values as one flat list, with each nested XPSequence spliced in as its
 * elements; the constructor records running sizes that get and size then use.
 */
package com.raltetor.px.internal.xpath.eval;

import java.util.AbstractList;

class FlattenedSequenceList extends AbstractList<XPValue> {
    private XPValue[] contents;

    // cumulative flattened sizes, or null if no nested sequence is present
    private int[] indices;

    
    FlattenedSequenceList(XPValue[] contents) {
        this.contents = new XPValue[contents.length];
        System.arraycopy(contents, 0, this.contents, 0, contents.length);
        
        // Running totals: for [a, seq(b,c,d), e] indices becomes [1,4,5] and size is 5.
        int[] indices = new int[contents.length];
        boolean seqEncountered = false;
        int i = 0;
        int size = 0;
        while (i < contents.length) {
            if (contents[i] instanceof XPSequence) {
                seqEncountered = true;
                size += contents[i].toList().size();
                indices[i] = size;
            } else {
                size++;
                indices[i] = size;
            }
            ++i;
        }
        // Without any nested sequence, positions map one-to-one, so indices stays null and get
        // reads contents directly.
        if (seqEncountered) {
            this.indices = indices;
        }
    }

    @Override
    public XPValue get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException();
        }
        
        if (indices == null) {
            return contents[index];
        }
        
        // estimate the position, then walk to the element containing the index
        float start = (float) index / size() *  contents.length;
        int startIndex = (int) start;
        if (startIndex >= contents.length) {
            startIndex = contents.length - 1;
        }
        while (startIndex > 0 && indices[startIndex -1] > index) {
            --startIndex;
        }
        while (indices[startIndex] <= index) {
            ++startIndex;
        }
        
        if (contents[startIndex] instanceof XPSequence) {
            int base = startIndex == 0 ? 0 : indices[startIndex - 1];
            return contents[startIndex].toList().get(index - base);
        } else {
            return contents[startIndex];
        }
    }

    @Override
    public int size() {
        // An empty array leaves indices null, so size is 0.
        return indices == null ? contents.length 
                               : indices[contents.length - 1]; 
    }
}
