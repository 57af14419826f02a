package app.binding;

/** Stand-in for ExoPlayer's Allocator (outside code): hands out and takes back fixed-size allocations. */
public interface Allocator {
    Allocation allocate();

    void release(Allocation allocation);

    void releaseAll(AllocationNode allocationNode);

    void trim();

    int getIndividualAllocationLength();

    /** One allocation in a chain that is released at once. */
    interface AllocationNode {
        Allocation getAllocation();

        AllocationNode next();
    }
}
