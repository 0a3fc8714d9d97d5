/*
 * Moves items between hoppers, droppers, teleporters and neighbouring item-handler capabilities.
 * Every path starts at getItemHandler, which turns a position and face into a (handler, block
 * entity) pair. extractHook, insertHook, ItemTeleporterHook and dropperInsertHook hand that pair
 * to extractHookCore, insertHookCore or dropperInsertHookCore. The cores either delegate to the
 * hopper block-entity classes or push single items through putStackInInventorySlot and
 * insertStack. Those two adapt slot choice to chests, furnaces and brewing stands, and set a
 * destination hopper's cooldown when it receives items while empty.
 */
package dramelor.extendeditemtransport.common.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DropperBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import dramelor.extendeditemtransport.common.blockentities.AbstractHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.GoldenHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.ItemTeleporterBlockEntity;
import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class InventoryCodeHooks {
    /**
     * Returns the source slots among the first nine whose stack fits at least one destination slot
     * and whose m_41613_ value equals the largest among those slots. For example, transferable
     * slots 0, 3 and 5 holding 4, 10 and 10 give [3, 5]; the list is empty when no slot can
     * transfer.
     */
    public static List<Integer> getGoldtoRegularIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<>();
        boolean[] transferPossible = new boolean[9];
        int max = 0;

        // Only slots 0 to 8 are read, whatever the size of the source.
        for (int i = 0; i < 9; ++i) {
            ItemStack stackSource = hopperSource.m_8020_(i);
            if (!stackSource.m_41619_()) {
                for (int j = 0; j < handlerDest.getSlots(); ++j) {
                    ItemStack stackDest = handlerDest.getStackInSlot(j);
                    // A slotBlocker stack on either side excludes the pair, so a blocker in the
                    // source never counts as transferable and a blocker in a destination slot is
                    // skipped.
                    if (stackSource.m_41720_() != ItemInit.slotBlocker.get() && stackDest.m_41720_() != ItemInit.slotBlocker.get()) {
                        if (canTransferOut(j, handlerDest, stackSource, stackDest)) {
                            transferPossible[i] = true;
                            if (stackSource.m_41613_() > max) {
                                max = stackSource.m_41613_();
                            }
                            // One accepting destination slot is enough to mark this source slot.
                            break;
                        }
                    }
                }
            }
        }

        // This is a second pass because max is known only after every slot has been scanned.
        for (int i = 0; i < 9; ++i) {
            if (transferPossible[i] && hopperSource.m_8020_(i).m_41613_() == max) {
                indexList.add(i);
            }
        }

        return indexList;
    }

    /**
     * A slot accepts when isItemValid allows the item and the slot either passes m_41619_ or holds
     * a stackable match whose m_41613_ is below both its m_41741_ value and the handler's slot
     * limit.
     */
    private static boolean canTransferOut(int index, IItemHandler handlerDest, ItemStack extractItem, ItemStack destStack) {
        return handlerDest.isItemValid(index, extractItem) && (destStack.m_41619_() || destStack.m_41613_() < destStack.m_41741_() && destStack.m_41613_() < handlerDest.getSlotLimit(index) && ItemHandlerHelper.canItemStacksStack(extractItem, destStack));
    }

    /**
     * Uses Direction.UP, so the block one step above dest is queried; the result is null rather
     * than false when no handler is found, keeping "no handler" distinct from "nothing moved".
     */
    public static Boolean extractHook(Level level, Hopper dest) {
        return getItemHandler(level, dest, Direction.UP).map((itemHandlerResult) -> extractHookCore(dest, itemHandlerResult.getValue(), itemHandlerResult.getKey())).orElse(null);
    }

    public static boolean insertHook(AbstractHopperBlockEntity hopper) {
        // The direction comes from the HopperBlock.f_54021_ value of the hopper's block state;
        // when no handler is found in that direction the result is false.
        Direction hopperFacing = hopper.m_58900_().m_61143_(HopperBlock.f_54021_);
        return getItemHandler(hopper.m_58904_(), hopper, hopperFacing).map((destinationResult) -> insertHookCore(hopper, destinationResult.getValue(), destinationResult.getKey())).orElse(false);
    }

    /**
     * Checks all six neighbours of the teleporter at pos. A hopper or dropper accepted by
     * checkTeleportContainer is linked to the first container with a handler from 2 up to its
     * distance limit blocks away on the opposite side of pos. A hopper below pulls through
     * extractHookCore; any other neighbour pushes through insertHookCore. Returns true when any
     * side moved items, and every side is processed even after one succeeds.
     */
    public static boolean ItemTeleporterHook(Level world, BlockPos pos, boolean dispenserflag) {
        boolean flag = false;
        for(Direction side : Direction.values()){
            BlockPos adjacentPos = pos.m_121945_(side);

            boolean adjacentflag = getItemHandler(world, adjacentPos.m_123341_(), adjacentPos.m_123342_(), adjacentPos.m_123343_(),side).map(adjacentResult -> {
                IItemHandler itemHandlerAdjacent = adjacentResult.getKey();
                Object adjacent = adjacentResult.getValue();
                // pull marks a hopper directly below the teleporter, which takes items instead of
                // giving them.
                boolean pull = side == Direction.DOWN && (adjacent instanceof HopperBlockEntity || adjacent instanceof AbstractHopperBlockEntity);

                if(checkTeleportContainer(world, adjacentPos, adjacent,itemHandlerAdjacent, side)){
                    int distance = 0;
                    // Vanilla hoppers and droppers share one fixed range and mod hoppers report
                    // their own; any other neighbour keeps 0, so the scan below does not run.
                    if(adjacent instanceof HopperBlockEntity || adjacent instanceof DropperBlockEntity){
                        distance = ItemTeleporterBlockEntity.RegularmaxTeleportDistance;
                    }else {
                        if (adjacent instanceof AbstractHopperBlockEntity abstractHopper) {
                            distance = abstractHopper.getMaxTeleportDistance();
                        }
                    }
                    // Starting at 2 skips the block directly across the teleporter; the scan stops
                    // at the first position where a move succeeds.
                    for(int dist = 2; dist <= distance; dist ++) {
                        BlockPos teleportPos = pos.m_5484_(side.m_122424_(), dist);
                        boolean teleportflag = getItemHandler(world, teleportPos.m_123341_(), teleportPos.m_123342_(), teleportPos.m_123343_(),side).map(teleportResult -> {
                            IItemHandler itemHandlerTeleport = teleportResult.getKey();
                            Object teleport = teleportResult.getValue();
                            // A dropper acts only when dispenserflag is set; any other neighbour
                            // type, or a position with no handler, yields false and the scan moves
                            // on.
                            if (adjacent instanceof AbstractHopperBlockEntity
                                    || adjacent instanceof HopperBlockEntity
                                    || (adjacent instanceof DropperBlockEntity && dispenserflag)) {
                                return pull ? extractHookCore((Container) adjacent, teleport,itemHandlerTeleport)
                                        : insertHookCore((Container) adjacent, teleport,itemHandlerTeleport);
                            }
                            return false;
                        }).orElse(false);
                        if (teleportflag) return true;
                    }
                }
                return false;
            }).orElse(false);

            if(adjacentflag) flag = true;
        }
        return flag;
    }

    /**
     * A non-empty hopper on a side other than below, or any non-empty dropper, qualifies only when
     * its facing value equals side.m_122424_(), and that answer is final even when false.
     * Otherwise only a hopper below whose inventory is not full qualifies.
     */
    private static boolean checkTeleportContainer(Level world, BlockPos pos, Object source, IItemHandler handler, Direction side) {
        if(!isEmpty(handler)) {
            if (side != Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity)) {
                return side.m_122424_() == world.m_8055_(pos).m_61143_(HopperBlock.f_54021_);
            }else if (source instanceof DropperBlockEntity) {
                return side.m_122424_() == world.m_8055_(pos).m_61143_(DropperBlock.f_52659_);
            }
        }

        if (!isFull(handler)) {
            return side == Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity);
        }else return false;
    }

    /**
     * When the faced block is an ItemTeleporterBlockEntity, positions 2 to 8 along the facing are
     * tried and false is returned. Otherwise the result comes from dropperInsertHookCore, or is
     * true when no handler is found.
     */
    public static boolean dropperInsertHook(Level level, BlockPos pos, DispenserBlockEntity dropper) {
        Direction facing = level.m_8055_(pos).m_61143_(DropperBlock.f_52659_);
        BlockPos blockPos = pos.m_121945_(facing);

        if(level.m_7702_(blockPos) instanceof ItemTeleporterBlockEntity){
            for(int dist = 2; dist < 9; dist ++) {
                blockPos = pos.m_5484_(facing, dist);
                // A position without a handler maps to true and the scan continues;
                // dropperInsertHookCore always returns false, so the loop ends at the first
                // position that has a handler.
                boolean destflag = getItemHandler(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(),facing.m_122424_()).map((destinationResult) -> dropperInsertHookCore(dropper, destinationResult.getValue(),destinationResult.getKey())).orElse(true);
                if(!destflag) break;
            }
            return false;
        }
        return getItemHandler(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(),facing.m_122424_()).map((destinationResult) -> dropperInsertHookCore(dropper, destinationResult.getValue(),destinationResult.getKey())).orElse(true);
    }

    /**
     * Returns what is left of stack. A negative slot fills every slot in order, and a chest
     * spreads the request across slot, slot + 9 and onward. Furnaces and brewing stands are
     * reached through a SidedInvWrapper for one face, and any other destination gets exactly the
     * given slot. Each loop stops once the stack passes m_41619_.
     */
    public static ItemStack putStackInInventorySlot(BlockEntity source, Object destination, IItemHandler destInventory, ItemStack stack, int slot) {
        if(slot<0){
            for(int k=0; k<destInventory.getSlots() && !stack.m_41619_(); ++k){
                stack=insertStack(source,destination, destInventory, stack,k);
            }
        } else if (destination instanceof ChestBlockEntity) {
            // Slot 2 of a 27-slot chest tries 2, 11 and 20; slot 11 tries 11 and 20.
            for(int j=0; slot+9*j<destInventory.getSlots() && !stack.m_41619_(); ++j){
                stack=insertStack(source,destination, destInventory, stack,slot+9*j);
            }
        }else if (destination instanceof AbstractFurnaceBlockEntity) {
            Direction side;
            // Slot 0 selects the furnace's UP face and any other slot its NORTH face; only wrapper
            // slot 0 of that face is tried.
            if(slot == 0){
                side = Direction.UP;
            }else{
                side = Direction.NORTH;
            }
            SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) destination, side);
            stack=insertStack(source,destination, wrapper, stack,0);
        } else if (destination instanceof BrewingStandBlockEntity) {
            Direction side;
            // For a brewing stand, slot 1 selects the UP face and every other slot the NORTH face,
            // whose wrapper slots are all tried in order.
            if(slot == 1){
                side = Direction.UP;
            }else{
                side = Direction.NORTH;
            }
            SidedInvWrapper wrapper = new SidedInvWrapper((BrewingStandBlockEntity) destination, side);
            for(int j=0; j<wrapper.getSlots() && !stack.m_41619_(); ++j){
                stack=insertStack(source,destination, wrapper, stack,j);
            }
        }else {
            stack=insertStack(source,destination, destInventory, stack, slot);
        }
        return stack;
    }

    private static ItemStack putStackInInventoryAllSlots(BlockEntity source, Object destination, IItemHandler destInventory, ItemStack stack) {
        // Tries slots from 0 upward and stops once the stack passes m_41619_.
        for(int slot=0; slot<destInventory.getSlots() && !stack.m_41619_(); ++slot){
            stack=insertStack(source,destination, destInventory, stack,slot);
        }
        return stack;
    }

    private static ItemStack insertStack(BlockEntity source, Object destination, IItemHandler destInventory, ItemStack stack, int slot) {
        // The slot's content and isEmpty for the whole destination are read before the real
        // insert, so the cooldown rule below sees the state before items arrived.
        ItemStack itemstack = destInventory.getStackInSlot(slot);
        // A real insert happens only when the simulated insertItem result passes m_41619_;
        // otherwise stack is returned unchanged.
        if(destInventory.insertItem(slot,stack,true).m_41619_()) {
            boolean flag = false;
            boolean destWasEmpty = isEmpty(destInventory);
            // A slot that passes m_41619_ takes the whole stack and the caller gets
            // ItemStack.f_41583_ back; an occupied slot takes it only when canItemStacksStack
            // matches.
            if (itemstack.m_41619_()) {
                destInventory.insertItem(slot, stack, false);
                stack = ItemStack.f_41583_;
                flag = true;
            } else if (ItemHandlerHelper.canItemStacksStack(itemstack, stack)) {
                int i = stack.m_41613_();
                stack = destInventory.insertItem(slot, stack, false);
                // flag compares the count before the insert with the count of the stack that
                // insertItem returns.
                flag = i < stack.m_41613_();
            }
            // A destination hopper that was empty before receives a cooldown of 8 minus
            // correctCooldown, so 8 or 7.
            if (flag && destWasEmpty) {
                if (destination instanceof HopperBlockEntity) {
                    HopperBlockEntity hopperDest = (HopperBlockEntity) destination;
                    hopperDest.m_59395_(8 - correctCooldown(source, hopperDest.getLastUpdateTime(), hopperDest.m_59409_()));
                } else if (destination instanceof AbstractHopperBlockEntity) {
                    AbstractHopperBlockEntity abstractDest = (AbstractHopperBlockEntity) destination;
                    abstractDest.setCooldown(8 - correctCooldown(source, abstractDest.getLastUpdateTime(), abstractDest.isOnCustomCooldown()));
                }
            }
        }
        return stack;
    }

    /**
     * Returns 1 only when cool is false and source is a vanilla or mod hopper whose last update
     * time is not later than last. For example, last 100 with source time 100 gives 1 and a
     * destination cooldown of 7, while source time 101 gives 0 and a cooldown of 8.
     */
    private static int correctCooldown(BlockEntity source, long last, boolean cool) {
        if(!cool){
            if(source instanceof HopperBlockEntity){
                if(last>=((HopperBlockEntity)source).getLastUpdateTime()) return 1;
            }else{
                if(source instanceof AbstractHopperBlockEntity){
                    if(last>=((AbstractHopperBlockEntity)source).getLastUpdateTime()) return 1;
                }
            }
        }
        return 0;
    }


    /**
     * True only when every slot is occupied and at its getSlotLimit count, without consulting the
     * item's own stack size; a handler with no slots counts as full.
     */
    private static boolean isFull(IItemHandler itemHandler) {
        for(int slot = 0; slot < itemHandler.getSlots(); ++slot) {
            ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
            if (stackInSlot.m_41619_() || stackInSlot.m_41613_() < itemHandler.getSlotLimit(slot)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when no slot has a positive m_41613_ value, including for a handler with no slots.
     */
    private static boolean isEmpty(IItemHandler itemHandler) {
        for(int slot = 0; slot < itemHandler.getSlots(); ++slot) {
            ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
            if (stackInSlot.m_41613_() > 0) {
                return false;
            }
        }

        return true;
    }

    private static Optional<Pair<IItemHandler, Object>> getItemHandler(Level level, Hopper hopper, Direction hopperFacing) {
        // Offsets each coordinate of hopper by the matching component of hopperFacing and queries
        // that position on face hopperFacing.m_122424_().
        double x = hopper.m_6343_() + hopperFacing.m_122429_();
        double y = hopper.m_6358_() + hopperFacing.m_122430_();
        double z = hopper.m_6446_() + hopperFacing.m_122431_();
        return getItemHandler(level, x, y, z, hopperFacing.m_122424_());
    }

    /**
     * Floors x, y and z through Mth.m_14107_ into a BlockPos. A pair is returned only when the
     * state there passes m_155947_, a block entity is present and it offers the item-handler
     * capability on side. The handler is the key and the block entity the value, as callers read
     * them with getKey and getValue.
     */
    public static Optional<Pair<IItemHandler, Object>> getItemHandler(Level level, double x, double y, double z, Direction side) {
        BlockPos blockPos = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        BlockState state = level.m_8055_(blockPos);
        if (state.m_155947_()) {
            BlockEntity blockEntity = level.m_7702_(blockPos);
            if (blockEntity != null) {
                return blockEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).map((capability) -> ImmutablePair.of(capability, blockEntity));
            }
        }
        return Optional.empty();
    }

    /**
     * Only mod hopper block entities and golden hopper minecarts can pull, and any other dest
     * returns false; m_6596_ is called on dest only after a successful transfer.
     */
    private static boolean extractHookCore(Container dest, Object source, IItemHandler handler) {
        boolean flag = false;
        if (dest instanceof AbstractHopperBlockEntity) {
            flag = AbstractHopperBlockEntity.handleSourceHopper(source,handler, dest);
        }else if (dest instanceof GoldenHopperMinecartEntity) {
            flag = GoldenHopperBlockEntity.handleSourceHopper(source,handler, dest);
        }

        if (flag) {
            dest.m_6596_();
        }
        return flag;
    }

    /**
     * Refuses at once when the destination handler is full. Toward a golden hopper or auto
     * crafting table, vanilla hoppers and droppers call putStack for every source slot with a
     * randomly chosen getRegulartoGoldIndex slot, and report whether any call succeeded. Toward
     * other destinations they stop at the first successful source slot. Mod hoppers delegate to
     * handleDestHopper, and other sources return false.
     */
    private static boolean insertHookCore(Container source, Object dest, IItemHandler itemHandler) {
        if (isFull(itemHandler)) return false;
        boolean flag = false;

        if(source instanceof HopperBlockEntity || source instanceof DropperBlockEntity) {
            if(dest instanceof GoldenHopperBlockEntity || dest instanceof AutoCraftingTableBlockEntity) {
                for (int i = 0; i < source.m_6643_(); i++) {
                    // The candidate list is recomputed for every source slot, after any earlier
                    // putStack calls.
                    List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(source, itemHandler);
                    if (!indexList.isEmpty()) {
                        int j = indexList.get(new Random().nextInt(indexList.size()));
                        if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, j, 1)) {
                            flag = true;
                        }
                    }
                }
            }else {
                for (int i = 0; i < source.m_6643_(); i++) {
                    if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, -1, 1)) {
                        return true;
                    }
                }
            }
        }else if(source instanceof AbstractHopperBlockEntity) {
            AbstractHopperBlockEntity abstractHopper = (AbstractHopperBlockEntity) source;
            flag=abstractHopper.handleDestHopper(dest, itemHandler);
        }
        return flag;
    }

    /**
     * Always returns false. Each attempt sends m_41620_(1) of a m_41777_ of the slot stack. When
     * the remainder passes m_41619_, the slot is set to a m_41777_ reduced by m_41774_(1);
     * otherwise it is set to an unchanged m_41777_.
     */
    private static boolean dropperInsertHookCore(DispenserBlockEntity dropper, Object destination, IItemHandler itemHandler) {
        // These destinations receive dropper slot i into their own slot i, and every dropper slot
        // is tried.
        if (destination instanceof GoldenHopperBlockEntity || destination instanceof AutoCraftingTableBlockEntity || destination instanceof DispenserBlockEntity) {
            for(int i = 0; i < dropper.m_6643_(); ++i) {
                ItemStack stack = dropper.m_8020_(i);
                ItemStack dispensedStack = stack.m_41777_().m_41620_(1);
                ItemStack remainder = InventoryCodeHooks.putStackInInventorySlot(dropper, destination, itemHandler, dispensedStack,i);
                if (remainder.m_41619_()) {
                    remainder = stack.m_41777_();
                    remainder.m_41774_(1);
                } else {
                    remainder = stack.m_41777_();
                }

                dropper.m_6836_(i, remainder);
            }
        }else if (destination instanceof ChestBlockEntity) {
            for (int i = 0; i < dropper.m_6643_(); ++i) {
                ItemStack stack = dropper.m_8020_(i);
                ItemStack dispensedStack = stack.m_41777_().m_41620_(1);
                boolean inserted = false;
                // j runs from 0 to getSlots() / 9 - 1, which is 0 to 2 for 27 slots; the first
                // insertion ends the loop for this dropper slot.
                for (int j = 0; j < itemHandler.getSlots() / 9; ++j) {
                    ItemStack remainder = InventoryCodeHooks.putStackInInventorySlot(dropper, destination, itemHandler, dispensedStack, i + 9 * j);
                    if (remainder.m_41619_()) {
                        remainder=stack.m_41777_();
                        remainder.m_41774_(1);
                        inserted = true;
                    }else {
                        remainder = stack.m_41777_();
                    }
                    dropper.m_6836_(i,remainder);
                    if(inserted) break;
                }
            }
        }else {
                // Only the slots with the largest m_41613_ value among those that can move are
                // used, and each sends one unit into any destination slot.
                for (int i : getGoldtoRegularIndex(dropper, itemHandler)) {
                    ItemStack stack = dropper.m_8020_(i);
                    if(!dropper.m_8020_(i).m_41619_()) {
                        ItemStack dispensedStack = stack.m_41777_().m_41620_(1);
                        ItemStack remainder = putStackInInventoryAllSlots(dropper, destination, itemHandler, dispensedStack);
                        if (remainder.m_41619_()) {
                            remainder=stack.m_41777_();
                            remainder.m_41774_(1);
                        }else {
                            remainder = stack.m_41777_();
                        }
                        dropper.m_6836_(i, remainder);
                    }
                }
            }
        return false;
    }



}
