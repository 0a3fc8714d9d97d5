/*
 * Declares the menu (container) types for the crafting table and two of the hopper blocks, so that
 * these screens can be opened by a registered type. Each entry is a lazy supplier that is added to
 * one shared deferred register, and the real objects exist only after that register has run.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import dramelor.extendeditemtransport.common.containers.ContainerAutoCraftingTable;
import dramelor.extendeditemtransport.common.containers.ContainerGoldenHopper;
import dramelor.extendeditemtransport.common.containers.ContainerStoneHopper;

public class ContainerTypeInit
{
    /**
     * Entries are created under the "extendeditemtransport" namespace and take effect only once
     * this register is attached to the mod event bus.
     */
    public static final DeferredRegister<ContainerType<?>> CONTAINER_TYPES =
            DeferredRegister.create(ForgeRegistries.CONTAINERS, "extendeditemtransport");

    /**
     * IForgeContainerType.create passes a network buffer to the factory along with the window id
     * and inventory, so each container class needs a constructor of that shape.
     */
    public static final RegistryObject<ContainerType<ContainerAutoCraftingTable>> autoCraftingTableContainer =
            CONTAINER_TYPES.register("auto_crafting_container", () -> IForgeContainerType.create(ContainerAutoCraftingTable::new));

    public static final RegistryObject<ContainerType<ContainerGoldenHopper>> goldenHopperContainer =
            CONTAINER_TYPES.register("golden_hopper_container", () -> IForgeContainerType.create(ContainerGoldenHopper::new));

    public static final RegistryObject<ContainerType<ContainerStoneHopper>> stoneHopperContainer =
            CONTAINER_TYPES.register("stone_hopper_container", () -> IForgeContainerType.create(ContainerStoneHopper::new));
}
