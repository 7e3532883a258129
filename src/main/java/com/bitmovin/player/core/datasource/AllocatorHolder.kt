/*
 * Implements Allocator by forwarding every allocation, release, trim and size query to the
 * allocator property, which can be assigned after the holder is handed out.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.exoplayer.upstream.Allocation
import androidx.media3.exoplayer.upstream.Allocator

internal class AllocatorHolder : Allocator {

    /**
     * Must be assigned before any Allocator method runs, or the call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allocator: Allocator

    override fun allocate(): Allocation = allocator.allocate()

    override fun getIndividualAllocationLength(): Int = allocator.individualAllocationLength

    override fun getTotalBytesAllocated() = allocator.totalBytesAllocated

    override fun release(allocation: Allocation) = allocator.release(allocation)

    override fun trim() = allocator.trim()

    override fun release(allocationNode: Allocator.AllocationNode) = allocator.release(allocationNode)
}
