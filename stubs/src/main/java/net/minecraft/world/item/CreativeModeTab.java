// Stand-in of the Minecraft/Forge API for running the mod here: a creative inventory tab.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    public static final CreativeModeTab f_40751_ = new CreativeModeTab("redstone") {};
    public static final CreativeModeTab f_40752_ = new CreativeModeTab("transportation") {};
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc") {};

    private final String label;

    public CreativeModeTab(String label) {
        this.label = label;
    }

    @Override
    public String toString() { return this.label; }
}
