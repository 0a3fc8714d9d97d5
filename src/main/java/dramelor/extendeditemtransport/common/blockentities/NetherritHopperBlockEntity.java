/*
 * Extends the golden hopper with entity capture, a longer-range pull, a raised item search and
 * larger transfers, all by overriding its hooks. getSpecialSuck turns entities just above into
 * item stacks. additionalTickAction chooses how far to pull entities from what sits above. The
 * static handleSourceHopper and handleDestHopper decide how many items move between this hopper
 * and its neighbours, with a furnace case for pulling. The OneExperienceOrb field keeps state
 * across calls, so experience orbs are used in pairs.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class NetherritHopperBlockEntity extends GoldenHopperBlockEntity {
    /**
     * Persists between getSpecialSuck calls: true means one orb has already been destroyed and the
     * next orb may be converted. It is cleared only by a successful conversion.
     */
    private boolean OneExperienceOrb = false;
    /**
     * Full pull range, halved when the two-block-up path is used.
     */
    private double maxPullDistance = 12;

    public NetherritHopperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityTypeInit.NETHERRIT_HOPPER_BLOCK_ENTITY_TYPE.get(), pos, state);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.extendeditemtransport.netherrit_hopper");
    }

    @Override
    protected boolean getSpecialSuck(){
        // The search box spans the hopper's x and z ±0.5 and runs from 0.1 to 1.5 above its y, so
        // only entities right on top are seen.
        List<Entity> entityList = this.m_58904_().m_45933_(null, new AABB(this.m_6343_()-0.5D, this.m_6358_()+0.1D, this.m_6446_()-0.5D, this.m_6343_()+0.5D, this.m_6358_()+1.5D, this.m_6446_()+0.5D));
        for (Entity entity : entityList) {
            boolean flag = false;
            int i = -1;
            ItemStack stack;
            if (entity instanceof ExperienceOrb) {
                // The first orb is simply removed and sets the flag, so each conversion costs two
                // orbs. For example, orb A is removed and the flag is set; orb B is then converted
                // if a slot holds Items.f_42590_.
                if (!OneExperienceOrb) {
                    OneExperienceOrb = true;
                    entity.m_146870_();
                    continue;
                }
                // Without an Items.f_42590_ in some slot the orb is left in the world and the flag
                // stays set for a later orb.
                i = this.getSlotContainsItem(Items.f_42590_);
                if (i<0){
                    continue;
                }
                flag = true;
                stack = new ItemStack(Items.f_42612_);
            }else {
                // Non-orb entities become the spawn egg for their type, but AgeableMob entities
                // whose m_6162_ check is true are skipped.
                stack = new ItemStack(SpawnEggItem.m_43213_(entity.m_6095_()));
                if (stack != null && stack.m_41720_() instanceof SpawnEggItem && ((entity instanceof AgeableMob && ((AgeableMob)entity).m_6162_()))){
                    continue;
                }
            }

            if (stack != null && !stack.m_41619_()) {
                // Only a complete insertion counts: any remainder leaves the entity alive and
                // moves on to the next one.
                ItemStack remainder = AbstractHopperBlockEntity.addItem(null, this, stack, null);
                if (remainder.m_41619_()) {
                    entity.m_146870_();
                    // After an orb conversion the flag resets and one Items.f_42590_ is taken from
                    // slot i. The method then returns, so at most one entity is captured per call.
                    if (flag && i != -1){
                        OneExperienceOrb = false;
                        this.m_7407_(i,1);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
        BlockState stateUp = this.f_58857_.m_8055_(this.f_58858_.m_7494_());
        // If the block above fails both the m_60795_ and liquid checks, the block two up is
        // tested. When that one passes, half range (6) with 1.6 is used; when it fails, nothing is
        // pulled.
        if (!stateUp.m_60795_() && !(stateUp.m_60734_() instanceof LiquidBlock)){
            stateUp = this.f_58857_.m_8055_(this.f_58858_.m_6630_(2));
            if (stateUp.m_60795_() || stateUp.m_60734_() instanceof LiquidBlock){
                moveEntitiesTowardsHopper(maxPullDistance / 2.0, 1.6, level, true);
            }
        }else {
            moveEntitiesTowardsHopper(maxPullDistance, 0.6, level,true);
        }
    }

    @Override
    public List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // Block box coordinates are in sixteenths, so 32–48 is the layer two blocks above. It is
        // combined with the hopper's own shape, and each box is shifted to the hopper's position
        // minus 0.5.
        return Shapes.m_83110_(Block.m_49796_(0.0D, 32.0D, 0.0D, 16.0D, 48.0D, 16.0D), hopper.m_59300_())
                .m_83299_().stream().flatMap((box) -> level.m_6443_(ItemEntity.class, box.m_82386_(hopper.m_6343_()-0.5D, hopper.m_6358_()-0.5D, hopper.m_6446_()-0.5D), EntitySelector.f_20402_).stream())
                .collect(Collectors.toList());
    }

    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        if (source instanceof GoldenHopperBlockEntity){
            boolean flag1 = true;
            int threshold = 0;
            int amount = 1;
            // Golden-family sources move 1 item per slot; a Netherrit source that is not a Diamond
            // hopper moves 8, capped by the space left in the destination slot.
            if (!(source instanceof DiamondHopperBlockEntity) && source instanceof NetherritHopperBlockEntity) {
                amount = 8;
            }
            // Source and destination use the same index i, so items stay in matching slots.
            for(int i : getGoldFromGoldIndex(handlerSource, dest,threshold, flag1)) {
                ItemStack destStack = dest.m_8020_(i);
                ItemStack extractItem = handlerSource.extractItem(i, Math.min(amount, destStack.m_41741_() - destStack.m_41613_()), false);
                if (destStack.m_41619_()) {
                    dest.m_6836_(i, extractItem);
                } else {
                    destStack.m_41769_(extractItem.m_41613_());
                    dest.m_6836_(i, destStack);
                }
                flag = true;
            }
        }else if (source instanceof AbstractFurnaceBlockEntity && dest instanceof NetherritHopperBlockEntity) {
            NetherritHopperBlockEntity netherritHopper = (NetherritHopperBlockEntity) dest;
            boolean flagfurnace = true;
            if (source instanceof FurnaceBlockEntity) {
                // If the furnace's contents match a recipe of its own type, the top-face slot is
                // left alone; only slot 4 below is still filled.
                if (netherritHopper.f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, (FurnaceBlockEntity)source, netherritHopper.f_58857_).isPresent()) {
                    flagfurnace = false;
                }
            } else if (source instanceof SmokerBlockEntity) {
                if (netherritHopper.f_58857_.m_7465_().m_44015_(RecipeType.f_44110_, (SmokerBlockEntity)source, netherritHopper.f_58857_).isPresent()) {
                    flagfurnace = false;
                }
            } else if (source instanceof BlastFurnaceBlockEntity) {
                if (netherritHopper.f_58857_.m_7465_().m_44015_(RecipeType.f_44109_, (BlastFurnaceBlockEntity)source, netherritHopper.f_58857_).isPresent()) {
                    flagfurnace = false;
                }
            }

            if (flagfurnace) {
                SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity)source, Direction.UP);

                // Wrapper slot 0 is tried against every destination slot except 4, stopping at the
                // first success.
                for(int j = 0; j < 9; ++j) {
                    if (j != 4 && getStack(wrapper, (Hopper)dest,0, j)) {
                        flag = true;
                        break;
                    }
                }
            }
            // getStack runs before the ||, so slot 4 is always attempted even after an earlier
            // success.
            flag = getStack(handlerSource, (Hopper)dest, 0,  4) || flag;
        }else {
            flag = handleSourceOthers(source, handlerSource, dest);
        }
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest){
        //nothing to do when the destination is already full
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if(dest instanceof GoldenHopperBlockEntity || dest instanceof AutoCraftingTableBlockEntity){
            // The last slot is never offered, and each slot pushes into the same index with an
            // amount of 8.
            for (int i = 0; i < this.m_6643_() - 1; i++) {
                if (putStack(this, dest, handlerDest, i,i, 8)) {
                    flag = true;
                }
            }
        }else{
            flag = handleDestOthers(dest, handlerDest);
        }
        return flag;
    }
    @Override
    public int getMaxTeleportDistance() {
        return ItemTeleporterBlockEntity.NetherritmaxTeleportDistance;
    }

    @Override
    public List<Integer> getSlotOverflow() {
        List<Integer> indexList = new ArrayList<>();
        // Marks later duplicates so they never become the base slot for another count.
        boolean[] flag = new boolean[9];
        // Slot i is added once for every later slot holding the same item, so it can repeat. Slots
        // already marked are skipped. For example, one item in slots 0, 2 and 5 gives [0, 0].
        for (int i=0; i<9; i++) {
            ItemStack stack = this.m_8020_(i);
            // Slots whose stack passes m_41753_ are not counted.
            if (!flag[i] && !stack.m_41753_()){
                for (int j=i+1; j<9; j++){
                    if (this.m_8020_(j).m_150930_(stack.m_41720_())){
                        flag[j] = true;
                        indexList.add(i);
                    }
                }
            }
        }
        return indexList;
    }
}
