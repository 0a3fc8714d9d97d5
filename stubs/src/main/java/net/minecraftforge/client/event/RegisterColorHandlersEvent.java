// Stand-in of the Minecraft/Forge API for running the mod here: the mod-bus events that register colour handlers.
package net.minecraftforge.client.event;

import net.minecraft.client.color.block.BlockColors;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    protected RegisterColorHandlersEvent() {
    }

    /** Registers block tint colours. */
    public static class Block extends RegisterColorHandlersEvent {
        private final BlockColors blockColors;

        public Block(BlockColors blockColors) {
            this.blockColors = blockColors;
        }

        public BlockColors getBlockColors() {
            return this.blockColors;
        }
    }
}
