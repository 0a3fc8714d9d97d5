// Stand-in of the Minecraft/Forge API for running the mod here: a brewing stand's five slots (0-2 bottles, 3 ingredient, 4 fuel) and their faces; it does not brew.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends ListContainerBlockEntity implements WorldlyContainer {
    private static final int[] SLOTS_FOR_UP = new int[]{3};
    private static final int[] SLOTS_FOR_DOWN = new int[]{0, 1, 2, 3};
    private static final int[] SLOTS_FOR_SIDES = new int[]{0, 1, 2, 4};

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BREWING_STAND, pos, state, 5);
    }

    protected Component m_6820_() { return Component.m_237115_("container.brewing"); }

    public int[] m_7071_(Direction side) {
        return side == Direction.UP ? SLOTS_FOR_UP : side == Direction.DOWN ? SLOTS_FOR_DOWN : SLOTS_FOR_SIDES;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Any item except these two counts as an ingredient in this stub; Minecraft accepts only
        // items that have a brewing recipe.
        if (slot == 3) return !stack.m_150930_(Items.f_42589_) && !stack.m_150930_(Items.f_42590_);
        if (slot == 4) return stack.m_150930_(Items.BLAZE_POWDER);
        return (stack.m_150930_(Items.f_42589_) || stack.m_150930_(Items.f_42590_)) && this.m_8020_(slot).m_41619_();
    }

    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        return this.m_7013_(slot, stack);
    }

    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        return slot != 3 || stack.m_150930_(Items.f_42590_);
    }
}
