// Stand-in of the Minecraft/Forge API for running the mod here: entries made and registered when their registry's event fires on the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(this.modid, name));
        // Forge rejects a repeated name and any entry added after the registry event; this stub
        // accepts both, and a repeated name only fails later in ForgeRegistry.register.
        this.entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(new EventDispatcher(this));
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (event.getForgeRegistry() != this.registry) return;
        this.entries.forEach((object, supplier) -> {
            T value = supplier.get();
            this.registry.register(object.getId(), value);
            ((RegistryObject<T>) object).set(value);
        });
    }

    public static class EventDispatcher {
        private final DeferredRegister<?> register;

        EventDispatcher(DeferredRegister<?> register) {
            this.register = register;
        }

        @SubscribeEvent
        public void handleEvent(RegisterEvent event) {
            this.register.addEntries(event);
        }
    }
}
