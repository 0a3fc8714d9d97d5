// Stand-in of the Minecraft/Forge API for running the mod here: a capability key.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return this.name; }
}
