// Stand-in of the Minecraft/Forge API for running the mod here: the named render layers.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    /** solid. */
    public static RenderType m_110451_() {
        return SOLID;
    }

    /** translucent. */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }
}
