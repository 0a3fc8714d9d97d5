// Stand-in of the Minecraft/Forge API for running the mod here: a spawn egg, found by the entity type it spawns.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
        BY_ID.put(type, this);
    }

    @Nullable
    public static SpawnEggItem m_43213_(@Nullable EntityType<?> type) {
        return BY_ID.get(type);
    }

    public EntityType<?> m_43228_() { return this.defaultType; }
}
