// Stand-in of the Minecraft/Forge API for running the mod here: the registered entity renderer providers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private EntityRenderers() {
    }

    /** register. */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The provider registered for the type, null if none. */
    @Nullable
    public static EntityRendererProvider<?> getProvider(EntityType<?> type) {
        return PROVIDERS.get(type);
    }
}
