/*
 * Checks up to four comparisons between two values and two bounds against a flag mask. Each 4-bit
 * group of the mask selects which outcomes (greater, equal or less) are acceptable for one
 * value–bound pair.
 */
package app.core;

public class BitmaskMatcher {
    public int boundLower;
    public int boundUpper;
    public int valueLower;
    public int valueUpper;
    public int stateMask = 0;

    public void addFlags(int flags) {
        this.stateMask |= flags;
    }

    public void clearFlags() {
        this.stateMask = 0;
    }

    /**
     * A group is checked only if one of its bits is set. The comparison bit is shifted into that
     * group (valueLower/boundLower at 0, valueLower/boundUpper at 4, valueUpper/boundLower at 8,
     * valueUpper/boundUpper at 12) and must overlap the mask. Example: mask 3 with valueLower 5
     * and boundLower 5 gives 2, and 2 & 3 is nonzero, so the check passes.
     */
    public boolean matchesAll() {
        if ((this.stateMask & 7) != 0 && (this.stateMask & this.compareValues(this.valueLower, this.boundLower) << 0) == 0) {
            return false;
        } else if ((this.stateMask & 112) != 0 && (this.stateMask & this.compareValues(this.valueLower, this.boundUpper) << 4) == 0) {
            return false;
        } else if ((this.stateMask & 1792) != 0 && (this.stateMask & this.compareValues(this.valueUpper, this.boundLower) << 8) == 0) {
            return false;
        } else {
            return (this.stateMask & 28672) == 0 || (this.stateMask & this.compareValues(this.valueUpper, this.boundUpper) << 12) != 0;
        }
    }

    public void setBounds(int lowerBound, int upperBound, int lowerValue, int upperValue) {
        this.boundLower = lowerBound;
        this.boundUpper = upperBound;
        this.valueLower = lowerValue;
        this.valueUpper = upperValue;
    }

    /**
     * Returns one distinct bit per outcome: 1 for greater, 2 for equal, 4 for less.
     */
    public int compareValues(int value, int bound) {
        return value > bound ? 1 : (value == bound ? 2 : 4);
    }
}
