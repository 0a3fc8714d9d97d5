// Stand-in of the Minecraft/Forge API for running the mod here: an item that places its block as a player would.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    public Block m_40614_() { return this.block; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return this.m_40576_(new BlockPlaceContext(context));
    }

    public InteractionResult m_40576_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_8055_(pos).m_60795_() && !level.m_8055_(pos).m_60767_().m_76332_()) return InteractionResult.FAIL;
        BlockState state = this.block.m_5573_(context);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        ItemStack stack = context.m_43722_();
        this.block.m_6402_(level, pos, level.m_8055_(pos), context.m_43723_(), stack);
        // Shrinks the stack by one even when the player is in creative mode, unlike Minecraft,
        // which leaves a creative player's stack unchanged.
        stack.m_41774_(1);
        // Gives SUCCESS on both sides, unlike Minecraft, whose placement gives CONSUME on the
        // server.
        return InteractionResult.SUCCESS;
    }

    @Override
    public String m_5524_() { return this.block.m_7705_(); }
}
