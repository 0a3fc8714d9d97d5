// Stand-in of the Minecraft/Forge API for running the mod here: the loader that plays Forge's part in starting the mod (host only; the mod never calls it).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    /** The mod event bus; MinecraftForge.EVENT_BUS is the game bus. */
    public static final EventBus MOD_BUS = new EventBus();
    private static String modId;
    private static Object mod;

    private Loader() {
    }

    /** Loads the mod once per process (registries are global, as in the game) and returns its id. */
    public static synchronized String load() {
        if (modId != null) return modId;
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            String id = readModId(toml);
            Class<?> modClass = null;
            List<Class<?>> subscribers = new ArrayList<>();
            for (String name : classNames(toml)) {
                Class<?> type = Class.forName(name, false, Loader.class.getClassLoader());
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(id)) modClass = type;
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(id))) subscribers.add(type);
            }
            if (modClass == null) throw new IllegalStateException("No @Mod(\"" + id + "\") class found");
            // Vanilla content is registered before any mod's.
            Class.forName(Items.class.getName());
            Class.forName(BlockEntityType.class.getName());
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(MOD_BUS));
            try {
                mod = modClass.getDeclaredConstructor().newInstance();
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
            // The sides in value() are ignored and every matching class is registered; Forge
            // registers a subscriber only when the running side is among them.
            for (Class<?> subscriber : subscribers) {
                Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
                (bus == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(subscriber);
            }
            // Only these five registries get a RegisterEvent, blocks first, so a DeferredRegister
            // for any other registry never fills, unlike in Forge, which fires one for every
            // registry.
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.BLOCKS));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.ITEMS));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
            MOD_BUS.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            MOD_BUS.post(new FMLCommonSetupEvent());
            // Client setup is posted in the same process as common setup, unlike Forge, which
            // posts it only on a client.
            MOD_BUS.post(new FMLClientSetupEvent());
            MOD_BUS.post(new RegisterColorHandlersEvent.Block(Minecraft.m_91087_().getBlockColors()));
            modId = id;
            return id;
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    public static Object mod() {
        load();
        return mod;
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) throw new IllegalStateException("mods.toml names no modId");
            return matcher.group(1);
        }
    }

    /** The classes beside mods.toml: in the folder or jar it came from. */
    private static List<String> classNames(URL toml) throws IOException, java.net.URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String relative = root.relativize(p).toString();
                    names.add(relative.substring(0, relative.length() - 6).replace(java.io.File.separatorChar, '.'));
                });
            }
        }
        return names;
    }
}
