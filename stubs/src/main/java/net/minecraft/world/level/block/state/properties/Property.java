// Stand-in of the Minecraft/Forge API for running the mod here: a block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String m_61708_() { return this.name; }
    public List<T> m_6908_() { return this.values; }

    @Override
    public String toString() { return this.name; }
}
