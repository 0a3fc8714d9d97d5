// Stand-in of the Minecraft/Forge API for running the mod here: a rail.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BaseRailBlock extends Block {
    public BaseRailBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.tag(BlockTags.f_13034_);
    }
}
