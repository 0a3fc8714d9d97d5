// Stand-in of the Minecraft/Forge API for running the mod here: host helpers to set up a level and act in it as a player would (host only; the mod never calls it).
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class World {
    private World() {
    }

    /** A new server level with the mod loaded. */
    public static ServerLevel newLevel() {
        Loader.load();
        return new ServerLevel(new MinecraftServer());
    }

    public static ServerPlayer player(ServerLevel level, BlockPos at) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(at.m_123341_() + 0.5D, at.m_123342_(), at.m_123343_() + 0.5D);
        return player;
    }

    /** The player uses the stack in hand on one face of the block at pos (placing a block item beside it). */
    public static InteractionResult useItemOn(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(Vec3.f_82478_, face, pos, false);
        return stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Places a block as a player clicking the given face of the block at against. */
    public static BlockPos place(ServerPlayer player, Block block, BlockPos against, Direction face) {
        BlockPos pos = player.f_19853_.m_8055_(against).m_60795_() ? against : against.m_121945_(face);
        useItemOn(player, new ItemStack(block), against, face);
        return pos;
    }

    /** The player right-clicks the block. */
    public static InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        return player.f_19853_.m_8055_(pos).m_60664_(player.f_19853_, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    public static InteractionResult useEntity(ServerPlayer player, Entity entity) {
        return entity.m_6096_(player, InteractionHand.MAIN_HAND);
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
