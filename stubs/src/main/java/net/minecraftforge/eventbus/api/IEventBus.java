// Stand-in of the Minecraft/Forge API for running the mod here: an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Calls every listener of the event's type; true when the event was cancelled. */
    boolean post(Event event);
}
