// Stand-in of the Minecraft/Forge API for running the mod here: a registry kept in insertion order; an id is taken once.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, V value) {
        if (this.byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + this.name);
        this.byKey.put(key, value);
        this.keys.put(value, key);
    }

    /**
     * A missing key gives null here; Forge's block and item registries give their default entry,
     * air, instead.
     */
    public V getValue(ResourceLocation key) { return this.byKey.get(key); }
    public ResourceLocation getKey(V value) { return this.keys.get(value); }
    public boolean containsKey(ResourceLocation key) { return this.byKey.containsKey(key); }
    public Set<ResourceLocation> getKeys() { return this.byKey.keySet(); }
    public Collection<V> getValues() { return this.byKey.values(); }

    @Override
    public String toString() { return this.name; }
}
