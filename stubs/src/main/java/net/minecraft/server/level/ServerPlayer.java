// Stand-in of the Minecraft/Forge API for running the mod here: the player on the server.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public int nextContainerCounter() {
        this.containerCounter = this.containerCounter % 100 + 1;
        return this.containerCounter;
    }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        // Routes through NetworkHooks.openScreen; Minecraft's own openMenu builds and sends the
        // menu itself.
        NetworkHooks.openScreen(this, provider, buf -> {});
        return this.f_36096_ == null ? OptionalInt.empty() : OptionalInt.of(this.f_36096_.f_38840_);
    }
}
