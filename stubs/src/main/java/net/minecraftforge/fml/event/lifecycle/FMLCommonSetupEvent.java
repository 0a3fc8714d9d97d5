// Stand-in of the Minecraft/Forge API for running the mod here: the common setup event (mod bus).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
