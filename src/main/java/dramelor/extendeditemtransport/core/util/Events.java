package dramelor.extendeditemtransport.core.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.ItemHandlerHelper;

import dramelor.extendeditemtransport.common.blockentities.ItemTeleporterBlockEntity;
import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;

public class Events {
    @SubscribeEvent
    public void onItemEvent(EntityJoinLevelEvent event) {
        Level world = event.getLevel();
        if (world.f_46443_) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof ItemEntity) {
            // The block position is built from the entity's three coordinates, so the lookups
            // below use the block the item occupies.
            int blockX = Mth.m_14107_(entity.m_20185_());
            int blockY = Mth.m_14107_(entity.m_20186_());
            int blockZ = Mth.m_14107_(entity.m_20189_());
            BlockPos pos = new BlockPos(blockX, blockY, blockZ);
            if (world.m_46749_(pos)) {
                BlockState state = world.m_8055_(pos);
                if (!state.m_155947_()) {
                    return;
                }
                BlockEntity tile = world.m_7702_(pos);
                if (tile instanceof ItemTeleporterBlockEntity && entity instanceof ItemEntity && !world.f_46443_) {
                    AABB box = event.getEntity().m_20191_();
                    ItemStack stack = ((ItemEntity) entity).m_32055_();
                    Direction side = getSide(pos, box);
                    // The source is one block away from pos, in the direction derived from the
                    // side that getSide returns. Nothing is looked up when getSide gives null.
                    BlockEntity tileSource = side == null ? null : world.m_7702_(pos.m_121945_(side.m_122424_()));
                    if (side == null || !(tileSource instanceof DropperBlockEntity)) {
                        return;
                    }
                    // The event is cancelled, so the item entity never joins the level; it is let
                    // through below only when the item can't go back onto a stack in the dropper.
                    event.setCanceled(true);

                    DropperBlockEntity source = (DropperBlockEntity) tileSource;
                    // The hook sends from the dropper's slots, so while it runs the dropper holds
                    // the dropped item alone, in slot 0. Its own items are put back after.
                    ItemStack[] items = new ItemStack[source.m_6643_()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = source.m_8020_(i);
                        source.m_6836_(i, i == 0 ? stack.m_41777_() : ItemStack.f_41583_);
                    }
                    // The item was sent when the hook took it out of slot 0.
                    InventoryCodeHooks.ItemTeleporterHook(world, pos, true);
                    boolean handled = source.m_8020_(0).m_41619_();
                    for (int i = 0; i < items.length; i++) {
                        source.m_6836_(i, items[i]);
                    }
                    if (!handled) {
                        // Nothing took the item: put it back onto a stack of the same item with room
                        boolean merged = false;
                        for (int i = 0; i < source.m_6643_(); i++) {
                            ItemStack stack1 = source.m_8020_(i);
                            if (ItemHandlerHelper.canItemStacksStack(stack1, stack) && stack1.m_41613_() < stack1.m_41741_()) {
                                stack1.m_41769_(1);
                                merged = true;
                                break;
                            }
                        }
                        if (!merged) {
                            // An empty slot may be the one the dropper took the item from, which the
                            // dropper rewrites after this event, so the item drops as from a plain dropper.
                            event.setCanceled(false);
                        }
                    }
                }
            }
        }
    }

    // Direction the item travels, judged by which single edge of the block its box reaches; null if unclear
    private static Direction getSide(BlockPos pos, AABB box) {
        // Offsets are measured from the block's minimum corner, so an edge inside the block falls
        // between 0 and 1.
        double xmax = box.f_82291_ - pos.m_123341_();
        double ymax = box.f_82292_ - pos.m_123342_();
        double zmax = box.f_82293_ - pos.m_123343_();
        double xmin = box.f_82288_ - pos.m_123341_();
        double ymin = box.f_82289_ - pos.m_123342_();
        double zmin = box.f_82290_ - pos.m_123343_();

        // Near an edge means beyond 0.8 or below 0.2. For a box spanning x 0.7–0.95, y 0.3–0.55
        // and z 0.4–0.65, only amax holds, giving WEST.
        boolean amax = xmax > 0.8;
        boolean amin = xmin < 0.2;
        boolean bmax = ymax > 0.8;
        boolean bmin = ymin < 0.2;
        boolean cmax = zmax > 0.8;
        boolean cmin = zmin < 0.2;

        // Exactly one flag may be set. A box touching two edges, such as at a corner or across
        // more than 0.6 of one axis, falls through to null.
        if (amax && !(amin || bmax || bmin || cmax || cmin))
            return Direction.WEST;
        if (amin && !(amax || bmax || bmin || cmax || cmin))
            return Direction.EAST;
        if (bmax && !(amax || amin || bmin || cmax || cmin))
            return Direction.DOWN;
        if (bmin && !(amax || amin || bmax || cmax || cmin))
            return Direction.UP;
        if (cmax && !(amax || amin || bmax || bmin || cmin))
            return Direction.NORTH;
        if (cmin && !(amax || amin || bmax || bmin || cmax))
            return Direction.SOUTH;

        return null;

    }
}
