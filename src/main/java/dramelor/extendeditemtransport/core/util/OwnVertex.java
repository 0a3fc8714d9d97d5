/*
 * Only createAdjacentVertex derives data: it builds the neighbour node with the distance
 * accumulated along the path, so the distance from the start grows by the straight-line length of
 * each step. The list and blocked flags are plain getters and setters that the caller drives.
 */
package dramelor.extendeditemtransport.core.util;

import net.minecraft.core.BlockPos;

// Path search node: position, distance travelled so far and open/closed/blocked flags
public class OwnVertex {
    private BlockPos pos;

    private double dist;
    /**
     * A new node starts on the open list, off the closed list and not blocked.
     */
    private boolean onOpenList = true;
    private boolean onClosedList = false;
    private boolean blocked = false;

    public OwnVertex(BlockPos posIn, double distIn) {
        this.pos = posIn;
        this.dist = distIn;
    }

    /**
     * Example: from (0,0,0) with distance 2 to (1,1,0), the step is sqrt(2) ≈ 1.414, so the new
     * node's distance is 3.414, and its flags start fresh.
     */
    public OwnVertex createAdjacentVertex(BlockPos adjacentPos) {
        double dx = pos.m_123341_() - adjacentPos.m_123341_();
        double dy = pos.m_123342_() - adjacentPos.m_123342_();
        double dz = pos.m_123343_() - adjacentPos.m_123343_();
        double distRel = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double adjacentDist = this.dist + distRel;

        return new OwnVertex(adjacentPos, adjacentDist);
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public double getDist() {
        return this.dist;
    }

    public void setClosedList(boolean closed) {
        this.onClosedList = closed;
    }

    public void setOpenList(boolean open) {
        this.onOpenList = open;
    }

    public boolean isClosed() {
        return this.onClosedList;
    }

    public boolean isOpen() {
        return this.onOpenList;
    }

    /**
     * Compares the coordinates one by one, so any BlockPos with the same x, y and z matches.
     */
    public boolean checksamePos(BlockPos posIn) {
        return this.pos.m_123341_() == posIn.m_123341_() &&
                this.pos.m_123342_() == posIn.m_123342_() &&
                this.pos.m_123343_() == posIn.m_123343_();
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
