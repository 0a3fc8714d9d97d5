// Stand-in of the Minecraft/Forge API for running the mod here: a named shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
