/*
 * Rewrites a list of EditScript.EditOp entries so that ops of type 8 move behind ops of other
 * types. reduceAll repeatedly finds a type-8 op followed by another type. applyOperation then
 * picks a merge by the later op's type: 1, 2 or 4. Each merge swaps the pair and adjusts positions
 * and counts in place. It takes new ops from target.acquire and hands dropped ones to
 * target.release.
 */
package app.core;

import androidx.recyclerview.widget.OpReorderer.Callback;
import java.util.List;

/**
 * Main class implementing operational transformations between different edit types.
 */
public class DeltaMerger {
    public final Callback target;

    public DeltaMerger(Callback target) {
        this.target = target;
    }

    /**
     * Scans from the end and returns the last type-8 op that has a non-8 op somewhere after it, or
     * -1; the flag is set by non-8 ops. Because the scan returns at the first such 8 it meets, the
     * op at index + 1 is never type 8. Example: types [1, 8, 2, 8] give 1, while [8, 8] gives -1.
     */
    public final int findFirstReducibleIndex(List<EditScript.EditOp> operations) {
        boolean foundMove = false;
        for (int i = operations.size() - 1; i >= 0; i--) {
            if (operations.get(i).type != 8) {
                foundMove = true;
            } else {
                if (foundMove) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns only once findFirstReducibleIndex finds no type-8 op ahead of a non-8 op.
     */
    public void reduceAll(List<EditScript.EditOp> operations) {
        while (true) {
            int index = findFirstReducibleIndex(operations);
            if (index == -1) {
                return;
            }
            applyOperation(operations, index, index + 1);
        }
    }

    /**
     * op1's position and count are used as two positions. Those at or after op2.position grow by
     * op2.count, and op2.position moves by +1 when only op1.position lies below it, or by -1 when
     * only op1.count does. Example: op1 (2, 5) and op2 (3, 2) end as op2 (4, 2), then op1 (2, 7).
     */
    public final void mergeInsert(List<EditScript.EditOp> operations, int index1, EditScript.EditOp op1, int index2,
                                  EditScript.EditOp op2) {
        int originalPos = 0;
        if (op1.count < op2.position) {
            originalPos--;
        }
        if (op1.position < op2.position) {
            originalPos++;
        }
        if (op2.position <= op1.position) {
            op1.position += op2.count;
        }
        if (op2.position <= op1.count) {
            op1.count += op2.count;
        }
        op2.position += originalPos;
        operations.set(index1, op2);
        operations.set(index2, op1);
    }

    public final void applyOperation(List<EditScript.EditOp> operations, int index1, int index2) {
        EditScript.EditOp currentOp = operations.get(index1);
        EditScript.EditOp nextOp = operations.get(index2);
        switch (nextOp.type) {
            case 1:
                mergeInsert(operations, index1, currentOp, index2, nextOp);
                break;
            case 2:
                mergeRemove(operations, index1, currentOp, index2, nextOp);
                break;
            case 4:
                mergeMove(operations, index1, currentOp, index2, nextOp);
                break;
        }
    }

    /**
     * currentDeletion records whether op1.position is at or above op1.count; this picks strict or
     * non-strict comparisons later on. reversed marks an op2 that spans exactly the gap between
     * op1's two values; op1 is then dropped and released.
     */
    public void mergeRemove(List<EditScript.EditOp> operations, int index1, EditScript.EditOp op1, int index2,
                            EditScript.EditOp op2) {
        boolean reversed = false;
        boolean currentDeletion;
        if (op1.position < op1.count) {
            if (op2.position == op1.position && op2.count == (op1.count - op1.position)) {
                reversed = true;
            }
            currentDeletion = false;
        } else {
            currentDeletion = true;
            if (op2.position == op1.count + 1 && op2.count == (op1.position - op1.count)) {
                reversed = true;
            }
        }

        // When op1.count lies inside op2's range, op2 shrinks by one and op1 turns into a type-2
        // op of count 1. op2 is removed and released if its count reaches 0, and nothing is
        // swapped.
        if (op1.count < op2.position) {
            op2.position--;
        } else if (op1.count < op2.position + op2.count) {
            op2.count--;
            op1.type = 2;
            op1.count = 1;
            if (op2.count == 0) {
                operations.remove(index2);
                target.release(op2);
            }
            return;
        }

        // When op1.position splits op2's range, op2 keeps the lower part and additionalOp takes
        // the overlap. Example: op1 (3, 8) and op2 (1, 5) give overlap 3, additionalOp (4, 3) and
        // op2 (1, 2).
        EditScript.EditOp additionalOp = null;
        if (op1.position <= op2.position) {
            op2.position++;
        } else if (op1.position < op2.position + op2.count) {
            int overlap = op2.position + op2.count - op1.position;
            additionalOp = target.acquire(2, op1.position + 1, overlap, null);
            op2.count = op1.position - op2.position;
        }

        if (reversed) {
            operations.set(index1, op2);
            operations.remove(index2);
            target.release(op1);
            return;
        }

        // Continuing the example with the flag false: op1 (3, 8) becomes (3, 5) after
        // additionalOp, then (1, 3) after op2.
        if (currentDeletion) {
            if (additionalOp != null) {
                if (op1.position > additionalOp.position) {
                    op1.position -= additionalOp.count;
                }
                if (op1.count > additionalOp.position) {
                    op1.count -= additionalOp.count;
                }
            }
            if (op1.position > op2.position) {
                op1.position -= op2.count;
            }
            if (op1.count > op2.position) {
                op1.count -= op2.count;
            }
        } else {
            if (additionalOp != null) {
                if (op1.position >= additionalOp.position) {
                    op1.position -= additionalOp.count;
                }
                if (op1.count >= additionalOp.position) {
                    op1.count -= additionalOp.count;
                }
            }
            if (op1.position >= op2.position) {
                op1.position -= op2.count;
            }
            if (op1.count >= op2.position) {
                op1.count -= op2.count;
            }
        }

        // op1 is dropped if its two values became equal. additionalOp goes in front of op2, so the
        // example ends as [(4, 3), (1, 2), (1, 3)].
        operations.set(index1, op2);
        if (op1.position != op1.count) {
            operations.set(index2, op1);
        } else {
            operations.remove(index2);
        }
        if (additionalOp != null) {
            operations.add(index1, additionalOp);
        }
    }

    /**
     * Uses the same range tests as mergeRemove. extraOp1 (count 1 at op1.position) and extraOp2
     * (the overlap from op1.position + 1) carry op2's payload.
     */
    public void mergeMove(List<EditScript.EditOp> operations, int index1, EditScript.EditOp op1, int index2,
                          EditScript.EditOp op2) {
        EditScript.EditOp extraOp1 = null;
        EditScript.EditOp extraOp2 = null;

        if (op1.count < op2.position) {
            op2.position--;
        } else if (op1.count < op2.position + op2.count) {
            op2.count--;
            extraOp1 = target.acquire(4, op1.position, 1, op2.payload);
        }

        if (op1.position <= op2.position) {
            op2.position++;
        } else if (op1.position < op2.position + op2.count) {
            int overlap = op2.position + op2.count - op1.position;
            extraOp2 = target.acquire(4, op1.position + 1, overlap, op2.payload);
            op2.count -= overlap;
        }

        // The final order is extraOp2, extraOp1, op2, then op1; op2 is removed and released when
        // its count reached 0.
        operations.set(index2, op1);
        if (op2.count > 0) {
            operations.set(index1, op2);
        } else {
            operations.remove(index1);
            target.release(op2);
        }
        if (extraOp1 != null) {
            operations.add(index1, extraOp1);
        }
        if (extraOp2 != null) {
            operations.add(index1, extraOp2);
        }
    }
}
