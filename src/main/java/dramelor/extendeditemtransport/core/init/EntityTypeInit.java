/*
 * Registers a single entity type, the golden hopper minecart, which is built from
 * GoldenHopperMinecartEntity's constructor in MobCategory.MISC.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;

public class EntityTypeInit {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "extendeditemtransport");
    
    /**
     * ResourceLocation.toString() gives "extendeditemtransport:golden_hopper_minecart", which is
     * the same id the entry is registered under, and that string is passed to m_20712_. The other
     * builder calls pass 0.98F, 0.7F and 8.
     */
    public static final RegistryObject<EntityType<GoldenHopperMinecartEntity>> GOLDEN_HOPPER_MINECART = ENTITY_TYPE.register("golden_hopper_minecart", () -> EntityType.Builder.<GoldenHopperMinecartEntity>m_20704_(GoldenHopperMinecartEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.7F).m_20702_(8).m_20712_(new ResourceLocation("extendeditemtransport", "golden_hopper_minecart").toString()));
}
