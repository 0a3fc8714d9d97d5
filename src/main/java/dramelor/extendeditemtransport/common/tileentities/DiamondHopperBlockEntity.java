/*
 * Adds three abilities on top of the golden hopper. It fills items from the world above it: one
 * stack item becomes a honey bottle from a full enough hive or a water bottle from water, and a
 * bin item is swapped for a filled one after removing a liquid source block found by a search
 * through connected liquid. It also pulls item entities from farther above, with a wider
 * collection box. Its last role is routing transfers slot to slot between golden-family hoppers,
 * crafting tables, furnaces and brewing stands. The inherited tick code supplies the hooks
 * getSpecialSuck, additionalTickAction, getItemsAtAndAbove and handleDestHopper.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.items.IItemHandler;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.util.OwnVertex;

public class DiamondHopperBlockEntity extends GoldenHopperBlockEntity {
    /**
     * When true, liquid blocks are still removed but the bin item is neither consumed nor the
     * filled item inserted.
     */
    private boolean debug = false;
    private double maxPullDistance = 6;

	/**
	 * Search moves for LiquidPathFind. The first nine entries go one level up (straight, four
	 * sides, four diagonals); the last five stay level (self and four sides), so the search never
	 * goes down.
	 */
	private static final int[][] vertexLinks = {{0,1,0},{1,1,0},{0,1,1},{-1,1,0},{0,1,-1},{1,1,1},{-1,1,1},{-1,1,-1},{1,1,-1},{0,0,0},{1,0,0},{0,0,1},{-1,0,0},{0,0,-1}};

	public DiamondHopperBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityTypeInit.DIAMOND_HOPPER_BLOCK_ENTITY_TYPE.get(), pos, state);
	}
	
	@Override
	protected Component m_6820_() {
		return new TranslatableComponent("container.extendeditemtransport.diamond_hopper");
	}
	
    @Override
    protected boolean getSpecialSuck() {
    	BlockPos startPos = this.f_58858_.m_142300_(Direction.UP);
    	// The last slot is excluded from every scan here, as in addItem and the transfer loops.
    	for (int i = 0; i < this.m_6643_()-1; i++) {
	    	ItemStack stack = this.m_8020_(i);
		    if (!stack.m_41720_().equals(ItemInit.slotBlocker.get())) {
		    	if (stack.m_41720_().equals(Items.f_42590_.m_5456_())) {
		    		BlockState stateup = this.f_58857_.m_8055_(startPos);
		    		// Needs the block above to carry the tag, have the f_49564_ property and have
		    		// it at least 5. Only then is a honey bottle produced.
		    		if (stateup.m_204336_(BlockTags.f_13072_) && stateup.m_61138_(BeehiveBlock.f_49564_) && stateup.m_61143_(BeehiveBlock.f_49564_) >= 5) {
						ItemStack honeyBottle = new ItemStack(Items.f_42787_);
						stack.m_41774_(1);
    					// If the consumed item was the last one, the bottle takes over its slot.
    					// Otherwise it needs a free slot, and the item is given back when addItem
    					// finds none.
    					if (stack.m_41619_()) {
				    		this.f_58857_.m_142346_(null, GameEvent.f_157816_, startPos);
				    		this.m_6836_(i, honeyBottle.m_41777_());
    					} else if (addItem(honeyBottle.m_41777_()) < 0) {
    						stack.m_41769_(1);
				    		return false;
    					}
						((BeehiveBlock)stateup.m_60734_()).m_49594_((ServerLevel)this.f_58857_, stateup, startPos, null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED);
				    	return true;
		    		}
		    		if (stateup.m_60767_() == Material.f_76305_) {
						ItemStack waterBottle = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
						stack.m_41774_(1);
						if (stack.m_41619_()) {
				    		// Same slot handling as the honey case, without the game event.
				    		this.m_6836_(i, waterBottle.m_41777_());
						} else if (addItem(waterBottle.m_41777_()) < 0) {
							stack.m_41769_(1);
				    		return false;
						}
				    	return true;
		    		}
		    	} else {
					ItemStack filledBin = checkBucketAndFluid(stack, startPos);
		    		if (filledBin != null) {
		    			// The bin leaves its slot only after checkBucketAndFluid already stored
		    			// the filled item and removed the liquid.
		    			if (!this.debug) this.m_7407_(i, 1);
		    			return true;
		    		}
		    	}
		    }
    	}
    	return false;
    }
    
    public int addItem(ItemStack stack) {
		// Only places into an empty slot; returns its index or -1. The last slot is never used.
		for (int i = 0; i < this.items.size()-1; i++) {
			if (this.items.get(i).m_41619_()) {
				this.m_6836_(i, stack);
				return i;
			}
		}
		return -1;
    }
    
    private ItemStack checkBucketAndFluid(ItemStack bin, BlockPos pos) {
    	ItemStack filledBin = null;
    	if (!bin.m_41619_()) {
    		BlockState state = this.f_58857_.m_8055_(pos);
    		Material material = state.m_60767_();    		
    		if (bin.m_41720_() == Items.f_42446_ && material.m_76332_()) {
    			// Searches up to 16 steps away and 32 blocks up for a source of the same material.
    			BlockPos liquidPos = LiquidPathFind(this.f_58857_, pos, material, 16, 32);
    			
    			if (material == Material.f_76305_ && liquidPos != null) {
    				filledBin = new ItemStack(Items.f_42447_);
    			}
    			if (material == Material.f_76307_ && liquidPos != null) {
    				filledBin = new ItemStack(Items.f_42448_);
    			}
    			
    			if (filledBin != null) {
			        for (int j = 0; j < this.m_6643_()-1; j++) {
			        	if (!debug) {
				            // Tries each slot in turn until the whole filled item fits. The liquid
				            // block is removed only on success, so a full hopper leaves the world
				            // unchanged.
				            ItemStack stack = insertStack(this, filledBin, j);
				            if (stack.m_41619_() || stack.m_41613_() == 0) {
								// Sets the source position to the default state of f_50016_, with
								// flags 11.
								this.f_58857_.m_7731_(liquidPos, Blocks.f_50016_.m_49966_(), 11);
					            return filledBin;
				            }
			        	} else {
							this.f_58857_.m_7731_(liquidPos, Blocks.f_50016_.m_49966_(), 11);
			        		return filledBin;
			        	}
		        	}
    			}
    		}
    	}
    	return null;
    }
    
	/**
	 * Searches the connected liquid, starting at the top of the liquid column, for a source block.
	 */
	private static BlockPos LiquidPathFind(Level world, BlockPos startPos, Material liquidTyp, int maxDist, int maxHeight) {
		if (maxDist < 1) return null;
		BlockPos topPos = startPos;
		BlockState actualState = world.m_8055_(startPos);
		Material material = actualState.m_60767_();
		            
        //Get TopLiquidPos
        int height = 0;
        // Climbs while the block above has the same material, so the search starts from the top of
        // the liquid column, at most maxHeight blocks up.
        while (height < maxHeight) {
        	actualState = world.m_8055_(topPos.m_142300_(Direction.UP));
    		material = actualState.m_60767_();
			if (material != liquidTyp) break;
			topPos = topPos.m_142300_(Direction.UP);
			height++;
        }
        
        List<OwnVertex> vertexList = new ArrayList<OwnVertex>();
		List<OwnVertex> closedList = new ArrayList<OwnVertex>();
		vertexList.add(new OwnVertex(topPos, 0));
		
		// Breadth-first search: vertexList is a FIFO queue and closedList holds visited vertices.
		// Both are checked linearly, so cost grows with the area searched.
		do {
			OwnVertex actVertex = vertexList.remove(0);
			actVertex.setClosedList(true);
			closedList.add(actVertex);
			BlockPos actPos = actVertex.getPos();
			actualState = world.m_8055_(actPos);
			material = actualState.m_60767_();
        	// A position counts as a source when it is not air, has the target material and its
        	// LiquidBlock level property is 0. The first such position reached is returned.
        	if (actualState.m_60795_() == false && material == liquidTyp && actualState.m_61143_(LiquidBlock.f_54688_) == 0) {
               return actPos;
        	}
			
			for (int[] link : vertexLinks) {
				BlockPos adjacentPos = actVertex.getPos().m_142082_(link[0], link[1], link[2]);
				BlockState adjacentState = world.m_8055_(adjacentPos);
		        // Only neighbours of the exact same block are followed. Vertices whose reported
		        // distance reaches maxDist are dropped, which bounds the search.
		        if (actualState.m_60734_().equals(adjacentState.m_60734_())) {
					if (!ListContainsPos(vertexList, adjacentPos) && !ListContainsPos(closedList, adjacentPos)) {
						OwnVertex adjacentVertex= actVertex.createAdjacentVertex(adjacentPos);
						if (adjacentVertex.getDist() < maxDist) {
							vertexList.add(adjacentVertex);
						}
					}
		        }
			}
		} while(!vertexList.isEmpty()); 
		return null;
    }
    
	public static boolean ListContainsPos(List<OwnVertex> list, BlockPos pos) {
		for (OwnVertex vertex : list) {
		   if (vertex.checksamePos(pos)) return true;
		}

		return false;
	}
	
	static ItemStack insertStack(Container inventory, ItemStack stack, int index) {
		ItemStack itemStack = inventory.m_8020_(index);
		if (itemStack.m_41619_()) {
			// An empty slot takes the stack object itself, and the caller gets the empty stack
			// back.
			inventory.m_6836_(index, stack);
			stack = ItemStack.f_41583_;
		} else if (canMergeItems(itemStack, stack)) {
			// Moves as much as fits under the max stack size. With 10 in the slot, a limit of 16
			// and 8 offered: room 6, moved 6, and 2 returned.
			int i = stack.m_41741_() - itemStack.m_41613_();
			int j = Math.min(stack.m_41613_(), i);
			stack.m_41774_(j);
			itemStack.m_41769_(j);
		}
		return stack;
	}
	
	protected static boolean canMergeItems(ItemStack stack1, ItemStack stack2) {
		if (stack1.m_41720_() != stack2.m_41720_()) {
			return false;
		} else if (stack1.m_41773_() != stack2.m_41773_()) {
			return  false;
		} else if (stack1.m_41613_() > stack1.m_41741_()) {
			return false;
		} else {
			return ItemStack.m_41658_(stack1, stack2);
		}
	}
    
    @Override
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
        BlockState stateUp = this.f_58857_.m_8055_(this.f_58858_.m_7494_());
		// With air or liquid directly above, entities are pulled from the full distance of 6. If
		// only the second block up is open, the distance is halved to 3 with offset 1.5.
		if (stateUp.m_60795_() || stateUp.m_60734_() instanceof LiquidBlock) {
			moveEntitiesTowardsHopper(this.maxPullDistance, 0.5D, level);
		} else {
	        stateUp = this.f_58857_.m_8055_(this.f_58858_.m_6630_(2));
			if (stateUp.m_60795_() || stateUp.m_60734_() instanceof LiquidBlock) {
				moveEntitiesTowardsHopper(this.maxPullDistance / 2D, 1.5D, level);
			}
		}
    }
    
    @Override
    public List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // Combines the hopper's own shape with a box from 32 to 48 sixteenths high (two to three
        // blocks above). The result is shifted to the hopper's corner, and the live item entities
        // inside it are collected.
        return (List)Shapes.m_83110_(Block.m_49796_(0.0, 32.0, 0.0, 16.0, 48.0, 16.0), hopper.m_59300_()).m_83299_().stream().flatMap(box ->
        level.m_6443_(ItemEntity.class, box.m_82386_(hopper.m_6343_() - 0.5D, hopper.m_6358_() - 0.5D, hopper.m_6446_() - 0.5D),
        EntitySelector.f_20402_).stream()).collect(Collectors.toList());
    }
    
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
    	boolean flag = false;
        if (source instanceof GoldenHopperBlockEntity) {
    		boolean flag1 = true;
    		int threshold = 0;
    		int amount = 1;
    		// Threshold is passed to getGoldFromGoldIndex: 0 for a diamond source, 2 for a
    		// netherrit one, 1 for other golden hoppers.
    		if (!(source instanceof DiamondHopperBlockEntity)) {
    			if (source instanceof NetherritHopperBlockEntity) {
    				threshold = 2;
    			} else {
    				threshold = 1;
    			}
    		}
    		for (Integer integer : getGoldFromGoldIndex(handlerSource, dest, threshold, flag1)) {
    			int i = (int)integer;
                ItemStack destStack = dest.m_8020_(i);
                // Moves one item from each returned slot to the same slot index in dest. An
                // occupied destination slot is grown by one rather than replaced.
                ItemStack extractItem = handlerSource.extractItem(i, amount, false);
                if (destStack.m_41619_()) {
                	dest.m_6836_(i, extractItem);
                } else {
                    destStack.m_41769_(amount);
                    dest.m_6836_(i, destStack);
                }
                flag = true;
    		}
        } else if (source instanceof AbstractFurnaceBlockEntity) {
        	for (Integer integer : getGoldFromRegularIndex(handlerSource, dest, true)) {
        		int i = (int)integer;
        		flag = getStack(handlerSource, (Hopper)dest, 0, i) || flag;
        	}
        	// After the indexed transfers, one more getStack call pairs indices 1 and 4. dest must
        	// be a Hopper here because of the casts.
        	flag = getStack(handlerSource, (Hopper)dest, 1, 4) || flag;
        } else {
        	flag = handleSourceOthers(source, handlerSource, dest);
        }
		return flag;
    }
    
	@Override
	public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
		// A full destination ends the transfer before any slot is tried.
		if (isFull(handlerDest)) {
			return false;
		}

		boolean flag = false;
		if (dest instanceof GoldenHopperBlockEntity || dest instanceof AutoCraftingTableBlockEntity) {
			for (int i = 0; i < this.m_6643_()-1; i++) {
				// Golden-family hoppers and crafting tables receive one item per slot, same index
				// to same index.
				if (putStack(this, dest, handlerDest, i, i, 1)) flag = true;
			}
		} else if (dest instanceof AbstractFurnaceBlockEntity || dest instanceof BrewingStandBlockEntity) {
			// Every slot except 4 and the last feeds destination slot 0. Slot 4 alone feeds
			// destination slot 1.
			for (int i = 0; i < this.m_6643_()-1; i++)
				if (i != 4)
					if (putStack(this, dest, handlerDest, i, 0, 1)) flag = true;
			if (putStack(this, dest, handlerDest, 4, 1, 1)) flag = true;
		} else {
			flag = handleDestOthers(dest, handlerDest);
		}

		return flag;
	}
	
	@Override
    public int getMaxTeleportDistance() {
		return 16;
    }
}
