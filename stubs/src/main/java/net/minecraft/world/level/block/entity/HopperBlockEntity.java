// Stand-in of the Minecraft/Forge API for running the mod here: the vanilla hopper (5 slots): every 8 ticks one item in from above and one out in front.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class HopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    private int cooldownTime = -1;
    private long tickedGameTime;

    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.HOPPER, pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        // Items load here even when the tag names a loot table; Minecraft loads them only when it
        // does not.
        ContainerHelper.m_18980_(tag, this.items);
        this.cooldownTime = tag.m_128451_("TransferCooldown");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);
        tag.m_128405_("TransferCooldown", this.cooldownTime);
    }

    public int m_6643_() { return this.items.size(); }
    protected NonNullList<ItemStack> m_7086_() { return this.items; }
    protected void m_6520_(NonNullList<ItemStack> items) { this.items = items; }
    protected Component m_6820_() { return Component.m_237115_("container.hopper"); }

    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // Throws in this stub where Minecraft opens the hopper's menu.
        throw new UnsupportedOperationException("the stand-in has no vanilla hopper menu");
    }

    public double m_6343_() { return this.f_58858_.m_123341_() + 0.5D; }
    public double m_6358_() { return this.f_58858_.m_123342_() + 0.5D; }
    public double m_6446_() { return this.f_58858_.m_123343_() + 0.5D; }

    public void m_59395_(int ticks) { this.cooldownTime = ticks; }
    private boolean isOnCooldown() { return this.cooldownTime > 0; }
    public boolean m_59409_() { return this.cooldownTime > 8; }
    public long getLastUpdateTime() { return this.tickedGameTime; }

    public static void m_155573_(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        --hopper.cooldownTime;
        hopper.tickedGameTime = level.m_46467_();
        if (!hopper.isOnCooldown()) {
            hopper.m_59395_(0);
            tryMoveItems(level, pos, state, hopper, () -> m_155552_(level, hopper));
        }
    }

    private static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper, BooleanSupplier suck) {
        // This stub has no client-side check; in Minecraft, this returns false at once on the
        // client.
        if (hopper.isOnCooldown() || !state.m_61143_(HopperBlock.f_54022_)) return false;
        boolean moved = false;
        if (!hopper.m_7983_()) moved = ejectItems(level, pos, state, hopper);
        if (!hopper.items.stream().allMatch(s -> !s.m_41619_() && s.m_41613_() == s.m_41741_())) moved |= suck.getAsBoolean();
        if (moved) {
            hopper.m_59395_(8);
            m_155232_(level, pos, state);
        }
        return moved;
    }

    private static boolean ejectItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        Direction facing = state.m_61143_(HopperBlock.f_54021_);
        // Only Container blocks and entities are reached here; Forge first tries to insert through
        // the neighbour's item handler capability.
        Container container = m_59390_(level, pos.m_121945_(facing));
        if (container == null) return false;
        Direction side = facing.m_122424_();
        if (slots(container, side).allMatch(i -> container.m_8020_(i).m_41613_() >= container.m_8020_(i).m_41741_())) return false;
        for (int i = 0; i < hopper.m_6643_(); ++i) {
            if (!hopper.m_8020_(i).m_41619_()) {
                ItemStack before = hopper.m_8020_(i).m_41777_();
                if (m_59326_(hopper, container, hopper.m_7407_(i, 1), side).m_41619_()) {
                    container.m_6596_();
                    return true;
                }
                hopper.m_6836_(i, before);
            }
        }
        return false;
    }

    private static IntStream slots(Container container, Direction side) {
        return container instanceof WorldlyContainer worldly ? IntStream.of(worldly.m_7071_(side)) : IntStream.range(0, container.m_6643_());
    }

    public static boolean m_155552_(Level level, Hopper hopper) {
        // Forge first tries to extract through the item handler capability above, which this stub
        // skips.
        Container container = getContainerAt(level, hopper.m_6343_(), hopper.m_6358_() + 1.0D, hopper.m_6446_());
        if (container != null) {
            Direction side = Direction.DOWN;
            return slots(container, side).anyMatch(i -> tryTakeInItemFromSlot(hopper, container, i, side));
        }
        for (ItemEntity item : m_155589_(level, hopper)) {
            if (m_59331_(hopper, item)) return true;
        }
        return false;
    }

    private static boolean tryTakeInItemFromSlot(Hopper hopper, Container container, int slot, Direction side) {
        ItemStack stack = container.m_8020_(slot);
        if (stack.m_41619_() || container instanceof WorldlyContainer worldly && !worldly.m_7157_(slot, stack, side)) return false;
        ItemStack before = stack.m_41777_();
        if (m_59326_(container, hopper, container.m_7407_(slot, 1), null).m_41619_()) {
            container.m_6596_();
            return true;
        }
        container.m_6836_(slot, before);
        return false;
    }

    public static boolean m_59331_(Container container, ItemEntity item) {
        ItemStack rest = m_59326_(null, container, item.m_32055_().m_41777_(), null);
        if (rest.m_41619_()) {
            item.m_146870_();
            return true;
        }
        item.m_32045_(rest);
        return false;
    }

    public static ItemStack m_59326_(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction side) {
        if (destination instanceof WorldlyContainer worldly && side != null) {
            for (int slot : worldly.m_7071_(side)) {
                if (stack.m_41619_()) break;
                stack = tryMoveInItem(destination, stack, slot, side);
            }
        } else {
            for (int slot = 0; slot < destination.m_6643_() && !stack.m_41619_(); ++slot) {
                stack = tryMoveInItem(destination, stack, slot, side);
            }
        }
        return stack;
    }

    private static ItemStack tryMoveInItem(Container destination, ItemStack stack, int slot, @Nullable Direction side) {
        if (!destination.m_7013_(slot, stack) || destination instanceof WorldlyContainer worldly && !worldly.m_7155_(slot, stack, side)) return stack;
        ItemStack present = destination.m_8020_(slot);
        if (present.m_41619_()) {
            destination.m_6836_(slot, stack);
            stack = ItemStack.f_41583_;
        } else if (present.m_41720_() == stack.m_41720_() && present.m_41613_() < present.m_41741_() && ItemStack.m_41658_(present, stack)) {
            int moved = Math.min(stack.m_41613_(), stack.m_41741_() - present.m_41613_());
            stack.m_41774_(moved);
            present.m_41769_(moved);
        } else {
            return stack;
        }
        // In this stub, a hopper that receives its first items keeps its own cooldown; Minecraft
        // gives such an empty destination hopper a fresh cooldown of about 8 ticks.
        destination.m_6596_();
        return stack;
    }

    public static List<ItemEntity> m_155589_(Level level, Hopper hopper) {
        return hopper.m_59300_().m_83299_().stream()
                .flatMap(box -> level.m_6443_(ItemEntity.class, box.m_82386_(hopper.m_6343_() - 0.5D, hopper.m_6358_() - 0.5D, hopper.m_6446_() - 0.5D), EntitySelector.f_20402_).stream())
                .distinct().collect(Collectors.toList());
    }

    @Nullable
    public static Container m_59390_(Level level, BlockPos pos) {
        return getContainerAt(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
    }

    @Nullable
    private static Container getContainerAt(Level level, double x, double y, double z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        Container container = null;
        if (block instanceof WorldlyContainerHolder holder) {
            container = holder.m_5840_(state, level, pos);
        } else if (level.m_7702_(pos) instanceof Container blockContainer) {
            container = blockContainer instanceof ChestBlockEntity && block instanceof ChestBlock chest ? ChestBlock.m_51511_(chest, state, level, pos, true) : blockContainer;
        }
        if (container == null) {
            List<Entity> list = level.m_6249_(null, new AABB(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D), EntitySelector.f_20405_);
            if (!list.isEmpty()) container = (Container) list.get(level.f_46441_.m_188503_(list.size()));
        }
        return container;
    }
}
