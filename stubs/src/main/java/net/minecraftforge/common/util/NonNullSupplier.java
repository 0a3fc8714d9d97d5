// Stand-in of the Minecraft/Forge API for running the mod here: a supplier that never gives null.
package net.minecraftforge.common.util;

public interface NonNullSupplier<T> {
    T get();
}
