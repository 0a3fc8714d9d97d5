// Stand-in of the Minecraft/Forge API for running the mod here: a block state's property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, S> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.f_61112_);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!this.values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.f_61112_);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        return this.definition.find(this.values, property, value);
    }

    public boolean m_61138_(Property<?> property) {
        return this.values.containsKey(property);
    }

    public Map<Property<?>, Comparable<?>> m_61148_() { return this.values; }

    /**
     * Appends the values as Map.toString writes them, e.g. {facing=north}, and {} when there are
     * none, where the public class writes [facing=north] and nothing for no properties.
     */
    @Override
    public String toString() { return this.f_61112_ + this.values.toString(); }
}
