// Stand-in of the Minecraft/Forge API for running the mod here: a list that holds no nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final boolean fixedSize;

    protected NonNullList(List<E> list, boolean fixedSize) {
        this.list = list;
        this.fixedSize = fixedSize;
    }

    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>(new ArrayList<>(), false);
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new NonNullList<>(Arrays.asList((E[]) values), true);
    }

    @Override
    public E get(int i) { return this.list.get(i); }

    @Override
    public E set(int i, E value) { return this.list.set(i, Objects.requireNonNull(value)); }

    @Override
    public void add(int i, E value) {
        if (this.fixedSize) throw new UnsupportedOperationException();
        this.list.add(i, Objects.requireNonNull(value));
    }

    /**
     * clear() is not overridden, so on a list from m_122780_ it reaches remove and throws;
     * Minecraft's NonNullList refills every slot with the default.
     */
    @Override
    public E remove(int i) {
        if (this.fixedSize) throw new UnsupportedOperationException();
        return this.list.remove(i);
    }

    @Override
    public int size() { return this.list.size(); }
}
