// Stand-in of the Minecraft/Forge API for running the mod here: the six directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int x, int y, int z) {
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
    }

    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    public int m_122429_() { return this.stepX; }
    public int m_122430_() { return this.stepY; }
    public int m_122431_() { return this.stepZ; }

    public boolean isVertical() {
        return this.stepY != 0;
    }
}
