// Stand-in of the Minecraft/Forge API for running the mod here: a furnace's three slots (0 input, 1 fuel, 2 result) and their faces; it does not smelt.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends ListContainerBlockEntity implements WorldlyContainer {
    private static final int[] SLOTS_FOR_UP = new int[]{0};
    private static final int[] SLOTS_FOR_DOWN = new int[]{2, 1};
    private static final int[] SLOTS_FOR_SIDES = new int[]{1};
    /**
     * Only these four items count as fuel in this stub, whereas Minecraft with Forge counts any
     * item whose burn time is above zero.
     */
    private static final Set<Item> FUELS = Set.of(Items.COAL, Items.STICK, Items.OAK_PLANKS, Items.f_42448_);

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 3);
    }

    public int[] m_7071_(Direction side) {
        return side == Direction.DOWN ? SLOTS_FOR_DOWN : side == Direction.UP ? SLOTS_FOR_UP : SLOTS_FOR_SIDES;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        if (slot == 2) return false;
        if (slot != 1) return true;
        return FUELS.contains(stack.m_41720_()) || stack.m_150930_(Items.f_42446_) && !this.m_8020_(1).m_150930_(Items.f_42446_);
    }

    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        return this.m_7013_(slot, stack);
    }

    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        return side != Direction.DOWN || slot != 1 || stack.m_150930_(Items.f_42447_) || stack.m_150930_(Items.f_42446_);
    }
}
