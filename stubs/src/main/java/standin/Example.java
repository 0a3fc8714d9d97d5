// Stand-in of the Minecraft/Forge API for running the mod here: the example: a chest of items above a golden hopper that faces a second chest (host only).
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public class Example {
    public static void main(String[] args) {
        ServerLevel level = World.newLevel();
        ServerPlayer player = World.player(level, new BlockPos(0, 0, 3));
        BlockPos lowerChest = new BlockPos(1, 1, 0);
        level.m_46597_(lowerChest, Blocks.CHEST.m_49966_());
        // The golden hopper is placed against the lower chest's west side, so it faces that chest.
        BlockPos hopper = World.place(player, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("extendeditemtransport", "golden_hopper")), lowerChest, Direction.WEST);
        BlockPos upperChest = hopper.m_7494_();
        level.m_46597_(upperChest, Blocks.CHEST.m_49966_());
        Container upper = (Container) level.m_7702_(upperChest);
        upper.m_6836_(0, new ItemStack(Items.IRON_INGOT, 5));
        upper.m_6836_(10, new ItemStack(Items.DIAMOND, 3));
        print("before: upper chest", upper);
        print("before: lower chest", (Container) level.m_7702_(lowerChest));
        World.tick(level, 200);
        print("after:  upper chest", upper);
        print("after:  lower chest", (Container) level.m_7702_(lowerChest));
    }

    private static void print(String label, Container container) {
        StringBuilder text = new StringBuilder(label + ":");
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) text.append(" slot ").append(i).append(" = ").append(container.m_8020_(i)).append(';');
        }
        System.out.println(container.m_7983_() ? text + " empty" : text.toString());
    }
}
