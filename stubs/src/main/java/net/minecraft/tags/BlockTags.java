// Stand-in of the Minecraft/Forge API for running the mod here: block tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13072_ = new TagKey<>(new ResourceLocation("minecraft", "beehives"));
    public static final TagKey<Block> f_13034_ = new TagKey<>(new ResourceLocation("minecraft", "rails"));
}
