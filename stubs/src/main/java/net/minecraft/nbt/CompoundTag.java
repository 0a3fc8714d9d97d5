// Stand-in of the Minecraft/Forge API for running the mod here: a saved map of named values (numbers, strings, compounds, lists).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { this.values.put(key, value); }
    public void m_128344_(String key, byte value) { this.values.put(key, value); }
    public void m_128379_(String key, boolean value) { this.values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128356_(String key, long value) { this.values.put(key, value); }
    public void m_128347_(String key, double value) { this.values.put(key, value); }
    public void m_128359_(String key, String value) { this.values.put(key, value); }
    /**
     * Returns the new value; Minecraft returns the tag that was under the key before, or null.
     */
    public Tag m_128365_(String key, Tag value) { this.values.put(key, value); return value; }

    private Number number(String key) {
        return this.values.get(key) instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) { return number(key).intValue(); }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public long m_128454_(String key) { return number(key).longValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }

    public String m_128461_(String key) {
        return this.values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * The type is ignored; Minecraft returns an empty list when a non-empty stored list holds
     * another element type.
     */
    public ListTag m_128437_(String key, int type) {
        return this.values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public boolean m_128441_(String key) { return this.values.containsKey(key); }
    public void m_128473_(String key) { this.values.remove(key); }
    public Set<String> m_128431_() { return this.values.keySet(); }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(this.values); }

    @Override
    public int hashCode() { return this.values.hashCode(); }

    @Override
    public String toString() { return this.values.toString(); }
}
