/*
 * Highest-tier hopper that adds entity capture, entity pulling and larger item batches to the
 * golden hopper. getSpecialSuck stores at most one entity per call from the space just above. A
 * non-child mob becomes its spawn egg, and experience orbs are taken in pairs: the first is
 * swallowed, and the second yields an item by spending a stored bottle, with OneExperienceOrb
 * carrying that state between calls. additionalTickAction pulls entities inward when the space
 * above is open. The transfer handlers move up to 8 items per slot, and when pulling from crafting
 * tables and furnaces they keep this hopper's slot 4 for one fixed source slot.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.tileentity.BlastFurnaceTileEntity;
import net.minecraft.tileentity.FurnaceTileEntity;
import net.minecraft.tileentity.IHopper;
import net.minecraft.tileentity.SmokerTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityNetherritHopper extends TileEntityGoldenHopper {
		//是否吸取经验球中，初始状态否
		private boolean OneExperienceOrb = false;
    /**
     * Radius passed to moveEntitiesTowardsHopper when the block directly above is open; it is
     * halved to 6 when only the block two above is open.
     */
    private double maxPullDistance = 12D;

    public TileEntityNetherritHopper() {
        super(TileEntityTypeInit.NETHERRIT_HOPPER_TILE_ENTITY_TYPE.get());
    }

    @Override
    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.extendeditemtransport.netherrit_hopper");
    }

    //吸怪怪蛋和经验球
    @Override
    protected boolean getSpecialSuck() {
        // Searches a one-block-wide box around the hopper's position, from 0.1 to 1.5 above it;
        // the null excluded entity means no entity in the box is left out.
        List<Entity> entityList = this.func_145831_w().func_72839_b(
                (Entity) null, new AxisAlignedBB(this.func_96107_aA() - 0.5D, this.func_96109_aB() + 0.1D, this.func_96108_aC() - 0.5D, this.func_96107_aA() + 0.5D, this.func_96109_aB() + 1.5D, this.func_96108_aC() + 0.5D));
        for (Entity entity : entityList) {
            boolean flag = false;
            int i = -1;
            ItemStack itemstack;
            // flag marks the orb path that must use up a stored bottle, and i holds that bottle's
            // slot; for mob captures both keep these defaults.
            if (entity instanceof ExperienceOrbEntity) {
            	if (!OneExperienceOrb){
            		//还没有则吸取一个
            		OneExperienceOrb = true;
                //不发出声音
                entity.func_70106_y();
                // The first orb is removed without storing anything and without returning, so the
                // loop moves on to the next entity in the same call.
                continue;
            	}else {
            		i = this.getSlotContainsItem(Items.field_151069_bo);
            		if (i>=0) {
            			//已经吸取了需要消耗一个空瓶
            			flag = true;
            		}else {
            			continue;
								}
                itemstack = new ItemStack(Items.field_151062_by);
            	}
            } else {
                // Builds a one-item stack of the spawn egg for the entity's type; if that stack is
                // empty, the check below skips it.
                itemstack = new ItemStack((SpawnEggItem.func_200889_b(entity.func_200600_R())));
                if (itemstack != null && itemstack.func_77973_b() instanceof SpawnEggItem && entity instanceof AgeableEntity && ((AgeableEntity) entity).func_70631_g_())
                    continue;
            }
            if (itemstack != null && !itemstack.func_190926_b()) {
                // addItem returns whatever it could not insert, so only a fully inserted stack
                // counts as a capture, and a full hopper leaves the entity in the world.
                ItemStack itemstack1 = addItem((IInventory) null, this, itemstack, (Direction) null);
                if (itemstack1.func_190926_b()) {
                    entity.func_70106_y();
                    if (flag&&i!=-1) {
                    		//移除一个空瓶，吸完所有的经验球后
                    		OneExperienceOrb = false;
                        // The bottle is removed only after the new item is stored, and the orb
                        // state resets. Example: orb A is removed with nothing stored; then orb B,
                        // with a bottle in slot 2, adds one item and leaves slot 2 one bottle
                        // short.
                        this.func_70298_a(i, 1);
                    }
                    return true;
                }
            }
        }
        return false;
    }


    //将附近的实体拉向漏斗
    @Override
    protected void additionalTickAction() {
        // Air or a flowing-fluid block directly above counts as open and gets the full 12-block
        // pull, with 0.5 as the second argument.
        BlockState state = this.field_145850_b.func_180495_p(this.field_174879_c.func_177984_a());
        if (state.func_196958_f() || state.func_177230_c() instanceof FlowingFluidBlock) {
            moveEntitiesTowardsHopper(this.maxPullDistance, 0.5D);
        }else {
            // The block two above is tested only when the block directly above is not open; it
            // gets half the radius and 1.5 as the second argument, and if both are blocked nothing
            // is pulled.
            state = this.field_145850_b.func_180495_p(this.field_174879_c.func_177981_b(2));
            if (state.func_196958_f() || state.func_177230_c() instanceof FlowingFluidBlock) {
                moveEntitiesTowardsHopper(this.maxPullDistance / 2D, 1.5D);
            }
        }
    }

    public List<ItemEntity> getItemsAtAndAbove(IHopper hopper) {
        // Makes a box 2 to 3 blocks above the hopper (32 to 48 in sixteenths of a block) and
        // merges it with the hopper's collection shape. Each piece is shifted by the hopper's
        // reported position minus 0.5, and the live item entities found in every piece are
        // collected.
        return VoxelShapes.func_197872_a(Block.func_208617_a(0.0D, 32.0D, 0.0D, 16.0D, 48.0D, 16.0D), hopper.func_200100_i()).func_197756_d().stream().flatMap((voxelShapes) -> {
            return hopper.func_145831_w().func_175647_a(ItemEntity.class, voxelShapes.func_72317_d(hopper.func_96107_aA() - 0.5D, hopper.func_96109_aB() - 0.5D, hopper.func_96108_aC() - 0.5D), EntityPredicates.field_94557_a).stream();
        }).collect(Collectors.toList());
    }


    @Override
    public boolean handleSourceHopper(Object source, IItemHandler handlerSource) {
        boolean flag = false;
        if (source instanceof TileEntityGoldenHopper) {
            boolean flag1 = true;//向上取走
            int threshold = 0;//针对大于1数量的物品
            int amount = 1;
            // A source gives 8 per slot only when it is a Netherrit hopper and not a Diamond
            // hopper; every other golden-type source gives 1.
            if (!(source instanceof TileEntityDiamondHopper) && source instanceof TileEntityNetherritHopper) {
                amount = 8;  //如果来自下级那么是普通漏斗是1个，流影漏斗是8个
            }

            for (int i : getGoldFromGoldIndex(handlerSource, this, threshold, flag1)) {
                ItemStack destStack = this.func_70301_a(i);
                // The request is capped at the room left in this hopper's slot, and the same index
                // is used on both sides. Example: with 60 of a 64-stack item here and a Netherrit
                // source, min(8, 4) = 4 items move.
                ItemStack extractItem = handlerSource.extractItem(i, Math.min(amount, destStack.func_77976_d() - destStack.func_190916_E()), false);
                if (destStack .func_190926_b()) {
                    this.func_70299_a(i, extractItem);
                } else {
                    destStack.func_190917_f(extractItem.func_190916_E());
                    this.func_70299_a(i, destStack);
                }
                flag = true;
            }
        } else if (source instanceof TileEntityAutoCraftingTable) {
            TileEntityAutoCraftingTable table = (TileEntityAutoCraftingTable) source;
            ItemStack result = table.getCraftingResult(table);
            // The grid is drained only when the table's crafting result is non-null and empty.
            if (result != null && result.func_190926_b()) //合成结果为空
            {
                // For each source slot from 0 to 8, the first destination slot that accepts it
                // ends the inner loop; this hopper's slot 4 is skipped here.
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        if (j == 4)
                            continue;
                        if (this.getStack(handlerSource, this, i, j)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
            // getStack is called before the OR, so an earlier success cannot short-circuit it:
            // source slot 9 is offered to slot 4 on every crafting-table call.
            flag = this.getStack(handlerSource, this, 9, 4) || flag;
        } else if (source instanceof AbstractFurnaceTileEntity) {
            boolean flagfurnace = true;
            if (source instanceof FurnaceTileEntity) {
                // If the furnace's current contents match a recipe of the type that fits its kind,
                // pulling from its top side is blocked.
                if (field_145850_b.func_199532_z().func_215371_a
                        (IRecipeType.field_222150_b, (FurnaceTileEntity) source, field_145850_b).isPresent())
                    flagfurnace = false;
            } else if (source instanceof SmokerTileEntity) {
                if (field_145850_b.func_199532_z().func_215371_a
                        (IRecipeType.field_222152_d, (SmokerTileEntity) source, field_145850_b).isPresent())
                    flagfurnace = false;
            } else if (source instanceof BlastFurnaceTileEntity) {
                if (field_145850_b.func_199532_z().func_215371_a
                        (IRecipeType.field_222151_c, (BlastFurnaceTileEntity) source, field_145850_b).isPresent())
                    flagfurnace = false;
            }
            if (flagfurnace) {
                // The furnace is wrapped from the UP side, and slot 0 of that view may go to any
                // destination slot except 4.
                IItemHandler wrapper = new SidedInvWrapper((AbstractFurnaceTileEntity) source, Direction.UP);
                for (int j = 0; j < 9; j++) {
                    if (j == 4)
                        continue;
                    if (this.getStack(wrapper, this, 0, j)) {
                        flag = true;
                        break;
                    }
                }
            }
            // Same ordering reason as for the crafting table: slot 0 of the given handler is tried
            // into slot 4 on every furnace call.
            flag = this.getStack(handlerSource, this, 0, 4) || flag;
        } else
            flag = handleSourceOthers(source, handlerSource);
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if (dest instanceof TileEntityGoldenHopper || dest instanceof TileEntityAutoCraftingTable) {
            // The last slot of this hopper is left out; each other slot sends up to 8 items to the
            // same index in the destination.
            for (int i = 0; i < this.func_70302_i_() - 1; i++) {
                if (putStack(this, dest, handlerDest, i, i, 8))
                    flag = true;
            }
        } else
            flag = handleDestOthers(dest, handlerDest);
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return TileEntityItemTeleporter.NetherritmaxTeleportDistance;
    }
}
