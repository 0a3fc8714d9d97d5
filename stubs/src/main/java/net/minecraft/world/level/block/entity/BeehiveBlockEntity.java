// Stand-in of the Minecraft/Forge API for running the mod here: a beehive's block entity (no bees are modelled).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity {
    public BeehiveBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    public enum BeeReleaseStatus {
        HONEY_DELIVERED, BEE_RELEASED, EMERGENCY
    }
}
