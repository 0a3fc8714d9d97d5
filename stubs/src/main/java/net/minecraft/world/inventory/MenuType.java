// Stand-in of the Minecraft/Forge API for running the mod here: a menu type with its client factory.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T m_39985_(int id, Inventory inventory) {
        return this.constructor.m_39994_(id, inventory);
    }

    public T create(int id, Inventory inventory, @Nullable FriendlyByteBuf data) {
        return this.constructor instanceof IContainerFactory<T> factory ? factory.create(id, inventory, data) : this.constructor.m_39994_(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory);
    }
}
