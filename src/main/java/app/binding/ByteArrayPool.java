/*
 * Hands out fixed-size byte allocations and takes them back for reuse, with every stateful method
 * holding the instance lock. Free Allocation objects form a stack at the front of
 * availableAllocations, and availableCount marks its top. allocate pops from that stack or creates
 * a fresh array, while release and releaseAll push onto it. trim drops free entries beyond what
 * targetSize needs but keeps those that slice backingBuffer. setTargetSize calls trim when the
 * target shrinks, and reset does so through it.
 */
package app.binding;

import androidx.core.util.Preconditions;

import java.util.Arrays;

public final class ByteArrayPool implements Allocator {


    /**
     * When true, reset drops the target to zero, so every free allocation beyond the backingBuffer
     * slices is trimmed.
     */
    public final boolean trimOnReset;

    public final int individualAllocationSize;
    /**
     * A single array cut into initialAllocationCount equal pieces at construction, or null when
     * that count is zero.
     */
    public final byte[] backingBuffer;

    /**
     * Free allocations occupy indices 0 to availableCount - 1, and the slots above them are null.
     */
    public Allocation[] availableAllocations;
    /**
     * Allocations handed out and not yet released; trim keeps enough free entries to reach
     * targetSize on top of these.
     */
    public int allocatedCount;
    public int availableCount;
    /**
     * Desired pool size in bytes, which trim converts into a count of allocations.
     */
    public int targetSize;


    private static final int INITIAL_ALLOCATION_ARRAY_SIZE = 100;

    public ByteArrayPool(boolean trimOnReset, int individualAllocationSize) {
        this(trimOnReset, individualAllocationSize, 0);
    }

    public ByteArrayPool(
            boolean trimOnReset, int individualAllocationSize, int initialAllocationCount) {
        Preconditions.checkArgument(individualAllocationSize > 0);
        Preconditions.checkArgument(initialAllocationCount >= 0);
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
        this.availableCount = initialAllocationCount;
        // The 100 extra slots leave room for pushes before allocate has to grow the array.
        availableAllocations = new Allocation[initialAllocationCount + INITIAL_ALLOCATION_ARRAY_SIZE];

        if (initialAllocationCount > 0) {
            backingBuffer = new byte[initialAllocationCount * individualAllocationSize];
            for (int i = 0; i < initialAllocationCount; i++) {
                // Allocation i starts at byte i * individualAllocationSize, so with size 64 and
                // three allocations the offsets are 0, 64 and 128.
                int allocationOffset = i * individualAllocationSize;
                availableAllocations[i] = new Allocation(backingBuffer, allocationOffset);
            }
        } else {
            backingBuffer = null;
        }
    }

    @Override
    public synchronized Allocation allocate() {
        allocatedCount++;
        Allocation allocation;
        if (availableCount > 0) {
            // Pops the top free entry and nulls its slot, so the array keeps no stale reference.
            allocation = Preconditions.checkNotNull(availableAllocations[--availableCount]);
            availableAllocations[availableCount] = null;
        } else {
            allocation = new Allocation(new byte[individualAllocationSize], 0);
            // Doubles the array once outstanding allocations exceed its length, so each of them
            // can later be pushed back by release; with length 100, the 101st outstanding
            // allocation grows it to 200.
            if (allocatedCount > availableAllocations.length) {
                availableAllocations = Arrays.copyOf(availableAllocations, availableAllocations.length * 2);
            }
        }
        return allocation;
    }

    @Override
    public synchronized void release(Allocation allocation) {
        availableAllocations[availableCount++] = allocation;
        allocatedCount--;
        // Wakes any threads waiting on this pool's monitor.
        notifyAll();
    }

    @Override
    public synchronized void releaseAll(Allocator.AllocationNode allocationNode) {
        // Pushes each node's allocation and follows next until it reaches null.
        while (allocationNode != null) {
            availableAllocations[availableCount++] = allocationNode.getAllocation();
            allocatedCount--;
            allocationNode = allocationNode.next();
        }
        notifyAll();
    }

    @Override
    public synchronized void trim() {
        // Target in whole allocations, rounded up: targetSize 1000 with size 256 gives 4, and with
        // 1 allocated, 3 free entries are kept.
        int targetAllocationCount = MathUtil.ceilDivide(targetSize, individualAllocationSize);
        int targetAvailableCount = Math.max(0, targetAllocationCount - allocatedCount);
        if (targetAvailableCount >= availableCount) {
            return;
        }
        int firstGapIndex = targetAvailableCount;
        if (backingBuffer != null) {
            // Move allocations backed by the shared buffer to the front so they are kept.
            int lastNonBackingIndex = 0;
            int lastReleasedBackingIndex = availableCount - 1;
            // Two-pointer partition: the front index skips backing-buffer entries, the back index
            // skips others, and each mismatched pair is swapped. At the end, lastNonBackingIndex
            // equals the number of free backing-buffer entries.
            while (lastNonBackingIndex <= lastReleasedBackingIndex) {
                Allocation allocation = Preconditions.checkNotNull(availableAllocations[lastNonBackingIndex]);
                if (allocation.data == backingBuffer) {
                    lastNonBackingIndex++;
                } else {
                    Allocation backingAllocation =
                            Preconditions.checkNotNull(availableAllocations[lastReleasedBackingIndex]);
                    if (backingAllocation.data == backingBuffer) {
                        availableAllocations[lastNonBackingIndex++] = backingAllocation;
                        availableAllocations[lastReleasedBackingIndex--] = allocation;
                    } else {
                        lastReleasedBackingIndex--;
                    }
                }
            }
            // Every backing-buffer entry is kept, because the pool holds backingBuffer in a final
            // field anyway; with 3 such entries and a target of 1, the first 3 stay.
            firstGapIndex = Math.max(targetAvailableCount, lastNonBackingIndex);
            if (firstGapIndex >= availableCount) {
                return;
            }
        }
        // Nulls the dropped slots so the pool no longer references those allocations.
        Arrays.fill(availableAllocations, firstGapIndex, availableCount, null);
        availableCount = firstGapIndex;
    }


    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }

    public synchronized void setTargetSize(int targetSize) {
        // Only a smaller target triggers trim; a larger one takes effect at the next trim.
        boolean targetSizeReduced = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (targetSizeReduced) {
            trim();
        }
    }

    public synchronized void reset() {
        if (trimOnReset) {
            setTargetSize(0);
        }
    }

}
