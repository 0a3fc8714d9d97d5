// Stand-in of the Minecraft/Forge API for running the mod here: the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }
}
