// Stand-in of the Minecraft/Forge API for running the mod here: a function that never gives null.
package net.minecraftforge.common.util;

public interface NonNullFunction<T, R> {
    R apply(T t);
}
