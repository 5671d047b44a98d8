/*
 * Works out the shape of pipelined read and write multiplexer trees for RTL generation from
 * parameters read through RaRtlParams. It finds how many mux and flip-flop levels there are, how
 * wide each mux is, how many muxes sit at each level, and which select-bit slice drives each
 * level. The isWrite flag picks which parameters are read. The level count comes from one integer
 * parameter and the widths from a list parameter. Most methods build on getNumMuxLevels and
 * getMuxSizeForMuxLevel, and the string table filled by the static initializer supplies parameter
 * names and label pieces.
 */
package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.util.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RaRtlPipelineUtils
{
    public static final String PIPELINE_SIGNAL_WEN;
    public static final String PIPELINE_SIGNAL_RD;
    /**
     * String table filled once by the static initializer. Entries 0 and 1 name the write and read
     * level-count parameters, and entries 11 and 10 name the write and read mux-size list
     * parameters. The other entries are label pieces, separators and an environment variable name.
     */
    private static final String[] decodedStrings;

    static {
        final String[] strings = new String[12];
        PIPELINE_SIGNAL_RD = decodeString(prepareChars(""));
        PIPELINE_SIGNAL_WEN = decodeString(prepareChars(""));
        strings[0] = decodeString(prepareChars(""));
        strings[1] = decodeString(prepareChars(""));
        strings[2] = decodeString(prepareChars(""));
        strings[3] = decodeString(prepareChars(""));
        strings[4] = decodeString(prepareChars(""));
        strings[5] = decodeString(prepareChars(""));
        strings[6] = decodeString(prepareChars(""));
        strings[7] = decodeString(prepareChars(""));
        strings[8] = decodeString(prepareChars(""));
        strings[9] = decodeString(prepareChars(""));
        strings[10] = decodeString(prepareChars(""));
        strings[11] = decodeString(prepareChars(""));
        decodedStrings = strings;
    }

    /**
     * Reads the pipeline-depth parameter p for the direction and returns ceil((p + 2) / 2). For
     * example p = 0 gives 1 level, p = 1 gives 2 and p = 3 gives 3. The division is done in double
     * so the result rounds up.
     */
    public static int getNumMuxLevels(final RAObject obj, final boolean isWrite)
    {
        return (int)Math.ceil((RaRtlParams.getParamInt(obj, isWrite ? RaRtlPipelineUtils.decodedStrings[0] : RaRtlPipelineUtils.decodedStrings[1]) + 2.0) / 2.0);
    }

    /**
     * Reads the same parameter as getNumMuxLevels but uses integer division, which rounds down,
     * and returns 0 for p below 1. So p = 1 gives 1 flip-flop level against 2 mux levels, while p
     * = 2 gives 2 of each.
     */
    public static int getNumFlipFlopLevels(final RAObject obj, final boolean isWrite) {
        final int val = RaRtlParams.getParamInt(obj, isWrite ? RaRtlPipelineUtils.decodedStrings[0] : RaRtlPipelineUtils.decodedStrings[1]);
        if (val < 1) {
            return 0;
        }
        return (val + 2) / 2;
    }

    /**
     * Counts the muxes at a level, starting from the input-side level (level 1 for writes, the
     * last level for reads). Each step divides the previous level's count by this level's width
     * and rounds up. A level outside 1..levels gives 1. Example: write, widths 4 and 2, 10
     * signals: level 1 gives ceil(10 / 4) = 3 and level 2 gives ceil(3 / 2) = 2.
     */
    public static int getNumMuxesForMuxLevel(final RAObject obj, final int getMuxLevel, final int numSignals, final boolean isWrite) {
        final int levels = getNumMuxLevels(obj, isWrite);
        if (getMuxLevel > levels || getMuxLevel <= 0) {
            return 1;
        }
        // Only the input-side level divides the raw signal count; every other level divides its
        // neighbour's mux count.
        if ((isWrite && getMuxLevel == 1) || (!isWrite && getMuxLevel == levels)) {
            return (int)Math.ceil(numSignals / (double)getMuxSizeForMuxLevel(obj, getMuxLevel, isWrite));
        }
        // The recursion steps toward the input-side level, which the range check above keeps
        // reachable, so it ends.
        final int n = getNumMuxesForMuxLevel(obj, isWrite ? (getMuxLevel - 1) : (getMuxLevel + 1), numSignals, isWrite);
        final int size = getMuxSizeForMuxLevel(obj, getMuxLevel, isWrite);
        final double val = n / (double)size;
        return (int)Math.ceil(val);
    }

    /**
     * Returns the n-th (1-based) entry of the direction's mux-size list, split by
     * RaRtlUtils.getList. It returns -1 when n is not positive or the list has fewer than n
     * entries.
     */
    public static int getMuxSizeForMuxLevel(final RAObject obj, final int n, final boolean isWrite) {
        if (n <= 0) {
            return -1;
        }
        final List<String> sizes = new ArrayList<String>();
        sizes.addAll(RaRtlUtils.getList(isWrite ? RaRtlParams.getParam(obj, RaRtlPipelineUtils.decodedStrings[11]) : RaRtlParams.getParam(obj, RaRtlPipelineUtils.decodedStrings[10])));
        if (sizes.size() < n) {
            return -1;
        }
        int size = -1;
        final String sSize = sizes.get(n - 1);
        try {
            // A non-numeric entry leaves size at -1, the same result as a missing entry.
            size = Integer.parseInt(sSize);
        }
        catch (NumberFormatException ex) {}
        return size;
    }

    /**
     * Select bits for one mux are ceil(log2(size)), so width 4 gives 2, width 5 gives 3 and width
     * 1 gives 0. A -1 width makes Math.log return NaN, which the int cast turns into 0.
     */
    public static int getMuxSelectionSizeForMuxLevel(final RAObject obj, final int n, final boolean isWrite) {
        final int size = getMuxSizeForMuxLevel(obj, n, isWrite);
        final double val = Math.log(size) / Math.log(2.0);
        return (int)Math.ceil(val);
    }

    /**
     * The first loop adds up every level's select width to find the top bit of the combined select
     * vector. The second loop then cuts one slice per level downward from that bit: for writes
     * from the last level down to the requested one, for reads from level 1 up to it. Example:
     * write, widths 4 and 2 (select widths 2 and 1, top bit 2) at level 1 gives "2" for level 2,
     * then 1, delimiter, 0 for level 1.
     */
    public static List<MuxSelector> getMuxSelectorsForMuxLevel(final RAObject obj, final int level, final int offset, final boolean isWrite, final String delimiter) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
    
        final List<MuxSelector> res = new Vector<MuxSelector>();
        final int numLevels = getNumMuxLevels(obj, isWrite);
        // Starting at -1 leaves bitIdx on the highest bit index after the widths are added, not
        // one past it.
        int bitIdx = -1;
        int i = 0;
    
        // with the control flag set, the first pass skips the bound check
        boolean skipCheck = controlFlag;
        while (skipCheck || i < numLevels) {
            skipCheck = false;
            final int size = RaRtlPipelineUtils.getMuxSelectionSizeForMuxLevel(obj, i + 1, isWrite);
            bitIdx += size;
            ++i;
        }
    
        // Number of slices to return. For writes it counts back from the last level, so write
        // level 1 returns a slice for every level.
        final int muxLevel = isWrite ? (numLevels - level + 1) : (level);
        i = 0;
    
        skipCheck = controlFlag;
        while (skipCheck || i < muxLevel) {
            skipCheck = false;
    
            // Both directions take bits from the top of the vector, so the level visited first
            // gets the highest bits.
            final int size2 = RaRtlPipelineUtils.getMuxSelectionSizeForMuxLevel(obj, isWrite ? (numLevels - i) : (i + 1), isWrite);
            final StringBuffer range = new StringBuffer();
    
            // Each slice is written as high index, delimiter, low index, or as a single index when
            // it is one bit wide. Clamping stops a negative index, such as when every width is 0
            // and bitIdx stays at -1.
            range.append(clampNonNegative(bitIdx));
            if (size2 > 1) {
                range.append(delimiter);
                range.append(clampNonNegative(bitIdx - size2 + 1));
            }
    
            res.add(new MuxSelector(size2, range.toString()));
            // Moving down by this width makes the next slice start directly below this one.
            bitIdx -= size2;
    
            i++;
        }
    
        return res;
    }

    private static int clampNonNegative( int value )
    {
        return ( value >= 0 ? value : 0 );
    }

    /**
     * Builds a label from a table piece chosen by direction, a second piece chosen by isRegisters
     * and direction, and idx in decimal.
     */
    public static String getPipeliningProcessLabel(final boolean isWrite, final boolean isRegisters, final int idx) {
        String res = isWrite ? RaRtlPipelineUtils.decodedStrings[6] : RaRtlPipelineUtils.decodedStrings[8];
        res += new StringBuilder("").toString();
        res += (isRegisters ? (isWrite ? RaRtlPipelineUtils.decodedStrings[9] : RaRtlPipelineUtils.decodedStrings[7]) : RaRtlPipelineUtils.decodedStrings[5]);
        res += idx;
        return res;
    }
    /**
     * Gives one name per write-side mux at the level, built from signal and the 1-based mux
     * number. At the last write level nothing is added, so the list is empty. The mux count is
     * recomputed on each pass of the loop.
     */
    public static List<String> getSignalNameAfterEachMux(final RAObject obj, final String signal, final int level, final int numSignals) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> res = new ArrayList<String>();
        int i = 1;
        boolean skipCheck = controlFlag;
        while (skipCheck || i <= getNumMuxesForMuxLevel(obj, level, numSignals, true)) {
            skipCheck = false;
            if (level != getNumMuxLevels(obj, true)) {
                res.add(signal + new StringBuilder("").toString() + i);
            }
            ++i;
        }
        return res;
    }
    /**
     * Base-2 logarithm as a double; 5 gives about 2.32, and constructBinaryValue rounds it up to a
     * bit count.
     */
    public static double getAddressBits(final double inputs) {
        return Math.log(inputs) / Math.log(2.0);
    }
    /**
     * Writes j in binary. When numSelect is above 1, the text goes through String.format with a
     * pattern built around numBits, and spaces are then replaced by zeros, so any padding becomes
     * leading zeros. The result is wrapped in pieces chosen by whether numBits is above 1.
     * Example: numSelect 3 gives numBits = ceil(1.58) = 2.
     */
    public static String constructBinaryValue(final int numSelect, final int j) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final int numBits = (int)Math.ceil(getAddressBits(numSelect));
        String res = "";
        if (numSelect > 1) {
            res = String.format(new StringBuilder("").append(numBits).append("").toString(), Integer.toBinaryString(j)).replace(' ', '0');
            if (controlFlag) {
                res = Integer.toBinaryString(j).toString();
            }
        }
        else {
            res = Integer.toBinaryString(j).toString();
        }
        res = ((numBits > 1) ? new StringBuilder("").toString() : new StringBuilder("").toString()) + res + ((numBits > 1) ? new StringBuilder("").toString() : new StringBuilder("").toString());
        return res;
    }
    /**
     * Returns 2 unless the environment variable named by table entry 4 holds an integer greater
     * than 2, which then becomes the result. A blank, non-numeric or smaller value leaves 2; text
     * with surrounding spaces fails to parse.
     */
    public static int getNumStagesMax() {
        int desiredStages = 2;
        final String envVarLimit = System.getenv(RaRtlPipelineUtils.decodedStrings[4]);
        if (StringUtility.isValidNonWhiteString(envVarLimit)) {
            int lim = -1;
            try {
                lim = Integer.valueOf(envVarLimit);
            }
            catch (NumberFormatException ex) {}
            if (lim > desiredStages) {
                desiredStages = lim;
            }
        }
        return desiredStages;
    }
    /**
     * Returns the mux-size list for a block as unparsed strings, using the same entry-10/11
     * mapping as getMuxSizeForMuxLevel. A null block gives an empty list.
     */
    public static List<String> getPipelineMuxSizes(final RARegisterBlock block, final boolean isWrite) {
        final List<String> sizes = new ArrayList<String>();
        if (block == null) {
            return sizes;
        }
        sizes.addAll(RaRtlUtils.getList(RaRtlParams.getParam(block, isWrite ? RaRtlPipelineUtils.decodedStrings[11] : RaRtlPipelineUtils.decodedStrings[10])));
        return sizes;
    }
    /**
     * Multiplies the widths of levels 1 through getNumMuxLevels, so widths 4 and 2 give 8. A level
     * with no valid width contributes -1 to the product.
     */
    public static int getMuxSizesProduct(final RAObject obj, final boolean isWrite) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        int ret = 1;
        int m = 1;
        boolean skipCheck = controlFlag;
        while (skipCheck || m <= getNumMuxLevels(obj, isWrite)) {
            skipCheck = false;
            ret *= getMuxSizeForMuxLevel(obj, m, isWrite);
            ++m;
        }
        return ret;
    }
    /**
     * Rounds n up to a power of two by way of log2: 5 gives ceil(2.32) = 3 and so 8, and 1 gives
     * 1.
     */
    private static int nextPowerOfTwo(final int n) {
        final double val = Math.log(n) / Math.log(2.0);
        return (int)Math.pow(2.0, Math.ceil(val));
    }
    /**
     * Proposes width pairs whose product is n rounded up to a power of two.
     */
    public static List<String> getProposedMuxSizes(final int n) {
        final int max = nextPowerOfTwo(n);
        return buildMuxSizePairs(max);
    }
    /**
     * Joins the proposals into one string. Table entry 3 goes before the last item and entry 2
     * before each other item after the first. One proposal comes back on its own, and none gives
     * an empty string.
     */
    public static String getProposedMuxSizesStr(final int n) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> cfgs = getProposedMuxSizes(n);
        String proposalStr = "";
        int i = 0;
        boolean skipCheck = controlFlag;
        while (skipCheck || i < cfgs.size()) {
            skipCheck = false;
            final String item = cfgs.get(i);
            if (i > 0) {
                proposalStr += ((i < cfgs.size() - 1) ? RaRtlPipelineUtils.decodedStrings[2] : RaRtlPipelineUtils.decodedStrings[3]);
            }
            proposalStr += item;
            ++i;
        }
        return proposalStr;
    }
    /**
     * Lists pairs "i max/i" for i = 2, 4, 8 and so on while i < max - 1. For max 16 that gives "2
     * 8", "4 4" and "8 2", max 4 gives only "2 2", and max 2 gives none.
     */
    private static List<String> buildMuxSizePairs(final int max) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> res = new ArrayList<String>();
        int i = 2;
        boolean skipCheck = controlFlag;
        while (skipCheck || i < max - 1) {
            skipCheck = false;
            res.add(i + new StringBuilder(" ").toString() + max / i);
            i *= 2;
        }
        return res;
    }

    /**
     * Inputs shorter than two characters have their first character XOR-ed with a fixed mask
     * before decoding; longer inputs pass through unchanged.
     */
    private static char[] prepareChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2d;
        }
        return chars;
    }

    // XOR each character with a repeating five-value key
    private static String decodeString(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one canonical String instance.
        return new String(chars).intern();
    }

    /**
     * Holds one level's select width in bits and its bit-range text from
     * getMuxSelectorsForMuxLevel. It has a setter for the range but not for the width.
     */
    public static class MuxSelector {
        int selectorSize;
        String selectorRange;

        MuxSelector(final int selectorSize, final String selectorRange) {
            this.selectorSize = selectorSize;
            this.selectorRange = selectorRange;
        }

        public int getSelectorSize() {
            return this.selectorSize;
        }

        public String getSelectorRange() {
            return this.selectorRange;
        }

        public void setSelectorRange(final String selectorRange) {
            this.selectorRange = selectorRange;
        }
    }
}
