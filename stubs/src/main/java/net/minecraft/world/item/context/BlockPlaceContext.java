// Stand-in of the Minecraft/Forge API for running the mod here: where a block item places its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    /** The clicked block itself when it is air or liquid, otherwise the block beside the clicked face. */
    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return this.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(this.m_43719_());
    }

    /** The player looks into the face they click. */
    public Direction m_7820_() {
        return this.m_43719_().m_122424_();
    }
}
